/*
 * Shows the service reminder list with pull-to-refresh, paged loading, per-row delete, and a tap
 * that opens the screen a reminder refers to. RemindPresenter owns the messages list the adapter
 * is built on and reports back through RemindView methods. notifyItemChanged closes a delete,
 * setUnreadNum redraws and marks the list read, and openInquiry or onInquiryIgnored answer an
 * enquiry lookup. Every presenter request is skipped when checkNetwork fails.
 */
package com.vellevan.laikeyi.view.remind.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.app.AppContext;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.ValueEvent;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.enquiry.view.EnquiryDetailActivity;
import com.vellevan.laikeyi.view.evaluation.view.activity.EvaluationListActivity;
import com.vellevan.laikeyi.view.order.OrderUtils;
import com.vellevan.laikeyi.view.order.orderlist.view.OrderHomeActivity;
import com.vellevan.laikeyi.view.question.view.QuestionDetailActivity;
import com.vellevan.laikeyi.view.remind.adapter.RemindListAdapter;
import com.vellevan.laikeyi.view.remind.bean.RemindBean;
import com.vellevan.laikeyi.view.remind.contract.RemindView;
import com.vellevan.laikeyi.view.remind.presenter.RemindPresenter;
import com.vellevan.laikeyi.widget.BottomPopupMenu;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统消息列表
 */

