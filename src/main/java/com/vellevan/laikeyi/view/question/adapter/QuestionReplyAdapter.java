/*
 * Binds each reply's author name, company, relative date, avatar, like state and count, reply
 * text, and a horizontal strip of attached photos. Clicks on the delete icon and the like layout
 * are registered as child clicks, so they go to whatever child-click listener is set on this
 * adapter rather than being handled here. Replies aimed at another user get a prefix whose name
 * part is coloured. Tapping a reply photo opens a full-screen viewer over all of that reply's
 * full-size image URLs.
 */
package com.vellevan.laikeyi.view.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.question.bean.QuestionReplyBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionReplyAdapter extends BaseQuickAdapter<QuestionReplyBean, BaseViewHolder> {

    /**
     * Used to read colours and to start the photo viewer.
     */
    private Context context;

    public QuestionReplyAdapter(Context context, @Nullable List<QuestionReplyBean> data) {
        super(R.layout.item_question_reply, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionReplyBean item) {

        helper.setText(R.id.tv_name, item.getAddUserName())
                .setText(R.id.company_name, item.getAddUserCompany())
                .setText(R.id.tv_date, "评论于" + DateUtil.formatDateAuto(item.getAddTime()))
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.layout_thumb_up);

        //评论是否能点赞，点赞了，设置为被点赞样式
        TextView tvThumbUp = helper.getView(R.id.tv_thumb_up);
        View layoutThumbUp = helper.getView(R.id.layout_thumb_up);

        // isPraise 1 disables both the like layout and its text, so no further like click arrives,
        // and shows the liked colour. Any other value re-enables both, which also undoes the state
        // a recycled row may carry.
        if (item.getIsPraise() == 1) {
            layoutThumbUp.setEnabled(false);
            tvThumbUp.setEnabled(false);
            tvThumbUp.setTextColor(context.getResources().getColor(R.color.color_e04647));
        } else {
            tvThumbUp.setTextColor(context.getResources().getColor(R.color.color_text_3e4d5c));
            tvThumbUp.setEnabled(true);
            layoutThumbUp.setEnabled(true);
        }

        //点赞数量
        if (item.getPraiseNum() > 0) {
            // A count of zero or below shows empty text rather than "0".
            tvThumbUp.setText(item.getPraiseNum() + "");
        } else {
            tvThumbUp.setText("");
        }

        //回复内容
        if (TextUtils.isEmpty(item.getContent())) {
            // Visibility is decided here only; the reply_to branch below sets the text again.
            helper.getView(R.id.tv_reply).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_reply, item.getContent());
            helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
        }
        // A reply_to at or below zero keeps the plain content, overwriting the text set above with
        // the same value.
        if (item.getReply_to() <= 0) {
            helper.setText(R.id.tv_reply, item.getContent());
        } else {
            // The coloured range passed runs from 2, just after the two-character prefix, to 2
            // plus the name length: for a three-character name that is 2 to 5. With no name, the
            // end equals the start and nothing is coloured.
            int index = 2;
            if (!TextUtils.isEmpty(item.getReplyToUserName())) {
                index = item.getReplyToUserName().length() + 2;
            }
            helper.setText(R.id.tv_reply,
                    SpannableUtils.foregroundColorSpan("回复" + item.getReplyToUserName() + "：" + item.getContent(), 2, index));
        }

        RecyclerView recyclerView = helper.getView(R.id.comment_recycler);
        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // A fresh horizontal layout manager and adapter are set on each bind, so the strip
            // always reflects this reply's own photos.
            QuestionReplyPhotoAdapter replyPhotoAdapter = new QuestionReplyPhotoAdapter(item.getPhotoList());
            recyclerView.setAdapter(replyPhotoAdapter);
            replyPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the list from the item captured at bind time; position is the tapped
                    // photo's index within that list.
                    final List<QuestionReplyBean.Photo> photoList = item.getPhotoList();
                    Intent intent = new Intent(context, PhotoDetailActivity.class);
                    intent.putStringArrayListExtra("photos", getPhotoPaths(photoList));
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        ImageView ivHead = helper.getView(R.id.iv_head);
        ImageLoader.load(UrlBuilder.getImageUrl(item.getAddUserLogo()), ivHead, R.mipmap.head_normal);

        // only the author of a reply may delete it
        if (UserCache.isLogin() && UserCache.getUserId().equals(item.getAddUserId() + "")) {
            // Reached only when logged in and the ids match as text, for example user id "42"
            // against author id 42 turned into "42". isLogin is checked first, so getUserId is not
            // read when logged out.
            helper.setVisible(R.id.iv_delete, true);
        } else {
            helper.setVisible(R.id.iv_delete, false);
        }

    }

    /**
     * Builds full image URLs from each photo's pictrue path, not the thumbnail, keeping list order
     * so the viewer opens at the tapped index.
     */
    public ArrayList<String> getPhotoPaths(List<QuestionReplyBean.Photo> photoList) {
        ArrayList<String> paths = new ArrayList<>();
        for (QuestionReplyBean.Photo bean : photoList) {
            paths.add(UrlBuilder.getImageUrl(bean.getPictrue()));
        }
        return paths;
    }
}
