/*
 * Update prompt that reads an UpdateDataBean from the "data" argument and shows its version and
 * HTML release notes in a WebView. Upgrade type "1" means forced: the remind-later view is hidden
 * and back dismissal is not enabled; any other type shows it and enables back. Without data the
 * dialog dismisses at once. The update button dismisses and then tells the listener whether the
 * update was forced.
 */
package com.vellevan.laikeyi.widget.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.view.widget.WxtDialog;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.home.bean.UpdateDataBean;

/**
 * @desc 检测更新dialog
 */

public class UpdateDialog extends WxtDialog {

    /**
     * 点击更新时回调
     */
    public interface UpdateListener {
        /**
         * isMustUpdate is true only for upgrade type "1".
         */
        void onUpdate(boolean isMustUpdate);
    }

    @BindView(R.id.tv_version_code)
    TextView mTextCode;

    @BindView(R.id.wb_description)
    WebView mWebView;

    @BindView(R.id.tv_remindme_letter)
    TextView mTextRemind;

    private UpdateListener listener;
    private UpdateDataBean updateData;
    /**
     * Compared as forceType.equals(...), so a null upgrade type counts as not forced.
     */
    private final String forceType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        updateData = getArguments().getParcelable("data");
        if (updateData != null) {
            mTextCode.setText("版本号V" + updateData.getAppVersion());
            // The release notes are treated as an HTML string with no base URL.
            mWebView.loadDataWithBaseURL(null, updateData.getAppRemarks(), "text/html", "utf-8", null);
            // Cancel is disabled in both branches; only back dismissal differs by upgrade type.
            setCancelable(false);

            if (forceType.equals(updateData.getUpgradeType())) {
                mTextRemind.setVisibility(View.GONE);
            } else {
                mTextRemind.setVisibility(View.VISIBLE);
                enableBackDismiss();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Every close path, including remind-later and update, goes through this
        // state-loss-tolerant dismissal.
        dismissAllowingStateLoss();
    }


    @OnClick(R.id.tv_remindme_letter)
    void remindMeLetter() {
        dismiss();
    }

    @OnClick(R.id.tv_update)
    void update() {
        // The dialog closes before the callback runs; setListener must have been called.
        dismiss();

        listener.onUpdate(forceType.equals(updateData.getUpgradeType()));
    }
}
