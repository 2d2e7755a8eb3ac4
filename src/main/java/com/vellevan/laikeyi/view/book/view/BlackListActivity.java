/*
 * Blacklist screen. A PersonAdapter in delete mode shows the list held by BlackListPresenter, and
 * that list starts loading in initView. Row delete buttons and the clear-all title button go to
 * the presenter, and row taps open the customer detail. When onBlackListUpdated is called, the
 * list is redrawn and an enabled StatusEvent is posted on EventBus.
 */
package com.vellevan.laikeyi.view.book.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.StatusEvent;
import com.vellevan.laikeyi.view.book.adapter.PersonAdapter;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.book.contract.BlackListView;
import com.vellevan.laikeyi.view.book.presenter.BlackListPresenter;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.popupwindow.MsgDeletePopUpWindow;

import org.greenrobot.eventbus.EventBus;

public class BlackListActivity extends BaseMvpActivity implements BlackListView {

    @BindView(R.id.rv_black_list)
    RecyclerView mRecyclerView;

    private PersonAdapter adapter;

    @OnClick(R.id.tv_right)
    void clear(){
        MsgDeletePopUpWindow window = new MsgDeletePopUpWindow(this, new MsgDeletePopUpWindow.DeleteConfirmListener() {
            @Override
            public void onDelete() {
                if (checkNetwork()){
                    showDefaultLoading();
                    ((BlackListPresenter)presenter).removeAllFromBlackList();
                }
            }
        });
        window.setMsg("您将清空黑名单");
        window.setDeleteText("清空");
        window.setCancelText("取消");

        // Anchored to the decor view so that the popup sits at the bottom edge of the window.
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initView() {
        ((BlackListPresenter)presenter).loadBlackList();
        // onRefresh, showEmpty and onBlackListUpdated all use adapter, so they need it to be
        // assigned here before they run.
        adapter = new PersonAdapter(((BlackListPresenter) presenter).getPersons());
        adapter.setShowDelete(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete button hands the row position to the presenter; a tap on the row
                // itself opens CustomerDetailActivity with the person's userId under "id".
                switch (view.getId()){
                    case R.id.tv_delete:
                        ((BlackListPresenter)presenter).removeFromBlackList(position);
                        break;

                    case R.id.layout_person:
                        Intent intent = new Intent(context, CustomerDetailActivity.class);
                        intent.putExtra("id", ((PersonBean)adapter.getItem(position)).getUserId());
                        context.startActivity(intent);
                        break;

                    default:break;
                }

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return initTitleLayout();
    }

    @Override
    public void initConfig() {
        config.titleText = "黑名单";
        config.showBackIcon = true;
        config.showRightButton = true;
        config.rightButtonText = "清空";
    }

    @Override
    public void onPostInit() {
        hideLoading();
    }

    /**
     * Builds the BlackListPresenter that createPresenter returns; initView and the click handlers
     * cast presenter back to that type.
     */
    protected BlackListPresenter initTitleLayout() {
        return new BlackListPresenter(this);
    }

    /**
     * Shows the simple empty view and hides the clear button, since there is nothing left to
     * clear.
     */
    @Override
    public void showEmpty() {
        adapter.setEmptyView(EmptyViews.createSimpleEmpty());
        rightText.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void onBlackListUpdated() {
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new StatusEvent(true));
    }
}
