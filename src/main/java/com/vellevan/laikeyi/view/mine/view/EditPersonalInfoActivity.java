/*
 * Edits one field of the cached user profile, chosen by the int passed to start: 1 realName, 2
 * showMobile, 3 showPhone, 4 showEmail, 5 signature. initView sets the title, input type and
 * prefill from UserInfoCache for that field, and saveInfo validates the text before calling
 * presenter.updateUserInfo. When the presenter reports back through showStatus, the cache is
 * updated, a CodeMessageEvent is posted on EventBus and the screen closes. Types 1 to 4 use the
 * single-line etUpdateInfo; type 5 uses the introduction box with its own delete button.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.utils.ValidateUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.event.CodeMessageEvent;
import com.vellevan.laikeyi.view.mine.contract.MineStatusView;
import com.vellevan.laikeyi.view.mine.presenter.UserInfoPresenter;
import com.vellevan.laikeyi.widget.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑个人信息视图层
 */
public class EditPersonalInfoActivity extends BaseMvpActivity<UserInfoPresenter>implements
        MineStatusView {
    @BindView(R.id.et_update_introduction)
    EditText etUpdateIntroduction;
    @BindView(R.id.et_update)
    EditTextWithDel etUpdateInfo;
    @BindView(R.id.fl_introduction)
    FrameLayout flIntroduction;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * Stays 0 if the intent lacks the extra; with 0, initView changes nothing, saveInfo skips
     * every type-specific check, and saveField updates no field.
     */
    private int infoType;

    /**
     * The extra key must match the one initView reads; the flag picks which field is edited, 1 to
     * 5.
     */
    public static void start(Context context, int intentFlag) {
        Intent intent = new Intent(context, EditPersonalInfoActivity.class);
        intent.putExtra("INTENT_FLAG", intentFlag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            infoType = getIntent().getIntExtra("INTENT_FLAG", 0);
            switch (infoType) {
                case 1:
                    titleView.setText(ResourceUtils.getString(R.string.username));
                    // Prefill only when a cached user exists and the value is non-empty; the
                    // cursor then moves to the end of the text so typing appends.
                    if (UserInfoCache.getInstance().getUserBean() != null &&
                            !TextUtils.isEmpty(UserInfoCache.getInstance().getUserBean().getRealName())) {
                        etUpdateInfo.setText(UserInfoCache.getInstance().getUserBean().getRealName());
                        etUpdateInfo.setSelection(etUpdateInfo.getText().toString().length());
                    }
                    break;
                case 2:
                    titleView.setText(ResourceUtils.getString(R.string.mobile));
                    etUpdateInfo.setHint("");
                    // Mobile input is numeric only; saveInfo later trims it and checks it with
                    // ValidateUtils.isMobile.
                    etUpdateInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (UserInfoCache.getInstance().getUserBean() != null && !TextUtils.isEmpty(UserInfoCache.getInstance().getUserBean().getShowMobile())) {
                        etUpdateInfo.setText(UserInfoCache.getInstance().getUserBean().getShowMobile());
                        etUpdateInfo.setSelection(etUpdateInfo.getText().toString().length());
                    }
                    break;
                case 3:
                    titleView.setText(ResourceUtils.getString(R.string.phone));
                    // A phone-number keyboard for the landline, checked later with
                    // ValidateUtils.isPhone.
                    etUpdateInfo.setInputType(InputType.TYPE_CLASS_PHONE);
                    etUpdateInfo.setHint("");
                    if (UserInfoCache.getInstance().getUserBean() != null
                            && !TextUtils.isEmpty(UserInfoCache.getInstance().getUserBean().getShowPhone())) {
                        etUpdateInfo.setText(UserInfoCache.getInstance().getUserBean().getShowPhone());
                        etUpdateInfo.setSelection(etUpdateInfo.getText().toString().length());
                    }
                    break;
                case 4:
                    titleView.setText(ResourceUtils.getString(R.string.e_mail));
                    etUpdateInfo.setHint("");
                    if (UserInfoCache.getInstance().getUserBean() != null &&
                            !TextUtils.isEmpty(UserInfoCache.getInstance().getUserBean().getShowEmail())) {
                        etUpdateInfo.setText(UserInfoCache.getInstance().getUserBean().getShowEmail());
                        etUpdateInfo.setSelection(etUpdateInfo.getText().toString().length());
                    }
                    break;
                case 5:

                    titleView.setText(ResourceUtils.getString(R.string.introduction));
                    // The introduction frame replaces etUpdateInfo for this type, and saveInfo
                    // reads etUpdateIntroduction instead.
                    flIntroduction.setVisibility(View.VISIBLE);
                    etUpdateInfo.setVisibility(View.GONE);

                    if (UserInfoCache.getInstance().getUserBean() != null &&
                            !TextUtils.isEmpty(UserInfoCache.getInstance().getUserBean().getSignature())) {
                        etUpdateIntroduction.setText(UserInfoCache.getInstance().getUserBean().getSignature());
                        // The delete button is shown directly here because the text watcher that
                        // normally toggles it is only attached afterwards in onRefresh.
                        ivDelete.setVisibility(View.VISIBLE);
                        etUpdateIntroduction.setSelection(etUpdateIntroduction.getText().toString().length());
                    }

                    break;
            }
        }

        // Attached after the prefill, so the prefill's setText does not reach the watcher; that is
        // why the type 5 branch sets ivDelete itself.
        onRefresh();
    }

    // Shows the delete button only while the introduction has text
    private void onRefresh() {
        etUpdateIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text, for example after delete() sets "", hides the button again.
                if (editable != null) {
                    if (editable.length() > 0) {
                        ivDelete.setVisibility(View.VISIBLE);
                    } else {
                        ivDelete.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, which a subclass can override to supply its own
        // UserInfoPresenter.
        return newPresenter();
    }

    @Override
    public void initConfig() {
        // The right-hand title button carries the save text; its view tv_right is bound to
        // saveInfo.
        config.showRightButton = true;
        config.rightButtonText = ResourceUtils.getString(R.string.save);
        config.rightButtonTextColor = R.color.color_079cf2;
        config.hideTitle = false;
    }

    @Override
    public void onPostInit() {
        hideLoading();
    }

    @Override
    public void showStatus(int type, String status) {
        // The cache is updated before the event is posted, so a subscriber that reads
        // UserInfoCache while handling the event gets the saved value.
        saveField(type, status);
        EventBus.getDefault().post(new CodeMessageEvent(type, status));
        ToastUtils.show("修改成功");
        // The editor closes only from this callback, after the toast.
        finish();
    }

    protected UserInfoPresenter newPresenter() {
        return new UserInfoPresenter(this);
    }

    @OnClick(R.id.tv_right)
    void saveInfo() {
        // All validation and saving run only when checkNetwork returns true.
        if (checkNetwork()) {
            if (infoType == 5) {
                // Type 5 needs 1 to 100 characters; an empty box or 101 characters stops with a
                // toast and no request.
                if (TextUtils.isEmpty(etUpdateIntroduction.getText().toString())) {
                    ToastUtils.show("请输入内容");
                    return;
                }
                // length() counts UTF-16 chars, so 100 Chinese characters pass and 101 do not.
                if (etUpdateIntroduction.getText().toString().length() > 100) {
                    ToastUtils.show("输入内容100字以内");
                    return;
                }
                showDefaultLoading();
                presenter.updateUserInfo(infoType, etUpdateIntroduction.getText().toString());
            } else {
                // Checks run in order and only the first failing one shows its toast; the request
                // is sent only when none fail.
                if (TextUtils.isEmpty(etUpdateInfo.getText().toString())) {
                    ToastUtils.show("请输入内容");
                } else if (infoType == 1 && etUpdateInfo.getText().toString().length() > 20) {
                    ToastUtils.show("输入内容20字以内");
                    return;
                } else if (infoType == 4 && !ValidateUtils.isEmail(etUpdateInfo.getText().toString())) {
                    ToastUtils.show("请输入有效邮箱");
                } else if (infoType == 2 && !ValidateUtils.isMobile(etUpdateInfo.getText().toString().trim())) {
                    ToastUtils.show("请输入11位数字电话号码");
                } else if (infoType == 3 && !ValidateUtils.isPhone(etUpdateInfo.getText().toString())) {
                    ToastUtils.show("请输入正确的座机号码");
                } else {
                    showDefaultLoading();
                    // The text is sent with infoType so the presenter and later showStatus know
                    // which field changed.
                    presenter.updateUserInfo(infoType, etUpdateInfo.getText().toString());
                }
            }
        }
    }

    @OnClick(R.id.iv_delete)
    void delete() {
        // Clearing the text fires the watcher, which hides ivDelete.
        etUpdateIntroduction.setText("");
    }

    /**
     * Maps a type back to the matching UserBean setter; types outside 1 to 5 change nothing.
     * getUserBean() is used without a null check, so a cached user must exist when showStatus
     * runs.
     */
    public void saveField(int infoType, String status) {
        switch (infoType) {
            case 1:
                UserInfoCache.getInstance().getUserBean().setRealName(status);
                break;
            case 2:
                UserInfoCache.getInstance().getUserBean().setShowMobile(status);
                break;
            case 3:
                UserInfoCache.getInstance().getUserBean().setShowPhone(status);
                break;
            case 4:
                UserInfoCache.getInstance().getUserBean().setShowEmail(status);
                break;
            case 5:
                UserInfoCache.getInstance().getUserBean().setSignature(status);
                break;
        }
    }
}
