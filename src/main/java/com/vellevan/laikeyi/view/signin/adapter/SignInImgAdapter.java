/*
 * Keeps a grid of picked photos plus a trailing add-photo tile, all as ImageBean items whose type
 * selects the layout. The constructor appends the tile when fewer than three items are given.
 * addPhoto inserts each new photo at the front and drops the last item once three are present.
 * removePhoto restores the tile when the list is full, then deletes. Photo rows expose delete_pic
 * clicks for the host.
 */
package com.vellevan.laikeyi.view.signin.adapter;

import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseMultiItemQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.signin.bean.ImageBean;

import java.util.List;

public class SignInImgAdapter extends BaseMultiItemQuickAdapter<ImageBean, BaseViewHolder> {

    private String tag = "SignInImgAdapter";

    public SignInImgAdapter(List<ImageBean> data) {
        super(data);
        // With two photos this gives [photo, photo, add]; with three photos no tile is added.
        if (mData != null && mData.size() < 3) {
            mData.add(new ImageBean(ImageBean.TYPE_ADD_PHOTO));
        }
        addItemType(ImageBean.TYPE_ADD_PHOTO, R.layout.layout_signin_default_img_footerview);
        addItemType(ImageBean.TYPE_PHOTO, R.layout.layout_signin_default_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        switch (item.getItemType()) {
            case ImageBean.TYPE_PHOTO:
                ImageView showPic = (ImageView) helper.getView(R.id.show_pic);
                ImageLoader.load(item.getImageUrl(), showPic);
                helper.addOnClickListener(R.id.delete_pic);
                helper.setText(R.id.tv_num,
                        (CharSequence) (helper.getAdapterPosition() + 1 + "/3"));
                break;
            case ImageBean.TYPE_ADD_PHOTO:
                // Only a tile at position 0, meaning no photos are in front of it, shows "0/3".
                if (helper.getAdapterPosition() == 0) {
                    helper.setVisible(R.id.tv_num, true);
                    helper.setText(R.id.tv_num,
                            (CharSequence) (helper.getAdapterPosition() + "/3"));
                } else { // 不显示数量
                    helper.setVisible(R.id.tv_num, false);
                }
                break;
        }
    }

    public void addPhoto(ImageBean imageBean) {
        // For example, [photo, photo, add] loses the tile, and the new photo at index 0 then makes
        // three photos.
        if (mData != null && mData.size() >= 3) { // 已经有3张，需要移除最后一个footerview
            mData.remove(mData.size() - 1);

        }
        mData.add(0, imageBean);
        notifyDataSetChanged();
    }

    public void removePhoto(int position) {
        // 已经有3张或判断前2个，确认最后一个是否是footerview，没有则添加
        if (mData != null && mData.size() == 3) {
            // For [a, b, c] the tile is appended first, so removing position 0 leaves [b, c, add].
            if (mData.get(mData.size() - 1).getItemType() != ImageBean.TYPE_ADD_PHOTO)
                mData.add(new ImageBean(ImageBean.TYPE_ADD_PHOTO));
        }
        mData.remove(position);
        notifyDataSetChanged();

    }
}
