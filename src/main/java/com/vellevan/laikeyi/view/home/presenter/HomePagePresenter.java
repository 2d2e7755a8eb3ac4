/*
 * Loads the home page data for HomePageView and turns it into the ordered row list that
 * HomePageAdapter binds. start triggers a single POST whose body carries the admin flag from the
 * user cache. On a success code, the parsed IntegrationBean is flattened into rows whose type
 * codes must match the adapter's layout keys. getPlaceholderItems returns a fixed skeleton list
 * the screen can show before real data arrives.
 */
package com.vellevan.laikeyi.view.home.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.home.bean.HomePageBean;
import com.vellevan.laikeyi.view.home.bean.IntegrationBean;
import com.vellevan.laikeyi.view.home.contract.HomePageView;

import java.util.ArrayList;
import java.util.List;

public class HomePagePresenter implements BasePresenter {

    private HomePageView view;

    @Override
    public void start() {
        loadHomePage();
    }

    public HomePagePresenter(HomePageView view) {
        this.view = view;
    }

    /**
     * Loading is hidden as soon as a response arrives. Only code "0" then parses the result and
     * pushes the company name, logo and rows to the view; any other code leaves the current list
     * as it is.
     */
    public void loadHomePage() {
        RequestParameter homeListPalm = new RequestParameter();
        homeListPalm.isAdmin = UserCache.isAdmin();// 当前是否为管理员

        // compose with view.bindToLifecycle ties the subscription to the lifecycle the view
        // provides through BaseView.
        ApiClient.getInstance()
                .post("integration/MainPageService/loadLkyMainPageInfo.do", JSON.toJSONString(homeListPalm))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String message, String result) {
                        view.hideLoading();

                        if (code.equals("0")) {
                            IntegrationBean integrationBean = JSON.parseObject(result, IntegrationBean.class);
                            view.showHomeData(integrationBean.getCompanyName(), integrationBean.getCompanyLogo(), buildHomeItems(integrationBean));
                        }
                    }
                });
    }

    // 构建数据
    private List<HomePageBean> buildHomeItems(IntegrationBean integrationBean) {
        // Rows are appended in display order: buttons, optional messages, product counts, banner,
        // optional recommendations, section title, one row per question, then footer. For example,
        // one message, no recommendations and two questions give 101002, 101001, 101004, 101007,
        // 101005, 101005, 101009.
        ArrayList<HomePageBean> items = new ArrayList<>();

        // 待办事项
        HomePageBean item01 = new HomePageBean();
        item01.setItemType(101002);
        item01.setContent(integrationBean.getReadCountInfo());
        items.add(item01);

        // 系统消息,至少要有两条数据才呈现消息栏
        IntegrationBean.SystemMessageBean systemMessage = integrationBean.getSystemMessage();
        // The same at-least-two check is repeated in the adapter's message branch before any text
        // is filled.
        if (systemMessage != null && systemMessage.getMessageList() != null && systemMessage.getMessageList().size() >= 2) {
            HomePageBean item02 = new HomePageBean();
            item02.setItemType(101006);
            item02.setContent(integrationBean.getSystemMessage());
            items.add(item02);
        }

        // 产品中心
        HomePageBean item03 = new HomePageBean();
        item03.setItemType(101001);
        item03.setContent(integrationBean.getProductCounts());
        items.add(item03);

        // 第一区域广告位
        HomePageBean item31 = new HomePageBean();
        item31.setItemType(101004);
        item31.setContent(integrationBean.getMainPageAd());
        items.add(item31);

        // 推荐客户
        if(integrationBean.getRecommendCustomer()!=null&&integrationBean.getRecommendCustomer().size()!=0){// 至少是1条数据
            HomePageBean item04 = new HomePageBean();
            item04.setItemType(101003);
            item04.setContent(integrationBean.getRecommendCustomer());
            items.add(item04);
        }

        // 实施交流区域
        HomePageBean item05 = new HomePageBean();
        // The title row carries no content; the adapter only attaches the click for its more
        // button.
        item05.setItemType(101007);
        items.add(item05);

        // A null question list adds no question rows, so the title row is followed directly by the
        // footer.
        if (integrationBean.getQuestionList() != null) {
            List<IntegrationBean.QuestionListBean> questionList = integrationBean.getQuestionList();
            for (IntegrationBean.QuestionListBean questionListBean : questionList) {
                HomePageBean item06 = new HomePageBean();
                item06.setItemType(101005);
                item06.setContent(questionListBean);
                items.add(item06);
            }
        }

        // 实施交流尾部区域
        HomePageBean item07 = new HomePageBean();
        item07.setItemType(101009);
        items.add(item07);
        return items;
    }

    /**
     * Builds the skeleton list for placeholder mode. Every section is included, and most rows have
     * null content, so the adapter skips their texts. The recommendation row holds the same empty
     * customer six times, which the adapter splits into two pages of three at a height of 270dp.
     * Three empty question rows follow.
     */
    public List<HomePageBean> getPlaceholderItems(){
        List<HomePageBean> items = new ArrayList<>();
        // 待办事项
        HomePageBean item01 = new HomePageBean();
        item01.setItemType(101002);
        items.add(item01);

        // 系统消息
        HomePageBean item02 = new HomePageBean();
        item02.setItemType(101006);
        items.add(item02);

        // 产品中心
        HomePageBean item03 = new HomePageBean();
        item03.setItemType(101001);
        items.add(item03);

        // 第一区域广告位
        HomePageBean item31 = new HomePageBean();
        item31.setItemType(101004);
        items.add(item31);

        // 推荐客户
        IntegrationBean.RecommendCustomerBean customerBean = new IntegrationBean.RecommendCustomerBean();
        ArrayList<IntegrationBean.RecommendCustomerBean> beanList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            beanList.add(customerBean);
        }

        HomePageBean item04 = new HomePageBean();
        item04.setItemType(101003);
        item04.setContent(beanList);
        items.add(item04);

        // 实施交流区域
        HomePageBean item05 = new HomePageBean();
        item05.setItemType(101007);
        items.add(item05);

        for (int i = 0; i < 3; i++) {
            HomePageBean item06 = new HomePageBean();
            item06.setItemType(101005);
            items.add(item06);
        }

        // 实施交流尾部区域
        HomePageBean item07 = new HomePageBean();
        item07.setItemType(101009);
        items.add(item07);
        return items;
    }
}
