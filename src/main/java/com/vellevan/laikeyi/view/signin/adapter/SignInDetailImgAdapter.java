/*
 * Shows each photo of a sign-in record as an image loaded from the URL that UrlBuilder.getImageUrl
 * builds from the photo's physicalPath.
 */
package com.vellevan.laikeyi.view.signin.adapter;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.signin.bean.SignInListBean;

import java.util.List;

public class SignInDetailImgAdapter extends BaseQuickAdapter<SignInListBean.PhotosBean, BaseViewHolder> {

    private String tag = "SignInDetailImgAdapter";

    public SignInDetailImgAdapter(List<SignInListBean.PhotosBean> data) {
        super(R.layout.layout_signin_detail_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInListBean.PhotosBean item) {
        // The bigPicPath and id fields are not read here; only physicalPath decides what is
        // displayed.
        helper.setImageUrl(R.id.show_pic, UrlBuilder.getImageUrl(item.getPhysicalPath()));
    }
}
