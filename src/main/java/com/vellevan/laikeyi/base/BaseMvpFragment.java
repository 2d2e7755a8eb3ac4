/*
 * Fragment base class that checks the network itself and hands loading dialogs to its host
 * activity. Dialog calls do nothing when the host is not a BaseMvpActivity.
 */
package com.vellevan.laikeyi.base;

import com.pelvalia.android.wxtlib.base.BaseFragment;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;

/**
 * 应用的 Fragment 基类：网络检查、加载框 (交给所在页面) 与页面切换动画。
 */
public abstract class BaseMvpFragment extends BaseFragment {

    public boolean checkNetwork() {
        if (NetworkUtils.isConnected()) {
            return true;
        }
        ToastUtils.show(ResourceUtils.getString(R.string.network_unavailable));
        return false;
    }

    public boolean checkNetworkWithView() {
        return checkNetwork();
    }

    public void showDefaultLoading() {
        // A detached fragment has a null activity, which fails instanceof, so the call is skipped
        // instead of throwing.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).showDefaultLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).hideLoading();
        }
    }

    /** 打开新页面后的切换动画 */
    public void overrideAnim() {
        // The null check skips the transition when the fragment is not attached.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }
}