public class RemindActivity extends BaseMvpActivity implements BaseQuickAdapter.RequestLoadMoreListener, SpringView.RefreshListener, RemindView {

    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.rv_remind)
    RecyclerView mRecyclerView;

    private RemindListAdapter remindAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind;
    }

    @Override
    protected void initView() {
        // Without a network, neither the loading view nor the first request happens, and the list
        // stays empty until a pull-to-refresh.
        if (checkNetwork()) {
            showDefaultLoading();
            ((RemindPresenter) presenter).reload();
        }
        // The adapter is given the presenter's messages field. The callbacks below redraw it with
        // notifyDataSetChanged instead of handing over a new list.
        remindAdapter = new RemindListAdapter(((RemindPresenter) presenter).messages);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(remindAdapter);

        remindAdapter.setLoadMoreView(new LoadMoreView());
        // This activity is the load-more listener; see onLoadMoreRequested().
        remindAdapter.setOnLoadMoreListener(this, mRecyclerView);

        initBackClick();
    }

    /**
     * The presenter comes from initTitleLayout, and each cast to RemindPresenter in this class
     * depends on that.
     */
    @Override
    protected BasePresenter createPresenter() {
        return initTitleLayout();
    }

    @Override
    public void initConfig() {
        config.titleBarColor = R.color.white;
        config.showTitleBar = true;
        config.titleText = ResourceUtils.getString(R.string.string_service_remind);
        config.titleTextColor = R.color.color_232f43;
    }

    /**
     * Here the base class hides its loading view first; the pull-down refresh and the load-more
     * footer are ended after it.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        springView.finishRefresh();
        remindAdapter.loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        remindAdapter.setEmptyView(EmptyViews.createEmptyWithImage(R.mipmap.icon_empty, ResourceUtils.getString(R.string.string_no_msg)));
    }

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            ((RemindPresenter) presenter).reload();
        }
    }

    /**
     * Confirms a deletion with a toast, then reloads the whole list instead of removing the row
     * locally.
     */
    @Override
    public void notifyItemChanged() {
        ToastUtils.show("删除成功");
        ((RemindPresenter) presenter).reload();
    }

    @Override
    public void onLoadMoreEnd() {
        remindAdapter.loadMoreEnd();
    }

    @Override
    public void onInquiryIgnored() {
        ToastUtils.show("您已忽略此条询价");
    }

    /**
     * The next page is requested 500 ms after the footer asks for it, posted on the RecyclerView.
     * The network check runs when the delayed task runs, not when it is posted.
     */
    @Override
    public void onLoadMoreRequested() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkNetwork()) {
                    ((RemindPresenter) presenter).loadNextPage();
                }
            }
        }, 500);
    }

    /**
     * Redraws the list, and asks the presenter to mark everything read only when count is
     * non-zero, so an already-read list sends no mark request. The refresh event is posted either
     * way.
     */
    @Override
    public void setUnreadNum(int count) {
        remindAdapter.notifyDataSetChanged();
        if(count != 0) {
            ((RemindPresenter) presenter).markAllRead();
        }

        EventBus.getDefault().post(new ValueEvent("refresh"));
    }

    /**
     * Opens the enquiry detail only for a non-empty id that parses as an int. "12" opens enquiry
     * 12, "" does nothing, and "abc" only prints the stack trace.
     */
    @Override
    public void openInquiry(String id) {
        if(!TextUtils.isEmpty(id)) {
            try {
                EnquiryDetailActivity.start(this, Integer.parseInt(id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers this activity for pull-to-refresh and wires both row taps and the delete icon on
     * each row.
     */
    private void initBackClick() {
        springView.setListener(this);

        remindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is taken from the adapter, and openRemindDetail also handles a null
                // result.
                RemindBean bean = (RemindBean) adapter.getItem(position);
                openRemindDetail(bean);
            }
        });
        remindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // The delete icon opens a one-option bottom menu. Only option 0, the delete
                    // entry, acts, and it dismisses the menu before the network check, so the menu
                    // closes even offline.
                    case R.id.iv_delete:
                        final BottomPopupMenu menu = new BottomPopupMenu(RemindActivity.this);
                        menu.setOptions(new String[]{getString(R.string.delete_note)});
                        menu.setOptionColors(new int[]{ResourceUtils.getColor(R.color.color_ff3b30)});
                        menu.show();
                        menu.setOnOptionClickListener(new BottomPopupMenu.OnOptionClickListener() {
                            @Override
                            public void onOptionClick(int which) {
                                switch (which) {
                                    case 0:
                                        menu.dismiss();

                                        if(checkNetwork()) {
                                            ((RemindPresenter) presenter).deleteMessage(((RemindBean) adapter.getItem(position)).getId());
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Routes by subCat alone; a null bean, a null subCat or a code with no case opens nothing.
     * Order codes go to the order detail with referId as text. Product reviews open the evaluation
     * list with "switch_prod" set to true, and shop reviews open it without that extra. New orders
     * open the order home screen.
     */
    private void openRemindDetail(RemindBean bean) {
        // 消息跳转
        if(bean != null && bean.getSubCat() != null) {
            // One Intent is shared by the branches that start an activity directly; the branches
            // that use start helpers ignore it.
            Intent intent = new Intent();

            String referId = bean.getReferId();
            switch (bean.getSubCat()) {
                case RemindBean.MESSAGE_SUB_CAT_QUESTION_REPLY: // 问答回复
                    // referId must be a non-empty decimal int; otherwise the tap does nothing
                    // beyond a printed stack trace.
                    if(!TextUtils.isEmpty(referId)) {
                        try{
                            QuestionDetailActivity.start(this, Integer.parseInt(referId), false);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case RemindBean.MESSAGE_SUB_CAT_ORDER_NEW: // 新订单
                    intent.setClass(AppContext.getContext(), OrderHomeActivity.class);
                    startActivity(intent);
                    break;
                case RemindBean.MESSAGE_SUB_CAT_ORDER_NOTE_NEW: // 新备注
                    OrderUtils.getInstance().startOrderDetailActivity(context, referId, "");
                    break;
                case RemindBean.MESSAGE_SUB_CAT_ORDER_PAID: // 客户已付款
                case RemindBean.MESSAGE_SUB_CAT_ORDER_REFUND_DELIVERY: //客户申请退款/货
                case RemindBean.MESSAGE_SUB_CAT_ORDER_CLOSE: //客户取消订单
                case RemindBean.MESSAGE_SUB_CAT_ORDER_REFUND_DELIVER_OUT_DATE:
                case RemindBean.MESSAGE_SUB_CAT_ORDER_CLOSE_PAY_OUT_DATE:
                case RemindBean.MESSAGE_SUB_CAT_ORDER_REFUND:
                case RemindBean.MESSAGE_SUB_CAT_ORDER_AUTO_CONFIRM_DELIVER: //自动确认收货
                    OrderUtils.getInstance().startOrderDetailActivity(context, referId, "");

                    break;
                case RemindBean.MESSAGE_SUB_CAT_PRODUCT_COMMENT_NEW: //客户产品评价
                case RemindBean.MESSAGE_SUB_CAT_PRODUCT_COMMENT_APPEND: //客户追加评价
                    intent.setClass(AppContext.getContext(), EvaluationListActivity.class);
                    intent.putExtra("switch_prod", true);
                    startActivity(intent);

                    break;
                case RemindBean.MESSAGE_SUB_CAT_COMPANY_COMMENT_NEW: //客户店铺评价
                    intent.setClass(AppContext.getContext(), EvaluationListActivity.class);
                    startActivity(intent);

                    break;
                case RemindBean.MESSAGE_SUB_CAT_CUSTOMER_NEW: // 新客户
                    // Same rule as for question replies: an empty or non-numeric referId opens
                    // nothing.
                    if(!TextUtils.isEmpty(referId)) {
                        try{
                            CustomerDetailActivity.start(this, Integer.parseInt(referId));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                // The enquiry is fetched first; the presenter reports back through onInquiryIgnored or
                // openInquiry.
                case RemindBean.MESSAGE_SUB_CAT_INQUIRY_NEW: // 新询价单
                    ((RemindPresenter) presenter).loadInquiryDetail(referId);

                    break;
            }
        }
    }

    /**
     * Constructs the presenter that createPresenter returns, with this activity as its view.
     */
    protected RemindPresenter initTitleLayout() {
        return new RemindPresenter(this);
    }
}
