/*
 * Binds review photo thumbnails into a grid item layout, and each image is registered as a
 * clickable child so the hosting list can react to taps. After construction, callers can call
 * showFirstThreePhotos to replace the data with at most its first three entries.
 */
package com.vellevan.laikeyi.view.evaluation.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.evaluation.model.CommentProduct;

import java.util.ArrayList;
import java.util.List;

public class AdapterPhotoList extends BaseQuickAdapter<CommentProduct.PhotoListBean, BaseViewHolder> {
    public AdapterPhotoList(@Nullable List<CommentProduct.PhotoListBean> data) {
        super(R.layout.evaluation_list_photo_item, data);
    }

    /**
     * Builds a new list from at most the first three entries, so the input list is never changed.
     * For example, five photos keep indices 0 to 2, and an empty list gives an empty list.
     */
    private List<CommentProduct.PhotoListBean> limitToFirstThree(List<CommentProduct.PhotoListBean> datas) {
        List<CommentProduct.PhotoListBean> data = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (i < 3) data.add(datas.get(i));
        }
        return data;
    }

    public void showFirstThreePhotos(){
        setNewData(limitToFirstThree(getData()));
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentProduct.PhotoListBean item) {
        // Registering the image as a child click target routes its taps to the
        // OnItemChildClickListener the parent attaches.
        helper.addOnClickListener(R.id.iv_media_image);

        ImageView imageView = helper.getView(R.id.iv_media_image);
        // The thumbnail URL goes through UrlBuilder, with two drawable resources passed as
        // fallbacks.
        ImageLoader.load(UrlBuilder.getImageUrl(item.getThumbnail()), imageView, R.drawable.no_image_homepage, R.mipmap.loading_img_small);
    }

}
