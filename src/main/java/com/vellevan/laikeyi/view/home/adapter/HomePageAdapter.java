/*
 * Binds the home screen's multi-type list, where each HomePageBean row's item type selects a
 * layout and its content object is cast to a matching type inside convert. One switch branch fills
 * each kind of row: action buttons, system messages, product counts, banner, recommended
 * customers, section title, question entries and footer. The placeholder flag is shared state that
 * is read during binding, so setPlaceholder must be called before the rows are bound for skeleton
 * views to appear. Product counts become a nested four-column grid. Recommended customers are
 * split into groups of three and shown as ViewPager cards.
 */
package com.vellevan.laikeyi.view.home.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseMultiItemQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.home.bean.BannerBean;
import com.vellevan.laikeyi.view.home.bean.HomePageBean;
import com.vellevan.laikeyi.view.home.bean.IntegrationBean;
import com.vellevan.laikeyi.view.home.bean.ProdCenterBean;
import com.vellevan.laikeyi.view.home.view.HomePageBanner;
import com.vellevan.laikeyi.view.product.view2.ProductListActivity;
import com.vellevan.laikeyi.widget.bagdeview.BadgeUtils;
import com.vellevan.laikeyi.widget.pagercard.CardGroup;
import com.vellevan.laikeyi.widget.pagercard.CardPagerAdapter;
import com.vellevan.laikeyi.widget.pagercard.ShadowTransformer;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends BaseMultiItemQuickAdapter<HomePageBean,BaseViewHolder> {
    /**
     * Read on every bind of the message, banner, question and recommend rows, where it switches
     * each between its content view and its skeleton view; it is also passed on to the card pager
     * adapter.
     */
    private boolean placeholder; // 是否是占位图

    public HomePageAdapter(List<HomePageBean> data) {
        super(data);

        // These type codes are the keys HomePagePresenter sets on its rows, so both places must
        // use the same codes for a row to get its layout.
        addItemType(101002, R.layout.item_homepage_btns);
        addItemType(101006, R.layout.item_homepage_msg);
        addItemType(101001, R.layout.item_homepage_prod_center);
        addItemType(101004, R.layout.item_homepage_first_ads);
        addItemType(101007, R.layout.item_homepage_interaction_title);
        addItemType(101005, R.layout.item_homepage_interaction);
        addItemType(101003, R.layout.item_homepage_recommend);
        addItemType(101009, R.layout.item_homepage_bottom);
    }

    /**
     * Only stores the flag and notifies nothing, so rows already on screen keep their old
     * visibility until they are bound again.
     */
    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageBean item) {
        switch (helper.getItemViewType()) {
            case 101002: // 待办按钮
                // The three button clicks go to the adapter's child click listener, so the hosting
                // screen decides what each one opens.
                helper.addOnClickListener(R.id.layout_order);
                helper.addOnClickListener(R.id.layout_evaluation);
                helper.addOnClickListener(R.id.layout_ask_price);

                IntegrationBean.ReadCountInfoBean readCountInfoBean = (IntegrationBean.ReadCountInfoBean) item.getContent();
                // Content is null on placeholder rows and when the response has no read counts; in
                // that case the badges are not touched.
                if (readCountInfoBean != null) {
                    BadgeUtils.showBadge(mContext, helper.getView(R.id.layout_evaluation), readCountInfoBean.getProductCommentsCount());
                    BadgeUtils.showBadge(mContext, helper.getView(R.id.layout_order), readCountInfoBean.getOrderCount());
                    BadgeUtils.showBadge(mContext, helper.getView(R.id.layout_ask_price), readCountInfoBean.getInquiryCount());
                }
                break;
            case 101006: // 系统消息
                // In placeholder mode the real content is hidden and the skeleton block is shown;
                // the banner and question branches repeat the same toggle.
                if(placeholder){
                    helper.setVisible(R.id.layout_content, false);
                    helper.setVisible(R.id.layout_place_holder, true);
                }else {
                    helper.setVisible(R.id.layout_content, true);
                    helper.setVisible(R.id.layout_place_holder, false);
                }

                IntegrationBean.SystemMessageBean messageBean = (IntegrationBean.SystemMessageBean) item.getContent();
                // Only the first two messages are shown, and with fewer than two the texts and the
                // dot are left untouched, which is also the path for placeholder rows with null
                // content; the presenter only adds a real message row when at least two exist.
                if (messageBean != null && messageBean.getMessageList() != null && messageBean.getMessageList().size() >= 2) {
                    IntegrationBean.SystemMessageBean.MessageListBean msgBeanFist = messageBean.getMessageList().get(0);
                    helper.setText(R.id.tv_msg01, "· " + msgBeanFist.getContent());
                    helper.setText(R.id.tv_time01, DateUtil.timeAgo(msgBeanFist.getCreateDate()));
                    IntegrationBean.SystemMessageBean.MessageListBean msgBeanNext = messageBean.getMessageList().get(1);
                    helper.setText(R.id.tv_msg02, "· " + msgBeanNext.getContent());
                    helper.setText(R.id.tv_time02, DateUtil.timeAgo(msgBeanNext.getCreateDate()));

                    // The dot depends only on the unread count, e.g. 3 shows it and 0 hides it.
                    if(messageBean.getUnReadNum()>0){
                        helper.setVisible(R.id.iv_dot, true);
                    }else {
                        helper.setVisible(R.id.iv_dot, false);
                    }
                }
                break;
            case 101001: // 产品中心
                helper.addOnClickListener(R.id.tv_go_prods);

                // recyclerView
                RecyclerView rcvProdCenter = helper.getView(R.id.rcv_prod_center);
                // Four columns, so the four entries from buildProdCenterList fill exactly one row.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext,4);
                ArrayList<ProdCenterBean> prodCenterBeans = buildProdCenterList(item);
                rcvProdCenter.setLayoutManager(layoutManager);
                HomePageProdCenterAdapter aseAdapter = new HomePageProdCenterAdapter(prodCenterBeans);
                rcvProdCenter.setAdapter(aseAdapter);
                aseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The clicked position (0 to 3, in the order built by buildProdCenterList)
                        // is passed unchanged to the product list screen, so reordering the
                        // entries changes which list opens.
                        ProductListActivity.start(mContext, position);
                    }
                });
                break;
            case 101004: // 第一区域广告位
                if(placeholder){
                    helper.setVisible(R.id.banner_home, false);
                    helper.setVisible(R.id.banner_place_holer, true);
                }else {
                    helper.setVisible(R.id.banner_home, true);
                    helper.setVisible(R.id.banner_place_holer, false);
                }

                // The banner source is a list holding one new empty BannerBean; this branch does
                // not read the row's content.
                HomePageBanner bannerView = helper.getView(R.id.banner_home);
                ArrayList<BannerBean> lists = new ArrayList<>();
                lists.add(new BannerBean());
                bannerView.setSource(lists);
                bannerView.setSource(lists).setIndicatorSelectorRes(R.drawable.dot_unfoucs,R.drawable.dot_foucs)
                        .setDelay(5)
                        .setPeriod(5)
                        .startScroll();
                break;
            case 101005: // 实施列表
                if(placeholder){
                    helper.setVisible(R.id.layout_content, false);
                    helper.setVisible(R.id.layout_place_holder, true);
                }else {
                    helper.setVisible(R.id.layout_content, true);
                    helper.setVisible(R.id.layout_place_holder, false);
                }

                // Content is one QuestionListBean per row, or null on skeleton rows, in which case
                // the texts stay unset.
                IntegrationBean.QuestionListBean questionListBean = (IntegrationBean.QuestionListBean) item.getContent();
                if (questionListBean != null) {
                    helper.setText(R.id.tv_title, questionListBean.getTitle());
                    helper.setText(R.id.tv_tag, questionListBean.getCatTypeName());
                    helper.setText(R.id.tv_content, questionListBean.getContent());
                    helper.setText(R.id.tv_date, DateUtil.formatDateAuto(questionListBean.getAddTime()));
                }
                break;
            case 101007: // 实施交流 标题
                helper.addOnClickListener(R.id.tv_interact_more);
                break;
            case 101003: // 推荐客户
                helper.addOnClickListener(R.id.tv_more_recommend);

                ViewPager viewPager = helper.getView(R.id.view_pager);
                // Content is the customer list set by the presenter; a null or empty list hides
                // the whole section and breaks out before the pager is configured.
                List<IntegrationBean.RecommendCustomerBean> recommendCustomerList = (List<IntegrationBean.RecommendCustomerBean>) item.getContent();
                if(recommendCustomerList==null||recommendCustomerList.size()==0){
                    helper.setVisible(R.id.layout_recommend, false);
                    break;
                }else {
                    helper.setVisible(R.id.layout_recommend, true);
                }

                // viewpager 填充部分屏幕高度
                if(recommendCustomerList.size()<3){
                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    layoutParams.height = ResourceUtils.dp2px(90)*recommendCustomerList.size();
                    viewPager.setLayoutParams(layoutParams);
                }else {
                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    layoutParams.height = ResourceUtils.dp2px(90)*3;
                    viewPager.setLayoutParams(layoutParams);
                }

                // A fresh pager adapter is built on every bind and carries the placeholder flag,
                // so the cards can draw skeletons.
                CardPagerAdapter pagerAdapter = new CardPagerAdapter(mContext);
                pagerAdapter.setPlaceholder(placeholder);
                List<CardGroup> cardItemBeans = buildCardItems(recommendCustomerList);
                for (int i = 0; i < cardItemBeans.size(); i++) {
                    pagerAdapter.addGroup(cardItemBeans.get(i));
                }

                ShadowTransformer shadowTransformer = new ShadowTransformer(viewPager, pagerAdapter);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setPageTransformer(false, shadowTransformer);
                // The limit equals the number of groups, so every card page stays created; e.g. 7
                // customers make 3 pages.
                viewPager.setOffscreenPageLimit(cardItemBeans.size());
                break;
            case 101009: // 实施交流 底部 显示更多

                break;
            default:
                break;
        }
    }

    /**
     * Always returns exactly four entries in a fixed order (total, promotion, new arrivals, low
     * stock); with null content, as on placeholder rows, every count is 0.
     */
    @NonNull
    private ArrayList<ProdCenterBean> buildProdCenterList(HomePageBean item) {
        // 产品列表数据
        IntegrationBean.ProductCountsBean productCountsList = (IntegrationBean.ProductCountsBean) item.getContent();

        ProdCenterBean bean1 = new ProdCenterBean();
        ProdCenterBean bean2 = new ProdCenterBean();
        ProdCenterBean bean3 = new ProdCenterBean();
        ProdCenterBean bean4= new ProdCenterBean();
        bean1.name = "全部产品";
        bean1.value = productCountsList==null?0:productCountsList.getTotalProducts();
        bean2.name = "促销产品";
        bean2.value = productCountsList==null?0:productCountsList.getPromotionProducts();
        bean3.name = "新品上架";
        bean3.value = productCountsList==null?0:productCountsList.getNewArriveProducts();
        bean4.name = "库存不足";
        bean4.value = productCountsList==null?0:productCountsList.getStockLackProducts();

        ArrayList<ProdCenterBean> prodCenterBeans = new ArrayList<>();
        prodCenterBeans.add(bean1);
        prodCenterBeans.add(bean2);
        prodCenterBeans.add(bean3);
        prodCenterBeans.add(bean4);
        return prodCenterBeans;
    }

    /**
     * Cuts the list into consecutive subList views of groupListSize items, the last one possibly
     * shorter, and returns null for null or empty input or a size below 1. The group count rounds
     * up: 7 items with size 3 give (7+3-1)/3 = 3 groups, covering [0,3), [3,6) and [6,7).
     */
    private List<List<IntegrationBean.RecommendCustomerBean>> splitIntoGroups(List<IntegrationBean.RecommendCustomerBean> allList, int groupListSize) {
        List<List<IntegrationBean.RecommendCustomerBean>> groupList = null;
        if (allList == null || allList.size() == 0 || groupListSize < 1) {
            return groupList;
        }
        groupList = new ArrayList<List<IntegrationBean.RecommendCustomerBean>>();
        int allListSize = allList.size();
        int groupCount = (allListSize + groupListSize -1 ) / groupListSize;
        for (int i = 0; i < groupCount; i++) {
            // The end index is clamped to the list size, so the last group never runs past the
            // end.
            groupList.add(allList.subList(i * groupListSize, (i + 1) * groupListSize > allListSize ? allListSize : (i + 1) * groupListSize));
        }
        return groupList;
    }

    /**
     * Wraps each group of up to three customers in a CardGroup, one per pager page; it relies on a
     * non-empty list, which the recommend branch checks before calling.
     */
    private List<CardGroup> buildCardItems(List<IntegrationBean.RecommendCustomerBean> recommendCustomerList) {
        ArrayList<CardGroup> list = new ArrayList<>();
        if(recommendCustomerList!=null){
            List<List<IntegrationBean.RecommendCustomerBean>> result = splitIntoGroups(recommendCustomerList, 3);
            for (int i = 0; i < result.size(); i++) {
                CardGroup cardGroup = new CardGroup();
                cardGroup.setCustomers(result.get(i));
                list.add(cardGroup);
            }
        }
        return list;
    }
}
