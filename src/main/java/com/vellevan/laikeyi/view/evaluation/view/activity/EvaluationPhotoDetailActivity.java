/*
 * Builds the list of photo URLs from the CommentProduct extra, using the follow-up photo list when
 * addition is true, and stores it in the intent as photos before handing over to the parent
 * viewer.
 */
package com.vellevan.laikeyi.view.evaluation.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.evaluation.model.CommentProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价图片大图浏览：取 CommentProduct 的图片（addition=true 时取追评图片），从 position 那张开始翻看。
 */
public class EvaluationPhotoDetailActivity extends PhotoDetailActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CommentProduct commentProduct = (CommentProduct) getIntent().getSerializableExtra("CommentProduct");
        boolean addition = getIntent().getBooleanExtra("addition", false);
        ArrayList<String> photos = new ArrayList<>();
        // A missing CommentProduct or photo list leaves photos empty instead of failing.
        if (commentProduct != null) {
            List<CommentProduct.PhotoListBean> list = addition ? commentProduct.getAddPhotoList() : commentProduct.getPhotoList();
            if (list != null) {
                for (CommentProduct.PhotoListBean photo : list) {
                    photos.add(UrlBuilder.getImageUrl(photo.getPictrue()));
                }
            }
        }
        // Written before super.onCreate, so the list is already in the intent for anything the
        // parent's onCreate reads.
        getIntent().putStringArrayListExtra("photos", photos);
        super.onCreate(savedInstanceState);
    }
}
