/*
 * Shows the signed-in user's profile and lets them change the profile photo or open editors for
 * single fields. initData fills the text views and head image from the cached UserBean. A photo
 * comes from the camera (request 3) or the gallery (request 2). Either result is sent to cropping,
 * and the crop result (request 69) is uploaded. updateLogoUrl then saves the uploaded name to the
 * server, refreshes the image and cache, and posts an event. Text edits come back through EventBus
 * into updateUserInfoEven, which is registered in initData and unregistered in onDestroy.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.support.permission.PermissionCheckUtils;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.http.UploadBean;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.event.CodeMessageEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.ImageCaptureHelper;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.company.view.CompanyPageActivity;
import com.vellevan.laikeyi.view.mine.bean.UserBean;
import com.vellevan.laikeyi.widget.BottomPopupMenu;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ================================================
 * <p/>
 * 类描述: 个人信息
 * ================================================
 **/
public class PersonalInfoActivity extends BaseMvpActivity {


    /**
     * Loads the small VIP icon only when the cache holds VIP info; with no VIP info the iv_vip
     * view keeps whatever the layout gives it.
     */
    private void initBaseViews() {
        if (UserInfoCache.getInstance().getVipInfo() != null) {
            ImageLoader.load(UrlBuilder.getImageUrl(UserInfoCache.getInstance().getVipInfo().getVipSmallIconPath()), vipLevel);
        }
    }

