/*
 * Shows a question's photos as grid cells, loading each photo's thumbnail URL into the cell image
 * with a no-image fallback and a small loading image. QuestionListAdapter builds one of these for
 * questions with more than one photo.
 */
package com.vellevan.laikeyi.view.question.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.question.bean.QuestionBean;

import java.util.List;

public class QuestionPhotoAdapter extends BaseQuickAdapter<QuestionBean.Photo, BaseViewHolder> {

    public QuestionPhotoAdapter(@Nullable List<QuestionBean.Photo> data) {
        super(R.layout.item_question_photo_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuestionBean.Photo photo) {
        // Only the thumbnail path is used here, not the full picture path that single-photo rows
        // load.
        ImageLoader.load(UrlBuilder.getImageUrl(photo.getThumbnail())
                , (ImageView) baseViewHolder.getView(R.id.iv_media_image), R.drawable.no_image_homepage, R.mipmap.loading_img_small);
    }
}
