/*
 * Shows the official message list with pull-to-refresh, paged loading, a clear-all action and a
 * web detail page for each message. The activity keeps no data of its own: the adapter is built on
 * the list from OfficialMsgPresenter.getMessages. The presenter reports back through
 * OfficialMsgView methods such as notifyListChanged, onLoadMoreEnd and onDeleteSuccess. Each
 * presenter request waits on checkNetwork, and a successful clear triggers a fresh reload.
 */
package com.vellevan.laikeyi.view.remind.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.event.ValueEvent;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.remind.adapter.OfficialMsgAdapter;
import com.vellevan.laikeyi.view.remind.bean.OfficialMsgBean;
import com.vellevan.laikeyi.view.remind.contract.OfficialMsgView;
import com.vellevan.laikeyi.view.remind.presenter.OfficialMsgPresenter;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;
import com.vellevan.laikeyi.widget.popupwindow.MsgDeletePopUpWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;

/**
 * 官方消息界面
 */
public class OfficialMsgActivity extends BaseMvpActivity
        implements SpringView.RefreshListener, OfficialMsgView {

    @BindView(R.id.rv_official_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.sv_official_msg)
    SpringView svOfficialMsg;

    private OfficialMsgAdapter officialMsgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_official;
    }

    @Override
    protected void initView() {
        // Without a network, neither the loading view nor the first request happens, and the list
        // stays empty until a pull-to-refresh.
        if(checkNetwork()) {
            showDefaultLoading();
            ((OfficialMsgPresenter) presenter).reload();
        }
        officialMsgAdapter = new OfficialMsgAdapter(((OfficialMsgPresenter) presenter).getMessages());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(officialMsgAdapter);
        initBackClick();
    }

    @OnClick(R.id.tv_right)
    void delete() {
        // Clearing needs confirmation. deleteAll runs only after the popup's delete button is
        // pressed and the network check passes, and onDeleteSuccess then reloads the list.
        MsgDeletePopUpWindow popup = new MsgDeletePopUpWindow(this, new MsgDeletePopUpWindow
                .DeleteConfirmListener() {
            @Override
            public void onDelete() {
                if(checkNetwork()) {
                    showDefaultLoading();
                    ((OfficialMsgPresenter) presenter).deleteAll();
                }
            }
        });
        popup.setMsg("您将清空消息记录");
        popup.setDeleteText("清空");
        popup.setCancelText("取消");
        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return initTitleLayout();
    }

    @Override
    public void initConfig() {
        config.showTitleBar = true;
        config.titleText = "官方消息";
        config.showBackIcon = true;
    }

    /**
     * Ends both kinds of progress, the pull-down refresh and the load-more footer, before the base
     * class hides its own loading view. svOfficialMsg is null-checked because the view binding's
     * unbind sets it to null.
     */
    @Override
    public void hideLoading() {
        if (svOfficialMsg != null) svOfficialMsg.finishRefresh();
        officialMsgAdapter.loadMoreComplete();
        super.hideLoading();
    }


    @Override
    public void showEmpty() {
        officialMsgAdapter.setEmptyView(EmptyViews.createEmptyWithImage(R.mipmap.icon_empty, ResourceUtils
                .getString(R.string.string_no_official_msg)));
    }

    @Override
    public void onRefresh() {
        if(checkNetwork()) {
            ((OfficialMsgPresenter) presenter).reload();
        }
    }

    @Override
    public void notifyListChanged() {
        // The clear button appears only once a list has arrived, and onLoadError hides it again.
        // After that the list is redrawn, the messages are marked read, and a "refresh" event is
        // posted to other EventBus subscribers.
        rightText.setText("清空");
        rightText.setVisibility(View.VISIBLE);
        officialMsgAdapter.notifyDataSetChanged();
        ((OfficialMsgPresenter) presenter).markAsRead();

        EventBus.getDefault().post(new ValueEvent("refresh"));
    }

    @Override
    public void onLoadMoreEnd() {
        officialMsgAdapter.loadMoreEnd();
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.show("清空成功");
        ((OfficialMsgPresenter) presenter).reload();
    }

    /**
     * Stops the progress indicators and hides the clear button, so a failed load offers no clear
     * action.
     */
    public void onLoadError() {
        hideLoading();
        rightText.setVisibility(View.GONE);
    }

    /**
     * Wires the refresh listener, the load-more footer and item taps. Each tapped row is looked up
     * in the presenter's list at the same position.
     */
    private void initBackClick() {
        svOfficialMsg.setListener(this);

        officialMsgAdapter.setLoadMoreView(new LoadMoreView());
        officialMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(checkNetwork()) {
                    ((OfficialMsgPresenter) presenter).loadNextPage();
                }
            }
        }, mRecyclerView);
        officialMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfficialMsgBean bean = ((OfficialMsgPresenter) presenter).getMessages().get(position);
                // The configured detail template has its "@" marks replaced one at a time, left to
                // right, by the H5 base URL, the message's html value and its title. For example,
                // template "@/detail?h=@&t=@" with base "B", html "X" and title "T" gives
                // "B/detail?h=X&t=T". quoteReplacement keeps any "$" or "\" in html or title
                // literal rather than reading them as group references.
                String url = ConfigHelper.getConfigValueByKey(Constant.ConfigEnum
                        .APP_MESSAGE_DETAIL_URL.getDecode())
                        .replaceFirst("@", UrlBuilder.getH5Url())
                        .replaceFirst("@", Matcher.quoteReplacement(bean.getHtml()))
                        .replaceFirst("@", Matcher.quoteReplacement(((OfficialMsgPresenter) presenter).getMessages().get(position).getTitle()));
                MyWebViewActivity.start(OfficialMsgActivity.this, url, "webview_title_no_transparent", "推送详情");
            }
        });
    }

    /**
     * Constructs the presenter that createPresenter returns, with this activity as its view.
     */
    protected OfficialMsgPresenter initTitleLayout() {
        return new OfficialMsgPresenter(this);
    }
}
