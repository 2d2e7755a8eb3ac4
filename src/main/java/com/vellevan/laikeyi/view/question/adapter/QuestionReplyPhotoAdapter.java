/*
 * Shows a reply's attached photos as thumbnails with no-image and loading placeholders. Each image
 * is reported as a child click, so QuestionReplyAdapter's listener can open the viewer at that
 * index.
 */
package com.vellevan.laikeyi.view.question.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.question.bean.QuestionReplyBean;

import java.util.List;

/**
 * 描述：评论图片列表
 */

public class QuestionReplyPhotoAdapter extends BaseQuickAdapter<QuestionReplyBean.Photo, BaseViewHolder> {

    public QuestionReplyPhotoAdapter(@Nullable List<QuestionReplyBean.Photo> data) {
        super(R.layout.item_question_photo_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionReplyBean.Photo item) {
        // Registering the image as a clickable child is what lets the reply adapter's
        // OnItemChildClickListener receive taps on it.
        helper.addOnClickListener(R.id.iv_media_image);
        ImageLoader.load(UrlBuilder.getImageUrl(item.getThumbnail())
                , (ImageView) helper.getView(R.id.iv_media_image), R.drawable.no_image_homepage, R.mipmap.loading_img_small);
    }
}
