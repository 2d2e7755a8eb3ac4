/*
 * Binds one question search result to a row of the question-list layout: title and description
 * rendered from HTML, author, company, date, a capped reply count, a solved/unsolved badge, a blue
 * category tag and up to three kinds of photo display. The rows come from
 * QuestionSearchPresenter.resultList, whose search requests ask the server for highlighting. That
 * is why name and description go through Html.fromHtml.
 */
package com.vellevan.laikeyi.view.question.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.question.bean.QuestionBean;
import com.vellevan.laikeyi.view.question.bean.QuestionSearchBean;

import java.util.List;

/**
 * The adapter keeps no state of its own. All row state is taken from the RsListBean passed to
 * convert, so each bind fully rewrites the row.
 */
public class QuestionSearchAdapter extends BaseQuickAdapter<QuestionSearchBean.RsBean.RsListBean,BaseViewHolder>{


    public QuestionSearchAdapter(@Nullable List<QuestionSearchBean.RsBean.RsListBean> data) {
        super(R.layout.item_question_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionSearchBean.RsBean.RsListBean item) {
        // Reply count is capped for display: 150 shows "99+", 42 shows "42". The date is prefixed
        // with "发表于" ("posted at") and formatted by DateUtil from the sort timestamp.
        helper.setText(R.id.hd_name, Html.fromHtml(item.getName()))
                .setText(R.id.hd_desc, Html.fromHtml(item.getDesc()))
                .setText(R.id.textview_name, item.getAddUserName())
                .setText(R.id.company_name, item.getAddUserCompany())
                .setText(R.id.tv_date, "发表于" + DateUtil.formatDateAuto(item.getSortTimeStamp()))
                .setText(R.id.tv_count, item.getReplyNum()>99?"99+":item.getReplyNum()+"");
        ImageView imageViewhead = (ImageView) helper.getView(R.id.imageview_head);
        // The solved badge is made visible on every bind, then its text and colours are chosen
        // from getIsSlove below.
        helper.setVisible(R.id.tv_solve,true);
        RecyclerView photoRecycler = (RecyclerView) helper.getView(R.id.photo_recycler);
        ImageView ivPhoto = (ImageView) helper.getView(R.id.iv_photo);
        CustomTextView tagView = (CustomTextView) helper.getView(R.id.tagview);
        TextView tvSolve = (TextView) helper.getView(R.id.tv_solve);
        // Any positive getIsSlove value counts as solved, with grey text on the f8f8f8 shape. Zero
        // or negative counts as unsolved, with the primary colour on the f1f1f1 shape.
        if(item.getIsSlove()>0){
            tvSolve.setText(mContext.getString(R.string.question_solved));
            tvSolve.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            tvSolve.setBackgroundResource(R.drawable.shape_rect_f8f8f8_radius_4px);
        }else{
            tvSolve.setText(mContext.getString(R.string.question_unsolve));
            tvSolve.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tvSolve.setBackgroundResource(R.drawable.shape_rect_f1f1f1_radius_4px);
        }
        ImageLoader.load(UrlBuilder.getImageUrl(item.getAddUserLogo()), imageViewhead,R.mipmap.head_normal);
        tagView.setText(item.getCatTypeName());
        // The tag uses the same blue for text and for a 2-unit stroke, regardless of category.
        tagView.setTextColor(Color.parseColor("#1496e8"));
        tagView.setStroke(2, Color.parseColor("#1496e8"));

        // Photo display depends on the list size. With two or more photos, a 3-column grid is
        // shown, so 5 photos fill two rows. With exactly one, a single image is shown. With null
        // or empty, both photo views are hidden.
        if(item.getPhotoList()!=null && item.getPhotoList().size()>1){
            photoRecycler.setVisibility(View.VISIBLE);
            ivPhoto.setVisibility(View.GONE);
            // A fresh layout manager and QuestionPhotoAdapter are attached on each bind, so a
            // recycled row never keeps the previous item's photos.
            photoRecycler.setLayoutManager(new GridLayoutManager(mContext,3));
            photoRecycler.setAdapter(new QuestionPhotoAdapter(item.getPhotoList()));

        }else if(item.getPhotoList()!=null && item.getPhotoList().size()==1){
            ivPhoto.setVisibility(View.VISIBLE);
            photoRecycler.setVisibility(View.GONE);
            // The one photo is cast to QuestionBean.Photo to read its picture path. It is loaded
            // at 710x464, with no_image_homepage as the placeholder.
            ImageLoader.load(UrlBuilder.getImageUrl(((QuestionBean.Photo) item.getPhotoList().get(0)).getPictrue()),710,464,ivPhoto, R.drawable.no_image_homepage);
        }else{
            ivPhoto.setVisibility(View.GONE);
            photoRecycler.setVisibility(View.GONE);
        }
    }

}