    /**
     * These views are assigned by PersonalInfoActivity_ViewBinding and set back to null by its
     * unbind, so they can only be used while the activity is bound.
     */
    @BindView(R.id.tv_company)
    TextView tvCompanyName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.iv_user_head)
    RoundImage mImageHead;
    @BindView(R.id.iv_vip)
    ImageView vipLevel;


    /**
     * No presenter: the one network call on this screen goes straight through ApiClient in
     * updateLogoUrl.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = ResourceUtils.getString(R.string.personal_info);
        config.showBackIcon = true;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initData() {
        // Registers before the views are filled so field-update events reach updateUserInfoEven;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initBaseViews();
        UserBean userBean = UserInfoCache.getInstance().getUserBean();
        if (userBean != null) {
            tvCompanyName.setText(userBean.getCompanyName());
            // Every field except company name falls back to a fixed placeholder when its value is
            // null or empty; company name is set as is.
            tvPosition.setText(TextUtils.isEmpty(userBean.getPosition()) ? "未填写" : userBean.getPosition());
            tvUsername.setText(TextUtils.isEmpty(userBean.getRealName()) ? "未填写" : userBean.getRealName());
            tvEmail.setText(TextUtils.isEmpty(userBean.getShowEmail()) ? "未填写" : userBean.getShowEmail());
            tvMobile.setText(TextUtils.isEmpty(userBean.getShowMobile()) ? "未填写" : userBean.getShowMobile());
            tvPhone.setText(TextUtils.isEmpty(userBean.getShowPhone()) ? "未填写" : userBean.getShowPhone());
            tvIntroduction.setText(TextUtils.isEmpty(userBean.getSignature()) ? "未填写" : userBean.getSignature());
            // If the logo path is missing or fails to load, the head_normal image is shown.
            ImageLoader.load(UrlBuilder.getImageUrl(userBean.getLogoUrl()), mImageHead, R.mipmap.head_normal);
        }
    }

    /**
     * One handler serves all eight rows and picks the action by view id; company and position both
     * fall through to the same screen.
     */
    @OnClick({R.id.rl_phone, R.id.rl_head_portrait, R.id.rl_mobile, R.id.rl_username, R.id.rl_email, R.id.rl_introduction, R.id.rl_company, R.id.rl_position})
    void onClick(View view) {
        switch (view.getId()) {
            //公司
            case R.id.rl_company:
            case R.id.rl_position:
                //职位
                startActivity(new Intent(context, CompanyPageActivity.class));
                break;

            case R.id.rl_head_portrait:
                //头像
                if (!checkNetwork()) {
                    return;
                }
                BottomPopupMenu menu = new BottomPopupMenu(this);
                menu.setOptions(new String[]{
                        getString(R.string.take_pic), getString(R.string.choose_pic)
                });
                menu.show();
                // Position follows the order of the options array: 0 is take picture, 1 is choose
                // picture. The menu is dismissed whether or not the permission check passed.
                menu.setOnOptionClickListener(new BottomPopupMenu.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(int position) {
                        switch (position) {
                            case 0:
                                // If camera permission is missing, the check is given request code
                                // 1006; onRequestPermissionsResult case 1006 repeats takePhoto
                                // with request code 3 once it is granted, so both codes must stay
                                // in step.
                                if (PermissionCheckUtils.checkCameraPermission(PersonalInfoActivity.this, "", 1006)) {
                                    ImageCaptureHelper.getInstance().takePhoto(PersonalInfoActivity.this, 3);
                                }
                                menu.dismiss();
                                break;
                            case 1:
                                // Same pattern for the gallery: request code 1020 here matches
                                // case 1020 below, and both launch ACTION_GET_CONTENT for images
                                // with request code 2.
                                if (PermissionCheckUtils.checkReadExternalPermission(PersonalInfoActivity.this, "", 1020)) {
                                    Intent intentPic = new Intent();
                                    intentPic.setType("image/*");
                                    intentPic.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(intentPic, 2);
                                }
                                menu.dismiss();
                                break;
                        }
                    }
                });
                break;
            case R.id.rl_username:
                //用户名
                EditPersonalInfoActivity.start(this, 1);
                break;
            case R.id.rl_mobile:
                //手机
                EditPersonalInfoActivity.start(this, 2);
                break;
            case R.id.rl_phone:
                //电话
                EditPersonalInfoActivity.start(this, 3);
                break;
            case R.id.rl_email:
                //邮箱
                EditPersonalInfoActivity.start(this, 4);
                break;
            case R.id.rl_introduction:
                //个性签名
                EditPersonalInfoActivity.start(this, 5);
                break;

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer holds or calls this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Chain of results: 2 (gallery) and 3 (camera) both go to ImageCaptureHelper.startCrop; 69
        // reads the UCrop output and uploads it.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (data.getData() != null) {
                            ImageCaptureHelper.startCrop(data.getData(), this);
                        }
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {

                    // The camera result carries no URI, so it is rebuilt from the photo file
                    // ImageCaptureHelper kept since takePhoto. The authority must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(this, "com.vellevan.laikeyi.fileprovider",
                            ImageCaptureHelper.getInstance().getPhotoFile());

                    if (uri != null) {
                        ImageCaptureHelper.startCrop(uri, this);
                    }
                }
                break;
            // The network is checked again before uploading. Any non-OK result, including a
            // cancelled crop, shows the failure toast.
            case 69:
                if (resultCode == RESULT_OK) {
                    if (checkNetwork()) {
                        final Uri uri = UCrop.getOutput(data);
                        if (uri != null) {
                            // The loading shown here is hidden on upload failure or in
                            // updateLogoUrl's onSuccess.
                            showDefaultLoading();

                            final UploadBean uploadBean = new UploadBean();
                            uploadBean.setFile(new File(uri.getPath()));
                            // After success the server-side name is read back from uploadBean, so
                            // this relies on uploadFile having set it before calling
                            // onUploadSuccess.
                            ApiClient.uploadFile(uploadBean, "user_logo", new ApiClient.UploadCallback() {
                                @Override
                                public void onUploadSuccess() {
                                    //上传服务器成功
                                    updateLogoUrl(uploadBean.getNewName());

                                }

                                @Override
                                public void onUploadFailure() {
                                    hideLoading();
                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.show("截图失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends only logoUrl in a FastJson-serialised RequestParameter; bindToLifecycle ties the
     * subscription to the activity's lifecycle.
     */
    public void updateLogoUrl(final String logoUrl) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.logoUrl = logoUrl;
        ApiClient.getInstance().postJson("user/account/updateUserInfoForComp.do", JSON.toJSONString(requestParameter))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onSuccess(String result, String codemsg, String Des) {
                        hideLoading();
                        // A result of "0" means success. The stored path is the new name with a
                        // usrlogo/ prefix; for a name a.jpg the path is usrlogo/a.jpg, which is
                        // loaded, cached on the UserBean and posted with event code 6.
                        if (result.equals("0")) {
                            //成功
                            ImageLoader.load(UrlBuilder.getImageUrl("usrlogo/" + logoUrl), mImageHead);
                            UserInfoCache.getInstance().getUserBean().setLogoUrl("usrlogo/" + logoUrl);
                            EventBus.getDefault().post(new CodeMessageEvent(6, "usrlogo/" + logoUrl));
                        }
                    }
                });
    }

    /**
     * Resumes the action that was waiting on a permission, but only when the first grant result is
     * PERMISSION_GRANTED; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1006:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageCaptureHelper.getInstance().takePhoto(PersonalInfoActivity.this, 3);
                }
                break;
            case 1020:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intentPic = new Intent();
                    intentPic.setType("image/*");
                    intentPic.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intentPic, 2);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Updates one text view per code 1 to 5; other codes, such as the 6 posted after a logo
     * change, are ignored here.
     */
    @Subscribe
    public void updateUserInfoEven(CodeMessageEvent codeMessageEvent) {
        if (codeMessageEvent != null) {
            switch (codeMessageEvent.getCode()) {
                case 1:
                    tvUsername.setText(codeMessageEvent.getMessage());
                    break;
                case 2:
                    tvMobile.setText(codeMessageEvent.getMessage());
                    break;
                case 3:
                    tvPhone.setText(codeMessageEvent.getMessage());
                    break;
                case 5:
                    tvIntroduction.setText(codeMessageEvent.getMessage());
                    break;
                case 4:
                    tvEmail.setText(codeMessageEvent.getMessage());
                    break;
            }
        }

    }

}
