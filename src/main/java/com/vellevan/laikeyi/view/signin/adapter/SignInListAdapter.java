/*
 * Renders a sign-in feed that mixes date header rows with entry rows, each type with its own
 * layout chosen by getItemType. Entry rows show avatar, name, time, customer, text, address and
 * photo count. Header rows show a relative or a literal date.
 */
package com.vellevan.laikeyi.view.signin.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseMultiItemQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.signin.bean.SignInListBean;

import java.util.List;

/**
 * 签到列表adapter
 *
 */
public class SignInListAdapter extends BaseMultiItemQuickAdapter<SignInListBean, BaseViewHolder> {

    public SignInListAdapter(@Nullable List<SignInListBean> data) {
        super(data);
        addItemType(SignInListBean.HEADER_DATE, R.layout.item_sign_date);
        addItemType(SignInListBean.SIGN_LIST, R.layout.item_list_signin_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInListBean item) {
        if (item.getItemType() == SignInListBean.SIGN_LIST) {
            // Registers tv_address with the adapter so the host can react to taps on the address.
            helper.addOnClickListener(R.id.tv_address);
            // head_normal is the avatar placeholder. The title and content views are hidden when
            // their text is empty, which also hides the "[customer]" prefix.
            helper.setImageUrl(R.id.iv_head, UrlBuilder.getImageUrl(item.getUserLogo()), R.mipmap.head_normal)
                    .setText(R.id.tv_user_name, (CharSequence) getDisplayName(item))
                    .setText(R.id.tv_sign_time, (CharSequence) (item.getSigninTime() + "签到"))
                    .setText(R.id.tv_title, (CharSequence) ("[客户]" + item.getCustomerCompany()))
                    .setText(R.id.tv_content, (CharSequence) item.getDescription())
                    .setText(R.id.tv_address, (CharSequence) item.getAddress())
                    .setVisible(R.id.tv_content, !TextUtils.isEmpty(item.getDescription()))
                    .setVisible(R.id.tv_title, !TextUtils.isEmpty(item.getCustomerCompany()));

            // A null or empty photo list hides the count; three photos read "3" plus the count
            // suffix.
            if (item.getPhotos() != null && item.getPhotos().size() > 0) {
                helper.setText(R.id.tv_number, (CharSequence) (item.getPhotos().size() + "张"))
                        .setVisible(R.id.tv_number, true);
            } else {
                helper.setVisible(R.id.tv_number, false);
            }
        } else {
            String date = item.getSigninDate();
            // The dates are compared as strings, so signinDate must use DateUtil's format. A match
            // shows "today" or "yesterday"; any other value shows the raw date.
            if (date.equals(DateUtil.today())) {
                helper.setText(R.id.tv_date, "今天");
            } else if (date.equals(DateUtil.daysAgo(1))) {
                helper.setText(R.id.tv_date, "昨天");
            } else {
                helper.setText(R.id.tv_date, item.getSigninDate());
            }

        }
    }

    private String getDisplayName(SignInListBean item) {
        // The int ids are compared with the cached logged-in user's id; a match shows "me" instead
        // of the real name.
        if (item.getUserId() == UserInfoCache.getInstance().getUserBean().getUserId()) {
            return "我";
        } else {
            return item.getAccountRealName();
        }
    }
}
