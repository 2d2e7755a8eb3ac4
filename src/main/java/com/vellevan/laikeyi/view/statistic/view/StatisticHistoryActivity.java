/*
 * Lists the customers who visited one product, with paging and pull-to-refresh. initView reads the
 * product and an operation set from the launching intent, shows the product in a header, gives
 * both values to ProdVisitCustomerPresenter and requests the first page. The presenter then feeds
 * rows back through showVisitors, signals the last page through clearVisitors and ends the
 * spinners through hideLoading. Each row's more button opens a popup to call, message or add the
 * visitor as a customer, and tapping a row opens that customer's detail page.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.config.PermissionChecker;
import com.vellevan.laikeyi.util.CallUtils;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.customer.view.CustomerPopupWindow;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.statistic.adapter.StatisticVisitorAdapter;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;
import com.vellevan.laikeyi.view.statistic.contract.StatisticVisitorView;
import com.vellevan.laikeyi.view.statistic.presenter.ProdVisitCustomerPresenter;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;

import java.util.List;

public class StatisticHistoryActivity extends BaseMvpActivity implements SpringView.RefreshListener,StatisticVisitorView{

    @BindView(R.id.spring_view)
    SpringView springView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private StatisticVisitorAdapter visitorAdapter;

    private StatisticProdBean productBean;

    private ImageView iconView;

    private TextView productNameView;

    /**
     * Marks the row at position, an index into adapter.getData(), as a company customer ("1") and
     * redraws the list. The next popup for that row therefore opens without the add option.
     */
    @Override
    public void showVisitorCount(int position) {
        ToastUtils.show("客户添加成功");
        ((StatisticVisitorBean.CustAccessListBean)visitorAdapter.getData().get(position)).setIsCompanyCust("1");
        visitorAdapter.notifyDataSetChanged();
    }

    @Override
    public void showVisitors(List<StatisticVisitorBean.CustAccessListBean> accessBeans) {
        if (visitorAdapter != null){
            // setNewData replaces the whole list. The null check covers a response that arrives
            // while visitorAdapter is still unset, because initView sends the first request before
            // it builds the adapter.
            visitorAdapter.setNewData(accessBeans);
        }
    }

    @Override
    public void clearVisitors() {
        if (visitorAdapter != null){
            // loadMoreEnd tells the adapter there are no further pages, so reaching the bottom no
            // longer asks for loadNextPage.
            visitorAdapter.loadMoreEnd();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic_history;
    }

    @Override
    protected void initView() {
        springView.setListener(this);
        // The extras keys statistic_prod_bean and op_set must match the keys
        // StatisticProdCollectionActivity puts when it launches this screen.
        productBean = (StatisticProdBean) getIntent().getSerializableExtra("statistic_prod_bean");
        String operationSet = getIntent().getStringExtra("op_set");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_statistic_history_header,null);
        iconView = (ImageView) headerView.findViewById(R.id.iv_icon);
        productNameView = (TextView) headerView.findViewById(R.id.tv_product_name);

        // If either extra is missing, the header stays blank and no request is made, which leaves
        // an empty list. The operation set and product id are set on the presenter before
        // reloadFirstPage, so the first query carries them.
        if (productBean != null && !TextUtils.isEmpty(operationSet)){
            ImageLoader.load(UrlBuilder.getImageUrl(productBean.getProdImage()),iconView);
            productNameView.setText(productBean.getProductNm());
            ((ProdVisitCustomerPresenter) presenter).setOperationSet(operationSet);
            ((ProdVisitCustomerPresenter) presenter).setProductId(productBean.getProductId());

            if (checkNetworkWithView()){
                ((ProdVisitCustomerPresenter) presenter).reloadFirstPage();
            }
        }

        visitorAdapter = new StatisticVisitorAdapter(null);
        visitorAdapter.setLoadMoreView(new LoadMoreView());
        visitorAdapter.addHeaderView(headerView);
        // Load-more requests go through checkNetwork before asking the presenter for the next
        // page.
        visitorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (checkNetwork()){
                    ((ProdVisitCustomerPresenter) presenter).loadNextPage();
                }
            }
        },recyclerView);

        visitorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.iv_more:
                        // A new popup is built on each tap. Its call icon state reflects whether
                        // the visitor has a mobile number.
                        CustomerPopupWindow customerPopupWindow = new CustomerPopupWindow(context);
                        final StatisticVisitorBean.CustAccessListBean bean =  (StatisticVisitorBean.CustAccessListBean) adapter.getData().get(position);
                        customerPopupWindow.updateCallIcon(bean != null && !TextUtils.isEmpty(bean.getMobile()));
                        customerPopupWindow.setListener(new CustomerPopupWindow.CustomerPopupActionListener() {
                            @Override
                            public void onCallClick() {
                                // Dialing waits for the permission callback. A visitor without a
                                // number gets a toast instead of a call.
                                PermissionChecker.getInstance().checkPermission(100505, new PermissionChecker.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        if (bean != null && !TextUtils.isEmpty(bean.getMobile())){
                                            CallUtils.dialNumber(bean.getMobile());
                                        }else {
                                            ToastUtils.show("抱歉，该用户未登记手机号，暂无法使用");
                                        }
                                    }
                                }, context);
                            }

                            @Override
                            public void onMessageClick() {
                                // The user id is turned into a string and sent with a flag that is
                                // true only when isCompanyCust equals "1". A returned IM id opens
                                // ChatActivity; otherwise a toast reports that the conversation
                                // could not be opened.
                                ApiClient.getInstance().getImInfo(((StatisticVisitorBean.CustAccessListBean)adapter.getItem(position)).getUserId() + "",
                                        ((StatisticVisitorBean.CustAccessListBean)adapter.getItem(position)).getIsCompanyCust().equals("1"),
                                        new ApiClient.ImInfoCallback() {
                                    @Override
                                    public void onNoImId() {
                                        ToastUtils.show("打开会话失败");
                                    }

                                    @Override
                                    public void onImIdReceived(String imId) {
                                        ChatActivity.start(StatisticHistoryActivity.this, imId);
                                    }
                                });
                            }

                            @Override
                            public void onAddClick() {
                                ((ProdVisitCustomerPresenter) presenter).addCustomer(position,bean.getUserId());
                            }
                        });

                        // the add option is only offered for visitors who are not company customers yet
                        if (bean.getIsCompanyCust().equals("1")){
                            customerPopupWindow.showWithAddOption(view,false);
                        }else {
                            customerPopupWindow.showWithAddOption(view,true);
                        }

                        break;
                }
            }
        });


        visitorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Because of the null and type checks, a tap with no matching visitor item does
                // nothing.
                Object object = adapter.getItem(position);
                if (object != null && object instanceof StatisticVisitorBean.CustAccessListBean){
                    StatisticVisitorBean.CustAccessListBean bean = (StatisticVisitorBean.CustAccessListBean) object;
                    if (!TextUtils.isEmpty(bean.getUserId())){
                        // User ids arrive as strings. "42" opens the detail page for 42, an empty
                        // id is skipped, and a non-numeric one such as "a1" only prints the
                        // NumberFormatException.
                        try {
                            CustomerDetailActivity.start(StatisticHistoryActivity.this,Integer.parseInt(bean.getUserId()));
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        recyclerView.setAdapter(visitorAdapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Creates the ProdVisitCustomerPresenter through initTitleLayout; every presenter cast in
        // this class depends on that type.
        return initTitleLayout();
    }

    @Override
    public void initConfig() {
        config.titleText = "产品访客记录";
        config.titleBarColor = R.color.color_232f43;
        config.showBackIcon = true;
    }

    @Override
    public void hideLoading() {
        // Stops both the pull-to-refresh spinner and any load-more footer, since either kind of
        // request may have been in flight.
        springView.finishRefresh();
        if (visitorAdapter != null){
            visitorAdapter.loadMoreComplete();
        }
    }

    @Override
    public void initBaseViews() {
        if (visitorAdapter != null){
            // Puts the simple empty view on the adapter. The call is skipped if it comes before
            // the adapter exists.
            visitorAdapter.setEmptyView(EmptyViews.createSimpleEmpty());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from the first page, using whatever operation set and product
        // id initView gave the presenter, if any.
        if (checkNetworkWithView()){
            ((ProdVisitCustomerPresenter) presenter).reloadFirstPage();
        }
    }

    protected ProdVisitCustomerPresenter initTitleLayout() {
        return new ProdVisitCustomerPresenter(this);
    }
}
