/*
 * Home screen fragment that shows a company name and logo above a RecyclerView of typed
 * HomePageBean rows, and sends taps on rows, on views inside rows and on fixed buttons to other
 * activities. HomePagePresenter supplies the data and answers through showHomeData and
 * hideLoading. Loads are started on resume, on SpringView pull-to-refresh and on a "refresh"
 * ValueEvent from EventBus. Until the first data arrives, the adapter shows the presenter's
 * placeholder rows in placeholder mode. A scroll listener tracks how far the list has scrolled,
 * fades in a button bar, and snaps a partly scrolled header fully open or fully closed.
 */
package com.vellevan.laikeyi.view.home.view;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.event.ValueEvent;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.company.view.CompanyPageActivity;
import com.vellevan.laikeyi.view.customer.view.CustomerRecommendActivity;
import com.vellevan.laikeyi.view.enquiry.view.EnquiryListActivity;
import com.vellevan.laikeyi.view.evaluation.view.activity.EvaluationListActivity;
import com.vellevan.laikeyi.view.home.contract.HomePageView;
import com.vellevan.laikeyi.view.home.adapter.HomePageAdapter;
import com.vellevan.laikeyi.view.home.presenter.HomePagePresenter;
import com.vellevan.laikeyi.view.home.bean.HomePageBean;
import com.vellevan.laikeyi.view.home.bean.IntegrationBean;
import com.vellevan.laikeyi.view.order.orderlist.view.OrderHomeActivity;
import com.vellevan.laikeyi.view.product.view2.ProductListActivity;
import com.vellevan.laikeyi.view.question.view.QuestionDetailActivity;
import com.vellevan.laikeyi.view.question.view.QuestionListHomeActivity;
import com.vellevan.laikeyi.view.remind.view.RemindActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageFragment extends BaseMvpFragment implements SpringView.RefreshListener,HomePageView {

    @BindView(R.id.spring_view) SpringView springView;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.layout_assign) ConstraintLayout layoutAssign;
    @BindView(R.id.iv_logo) RoundImage ivLogo;
    @BindView(R.id.iv_logo_holder) RoundImage ivLogoHolder;
    @BindView(R.id.tv_company_name) TextView tvCompanyName;
    @BindView(R.id.tv_company_name_holder) TextView tvCompanyNameHolder;
    @BindView(R.id.tv_assign) TextView tvAssign;
    @BindView(R.id.layout_btns) LinearLayout layoutBtns;

    private HomePageAdapter homeAdapter;
    /**
     * Running sum of every dy the list has reported, so it tracks the distance scrolled from the
     * top; only onScrolled changes it.
     */
    private int scrollOffset;
    /**
     * Height of the list's first child, measured on the first scroll event; it stays 0 until then,
     * and both the snapping and the bar alpha depend on it.
     */
    private int headerHeight;
    /**
     * Direction of the last onScrolled call; a dy of 0 counts as up.
     */
    private boolean scrollingUp;

    //首页列表滚动监听
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops with the header partly out of view, the list finishes the move
            // in the last direction. With a 300 px header and an offset of 120, scrolling down
            // goes 180 more to hide the header, and scrolling up goes back 120 to the top. Offsets
            // of 0, or of at least the header height, are left alone.
            if(newState==RecyclerView.SCROLL_STATE_IDLE){
                // take action when scroll state is idle.
                if(!scrollingUp&&scrollOffset>0&&scrollOffset<headerHeight){
                    // scrolled down: finish hiding the header
                    recyclerView.smoothScrollBy(0, headerHeight - scrollOffset);
                }else if (scrollingUp&&scrollOffset>0&&scrollOffset<headerHeight) {
                    // scrolled up: scroll back to the top
                    recyclerView.smoothScrollBy(0, - scrollOffset);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The height is measured lazily because the first child has no size before layout; if
            // there is no first child, it stays 0 and is tried again on the next event.
            if (headerHeight == 0) {
                // measure header height in first scroll event
                View header = recyclerView.getChildAt(0);
                if (header != null) {
                    headerHeight = header.getHeight();
                }
            }

            scrollOffset += dy;

            if (dy > 0) {
                // check if scroll up or down
                scrollingUp = false;
            } else {
                scrollingUp = true;
            }

            // Fraction of the header scrolled past, used as the button bar's alpha: an offset of
            // 150 with a 300 px header gives 0.5.
            float scale=(float)scrollOffset/(float) headerHeight;

            // At the very top the bar is removed from layout with GONE; any other offset shows it
            // at the computed alpha.
            if(scrollOffset==0) {
                layoutBtns.setVisibility(View.GONE);
                layoutBtns.setAlpha(scale);
            }else{
                layoutBtns.setVisibility(View.VISIBLE);
                layoutBtns.setAlpha(scale);
            }

        }
    };

    /**
     * Handles clicks on views inside 101003 rows; only the more-recommendations view opens an
     * activity, and other ids are ignored.
     */
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more_recommend:
                startActivity(new Intent(context, CustomerRecommendActivity.class));
                break;
            default:

                break;

        }

    }

    /**
     * Presenter callback with loaded data: it hides the placeholder name and logo views, fills the
     * real ones, then takes the adapter out of placeholder mode before swapping in the new rows.
     */
    @Override
    public void showHomeData(String companyName, String companyImg, List<HomePageBean> mListTemp) {
        if (recyclerView != null) {
            recyclerView.scrollTo(0, 0);
        }

        tvCompanyNameHolder.setVisibility(View.GONE);
        ivLogoHolder.setVisibility(View.GONE);

        tvCompanyName.setText(companyName);

        // The image URL is built from the relative companyImg path, with the default company logo
        // resource passed as the fallback image.
        ImageLoader.load(UrlBuilder.getImageUrl(companyImg), ivLogo, R.mipmap.default_company_logo);

        // homeAdapter is created in initView, so data that arrives before then updates only the
        // header views.
        if (null != homeAdapter) {
            homeAdapter.setPlaceholder(false);
            homeAdapter.setNewData(mListTemp);
        }

    }

    @OnClick(R.id.iv_ask_price) void askPrice(){
        startActivity(new Intent(context, EnquiryListActivity.class));
    }

    @OnClick(R.id.tv_assign) void assign(){
        // Before the lookup, each "@" in the config key is replaced with the H5 base URL; the
        // first "@" in the value found is then replaced the same way, giving the URL that
        // MyWebViewActivity opens.
        String url = ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_APPLY_TO_JOIN_URL.getDecode().replace("@", UrlBuilder.getH5Url())).replaceFirst("@", UrlBuilder.getH5Url());
        MyWebViewActivity.start(context, url, "webview_title_input", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initView() {

        // Registered here and unregistered in onDestroyView, so messageRefresh receives events
        // only while the view exists.
        EventBus.getDefault().register(this);

        springView.setListener(this);

        // The presenter's placeholder rows fill the list until showHomeData replaces them.
        homeAdapter = new HomePageAdapter(((HomePagePresenter) presenter).getPlaceholderItems());
        homeAdapter.setPlaceholder(true);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(homeAdapter);

        // Row taps dispatch on the row's item type. A 101005 row carries a QuestionListBean whose
        // id opens the question detail; nothing happens if that content is null.
        homeAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            HomePageBean homePageBean = (HomePageBean) adapter.getData().get(position);
            switch (homePageBean.getItemType()) {
                case 101005:
                    IntegrationBean.QuestionListBean questionListBean = (IntegrationBean.QuestionListBean) homePageBean.getContent();
                    if (questionListBean != null) {
                        QuestionDetailActivity.start(getActivity(), questionListBean.getQuestionId(), true);
                        overrideAnim();
                    }
                    break;
                case 101006:
                    startActivity(new Intent(context, RemindActivity.class));
                    break;
                default:
                    break;
            }
        });

        // Taps on views inside a row dispatch first on the row type, then on the tapped view's id;
        // any id not listed for its type does nothing.
        homeAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            switch (((HomePageBean) adapter.getData().get(position)).getItemType()) {
                case 101002:
                    switch (view.getId()) {
                        case R.id.layout_evaluation:
                            goEvaluation();
                            break;
                        case R.id.layout_order:
                            OrderHomeActivity.start(getActivity());
                            getActivity().overridePendingTransition(R.anim.anim_activity_new_in, R.anim.anim_activity_old_out);
                            break;
                        case R.id.layout_ask_price:
                            startActivity(new Intent(context, EnquiryListActivity.class));
                            break;
                        default:
                            break;
                    }
                    break;
                case 101003:
                    onViewClick(view);
                    break;
                case 101007:
                    if (view.getId() == R.id.tv_interact_more) {
                        QuestionListHomeActivity.start(getActivity());
                        overrideAnim();
                    }
                    break;
                case 101001:
                    if (view.getId() == R.id.tv_go_prods) {
                        ProductListActivity.start(context, 0);
                        getActivity().overridePendingTransition(R.anim.anim_activity_new_in, R.anim.anim_activity_old_out);
                    }
                    break;
                default:
                    break;

            }

        });

        //为recyclerview添加滚动监听
        recyclerView.addOnScrollListener(scrollListener);

        // The join layout is made visible only when the visitor flag is set; otherwise it keeps
        // its inflated visibility.
        if(UserCache.getBoolean("visitor")) layoutAssign.setVisibility(View.VISIBLE);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from showNoNetworkView, which builds a HomePagePresenter bound to
        // this view; later code casts presenter back to that type.
        return showNoNetworkView();
    }

    @Override
    public void hideLoading() {
        // The presenter calls this after a load to stop the pull-to-refresh animation.
        springView.finishRefresh();
    }

    @OnClick({R.id.iv_logo, R.id.tv_company_name}) void goCompanyHomePage(){
        startActivity(new Intent(context, CompanyPageActivity.class));
    }

    @OnClick(R.id.iv_evaluation)
    void goEvaluation() {
        Intent intent = new Intent();
        intent.setClass(context, EvaluationListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_order)
    void goOrder() {
        OrderHomeActivity.start(getActivity());
    }

    protected HomePagePresenter showNoNetworkView() {
        return new HomePagePresenter(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only when checkNetworkWithView returns true.
        if (checkNetworkWithView()) {
            ((HomePagePresenter) presenter).loadHomePage();
        }
    }

    @Subscribe
    public void messageRefresh(ValueEvent event){
        // Any ValueEvent whose value is exactly "refresh" reloads the page, with no network check,
        // unlike onRefresh and onResume.
        if("refresh".equals(event.getValue()))
            ((HomePagePresenter) presenter).loadHomePage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from any activity started here refreshes the
        // page.
        if (checkNetworkWithView()) {
            ((HomePagePresenter) presenter).loadHomePage();
        }

    }


}
