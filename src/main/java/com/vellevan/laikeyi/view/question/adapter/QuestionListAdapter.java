/*
 * Binds each question to a list row showing title, content, poster name and company, a relative
 * post date, and a reply count. Photos are shown in one of three ways depending on how many there
 * are: two or more go into a nested three-column grid, exactly one goes into a single large image,
 * and none hides both. A pinned marker and a solved/unsolved tag are then set from the item's
 * flags. Every row gets the same fixed-colour category tag.
 */
package com.vellevan.laikeyi.view.question.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.vellevan.laikeyi.view.question.view.QuestionDetailActivity;

import java.util.List;

/**
 * 描述：求解列表
 */

public class QuestionListAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    /**
     * Set once at construction; when true, the pinned marker is hidden on every row whatever the
     * item's isTop value.
     */
    private final boolean hideTop;

    public QuestionListAdapter(@Nullable List<QuestionBean> data, boolean hideTop) {
        super(R.layout.item_question_list, data);
        this.hideTop = hideTop;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionBean item) {
        // The reply count is capped in text: 150 shows as "99+", while 99 shows as "99".
        helper.setText(R.id.hd_name, item.getTitle())
                .setText(R.id.hd_desc, item.getContent())
                .setText(R.id.textview_name, item.getAddUserName())
                .setText(R.id.company_name, item.getADDUSERCOMPANY())
                .setText(R.id.tv_date, "发表于" + DateUtil.formatDateAuto(item.getAddTime()))
                .setText(R.id.tv_count, item.getReplyNum() > 99 ? "99+" : item.getReplyNum() + "");
        ImageView hdImgView = helper.getView(R.id.imageview_head);
        TextView tvType = helper.getView(R.id.tv_solve);
        RecyclerView mPhotoRecyclerView = helper.getView(R.id.photo_recycler);
        ImageView imageView = helper.getView(R.id.iv_photo);

        // Rows are recycled, so each branch sets the visibility of both the grid and the single
        // image; leaving one unset would show a previous row's photos.
        if (item.getPhotoList() != null && item.getPhotoList().size() > 1) {
            mPhotoRecyclerView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // A new layout manager and adapter are built on every bind, so a recycled grid never
            // keeps another question's photos.
            mPhotoRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            QuestionPhotoAdapter adapter = new QuestionPhotoAdapter(item.getPhotoList());
            mPhotoRecyclerView.setAdapter(adapter);
            // A tap on any grid photo opens the detail screen for the whole question with true,
            // not a viewer for that one photo; the lambda captures this bind's item.
            adapter.setOnItemClickListener((clickedAdapter, view, position) ->
                    QuestionDetailActivity.start(mContext, item.getQuestionId(), true));
        } else if (item.getPhotoList() != null && item.getPhotoList().size() == 1) {
            imageView.setVisibility(View.VISIBLE);
            mPhotoRecyclerView.setVisibility(View.GONE);
            // Only the first photo's pictrue path becomes a URL, requested at 710 by 464 with a
            // no-image placeholder.
            ImageLoader.load(UrlBuilder.getImageUrl(item.getPhotoList().get(0).getPictrue()), 710, 464,
                    imageView, R.drawable.no_image_homepage);
        } else {
            imageView.setVisibility(View.GONE);
            mPhotoRecyclerView.setVisibility(View.GONE);
        }

        TextView top = helper.getView(R.id.tv_top);
        // isTop must be exactly 1; any other value, such as 0 or 2, hides the marker.
        if (!hideTop && item.getIsTop() == 1) {
            top.setVisibility(View.VISIBLE);
            top.setText(mContext.getString(R.string.interaction_is_top));
        } else {
            top.setVisibility(View.GONE);
        }

        CustomTextView tvCategoryType = helper.getView(R.id.tagview);
        // Any positive isSlove value counts as solved; zero or a negative value shows the unsolved
        // style in the primary colour.
        if (item.getIsSlove() > 0) {
            tvType.setText(mContext.getString(R.string.question_solved));
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            tvType.setBackgroundResource(R.drawable.shape_rect_f8f8f8_radius_4px);
        } else {
            tvType.setText(mContext.getString(R.string.question_unsolve));
            tvType.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tvType.setBackgroundResource(R.drawable.shape_rect_f1f1f1_radius_4px);
        }
        // If the poster's logo cannot be shown, the default head image is used.
        ImageLoader.load(UrlBuilder.getImageUrl(item.getAddUserLogo()), hdImgView, R.mipmap.head_normal);
        tvCategoryType.setText(item.getCatTypeName());
        // The category tag always uses the same fixed blue for its text and for a 2-wide stroke,
        // whatever the category.
        tvCategoryType.setTextColor(Color.parseColor("#1496e8"));
        tvCategoryType.setStroke(2, Color.parseColor("#1496e8"));
    }
}
