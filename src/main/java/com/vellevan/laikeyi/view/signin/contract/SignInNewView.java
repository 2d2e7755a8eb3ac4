package com.vellevan.laikeyi.view.signin.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

/**
 * 新建签到的页面接口
 */
public interface SignInNewView extends BaseView {

    /**
     * 显示定位到的地址；"定位失败" 表示定位不成功
     */
    void showAddress(String address);

    /**
     * 签到提交成功，关闭页面
     */
    void clearSearch();

    /**
     * 签到提交成功
     */
    void onSubmitSuccess();

    /**
     * 图片上传失败
     */
    void initBaseViews();

    /**
     * 图片上传成功，传入上传后的文件名
     */
    void showSearchKeyword(String keyword);
}
