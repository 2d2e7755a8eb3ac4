/*
 * Shows a sales statistics screen. On start it reads a date type from the launching intent and
 * fills in the period and date labels. If the network check passes, it asks the SalesStatPresenter
 * to load figures for that range. The presenter answers through showSaleStatistics, which sends
 * each result, by its type, to a group of text views and, for type 4, to a two-slice pie chart.
 * Tapping the date bar opens a popup that is built on first use; each of its seven choices resets
 * the query range and reloads. The presenter field is cast to SalesStatPresenter throughout, which
 * holds because createPresenter builds that type.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.view.statistic.bean.SaleStatisticBean;
import com.vellevan.laikeyi.view.statistic.contract.SaleStatisticView;
import com.vellevan.laikeyi.view.statistic.date.StatisticDateHelper;
import com.vellevan.laikeyi.view.statistic.presenter.SalesStatPresenter;
import com.vellevan.laikeyi.widget.popupwindow.TagPopUpWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售统计
 */
public class StatisticSalesActivity extends BaseMvpActivity implements SaleStatisticView {

    @BindView(R.id.pc_chart)
    PieChart mChart;
    @BindView(R.id.tv_sales_money)
    TextView tvSalesMoney;
    @BindView(R.id.tv_buy_customer_num)
    TextView tvBuyCustomerNum;
    @BindView(R.id.tv_rebuy_customer_num)
    TextView tvReBuyCustomerNum;
    @BindView(R.id.tv_sales_yesterday_money)
    TextView tvSalesYesterdayMoney;

    @BindView(R.id.tv_sales_yesterday)
    TextView tvSalesYesterday;
    @BindView(R.id.tv_sales_yesterday_compare_rate)
    TextView tvSalesYesterdayCompareRate;
    @BindView(R.id.tv_sales_yesterday_compare)
    TextView tvSalesYesterdayCompare;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_yesterday_money)
    TextView tvOrderYesterdayMoney;
    @BindView(R.id.tv_order_yesterday)
    TextView tvOrderYesterday;
    @BindView(R.id.tv_order_yesterday_rate)
    TextView tvOrderYesterdayRate;

    @BindView(R.id.tv_order_average_money)
    TextView tvOrderAverageMoney;
    /**
     * Shows the comparison-period value for type 3 (per-order average) results.
     */
    @BindView(R.id.tv_order_average_yesterday_money)
    TextView tvOrderYesterdayRateCompare;

    @BindView(R.id.tv_order_average_yesterday)
    TextView tvOrderAverageYesterday;
    @BindView(R.id.tv_order_average_yesterday_rate)
    TextView tvOrderAverageYesterdayRate;
    @BindView(R.id.tv_order_average_yesterday_compare)
    TextView tvOrderAverageYesterdayRateCompare;

    /**
     * Shows the "较" period caption for type 2 (order count) results.
     */
    @BindView(R.id.tv_order_yesterday_rate_compare)
    TextView tvOrderYesterdayRateCompare2;
    @BindView(R.id.tv_definition)
    TextView tvDefinition;

    @BindView(R.id.tv_static_date)
    TextView tvStaticDate;
    @BindView(R.id.tv_static_period)
    TextView tvStaticPeriod;
    @BindView(R.id.layout_date)
    RelativeLayout layoutDate;
    /**
     * Built on the first tap of the date bar and reused afterwards, so its height and initial
     * selection are fixed when it is first built.
     */
    private TagPopUpWindow popupWindow;

    /**
     * Read from the intent extra "date_type" on each refresh, 0 when absent. It picks the labels
     * and the query start, and it is also passed as the popup's initially selected index.
     */
    private int dateType;


    /**
     * Builds the pie's two slices: the first is ratio and the second is what remains of 100. A
     * ratio of 35.5 gives slices of 35.5 and 64.5, drawn in the first and second colour.
     */
    private PieData createPieData(float ratio) {
        List<PieEntry> pieValues = new ArrayList();
        pieValues.add(new PieEntry(ratio, 0));
        pieValues.add(new PieEntry(100 - ratio, 1));
        // 饼图数据
        PieDataSet dataSet = new PieDataSet(pieValues, "");
        // The two colours below match the two entries in order, so adding an entry needs a third
        // colour.
        dataSet.setSliceSpace(0);
        ArrayList<Integer> colors = new ArrayList();
        colors.add(ResourceUtils.getColor(R.color.color_079cf2));
        colors.add(ResourceUtils.getColor(R.color.color_d4efff));
        dataSet.setColors(colors);
        // A zero shift keeps a touched slice from moving outward. Values are not drawn on the
        // slices; the percentage appears only as the centre text set in setupPieChart.
        dataSet.setSelectionShift(0);
        dataSet.setDrawValues(false);
        return new PieData(dataSet);
    }

    /**
     * Styles the chart as a ring with a white hole at 65% of the radius, with no legend, entry
     * labels or description. It turns off touch rotation, puts the given text in the centre and
     * attaches the data last.
     */
    private void setupPieChart(PieChart mChart, PieData data, String customCenterText) {
        // 半透明圈
        mChart.setTransparentCircleRadius(0f);
        // 设置显示饼图中心的文字
        mChart.setDrawCenterText(true);
        // 设置是否显示饼图中心空洞
        mChart.setDrawHoleEnabled(true);

        mChart.setRotationEnabled(false);
        // 不显示为百分比
        mChart.setUsePercentValues(false);
        // 设置是否显示圆洞
        mChart.setDrawHoleEnabled(true);
        // 设置中央洞的半径为65%半径
        mChart.setHoleRadius(65f);
        mChart.setHoleColor(Color.WHITE);

        // 不显示每一项在PieChart上显示的文字及颜色
        mChart.setDrawEntryLabels(false);
        // 设置不显示文字
        mChart.setDrawEntryLabels(false);

        // 不绘制标记视图
        mChart.setDrawMarkerViews(false);
        mChart.setDescription(null);
        // customCenterText, such as "35.5%", is passed through SpannableUtils.formatRateText with
        // these sizes and colour before it is shown in the hole.
        mChart.setCenterText(SpannableUtils.formatRateText(customCenterText, 70, 50, ResourceUtils.getColor(R.color.color_4b586e)));
        mChart.setCenterTextSize(14f);
        mChart.setCenterTextColor(ResourceUtils.getColor(R.color.color_8992a2));
        // Runs on every call, so each new type 4 result replays a 1000 ms animation on both axes.
        mChart.animateXY(1000, 1000);
        // 去掉图示的文字
        mChart.getLegend().setEnabled(false);
        // 用来放置饼形图数据
        mChart.setData(data);
    }

    /**
     * 展示变化符
     */
    private void showChangeIndicator(SaleStatisticBean item, TextView textView) {
        // The sign of getLable, not of the percentage, picks the style. Zero clears any arrow and
        // uses color_4b586e; a negative value shows the down arrow in color_71c009; a positive
        // value shows the up arrow in color_f44236.
        if (item.getLable() == 0) {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.color_4b586e));
        } else if (item.getLable() < 0) {
            Drawable indicatorDrawable = getResources().getDrawable(R.mipmap.statistic_down);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // first. Without them the arrow would have no size and would not appear.
            indicatorDrawable.setBounds(0, 0, indicatorDrawable.getMinimumWidth(), indicatorDrawable.getMinimumHeight());
            textView.setCompoundDrawables(indicatorDrawable, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.color_71c009));
        } else {
            Drawable indicatorDrawable = getResources().getDrawable(R.mipmap.statistic_up);
            indicatorDrawable.setBounds(0, 0, indicatorDrawable.getMinimumWidth(), indicatorDrawable.getMinimumHeight());
            textView.setCompoundDrawables(indicatorDrawable, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.color_f44236));
        }
        // Set in every branch. A percentage of "-8.2" gives "-8.2%", and a null percentage shows
        // "null%".
        textView.setText(item.getIncreasePercentage() + "%");
    }


    /**
     * Reads the date type and sets the date and period labels from it. Only when
     * checkNetworkWithView passes does it set the query range, from
     * StatisticDateHelper.getDateValue(dateType) to today, and load. Otherwise the labels change
     * but no request is made.
     */
    private void onRefresh() {
        dateType = getIntent().getIntExtra("date_type", 0);
        // Type 0 shows the current time through the statistic_time_detail string instead of a
        // range.
        if (dateType > 0) {
            tvStaticDate.setText(StatisticDateHelper.getDateRangeText(dateType));
        } else {
            tvStaticDate.setText(getString(R.string.statistic_time_detail, DateUtil.currentTime()));
        }
        tvStaticPeriod.setText(StatisticDateHelper.getDateLabel(dateType));
        if (checkNetworkWithView()) {
            ((SalesStatPresenter) presenter).setQueryRange(StatisticDateHelper.getDateValue(dateType), DateUtil.today());
            ((SalesStatPresenter) presenter).loadSalesStat();
        }
    }

    /**
     * Builds the period popup on the first call and shows it at the date bar; later calls only
     * show the existing popup.
     */
    private void initTitleLayout() {
        if (popupWindow == null) {
            ArrayList<TagPopUpWindow.TagItem> items = new ArrayList();
            items.add(new TagPopUpWindow.TagItem("今日"));
            items.add(new TagPopUpWindow.TagItem("近1周"));
            items.add(new TagPopUpWindow.TagItem("近2周"));
            items.add(new TagPopUpWindow.TagItem("近1月"));
            items.add(new TagPopUpWindow.TagItem("近3月"));
            items.add(new TagPopUpWindow.TagItem("近6月"));
            items.add(new TagPopUpWindow.TagItem("近1年"));
            // The popup height is the screen height minus the bar's top in the window and minus
            // its height, which leaves the space below the bar. For example, a 1920 px screen, a
            // top of 300 and a bar of 120 give 1500. The bar is measured only at first build.
            int location[] = new int[2];
            layoutDate.getLocationInWindow(location);
            int height = location[1];
            int titleHeight = layoutDate.getHeight();
            popupWindow = new TagPopUpWindow.Builder(context)
                    .spanCount(4)
                    .paddingTop(ResourceUtils.dp2px(30))
                    .paddingBottom(ResourceUtils.dp2px(29))
                    .height(ResourceUtils.getScreenHeight(StatisticSalesActivity.this) - titleHeight - height)
                    .items(items)
                    .selectedIndex(dateType)
                    .itemListener(new TagPopUpWindow.TagItemClickListener() {
                        @Override
                        public void onItemSelected(TagPopUpWindow.TagItem item, int selectedIndex) {
                            // The period label changes even if the network check then fails; in
                            // that case the date range and the data stay as they were.
                            tvStaticPeriod.setText(item.text);
                            if (checkNetwork()) {
                                // Each case index matches the position of the item added above,
                                // from 0 for today up to 6 for one year. The shown range uses
                                // slash-formatted dates and the query range uses DateUtil's ymd
                                // helpers; both end today.
                                switch (selectedIndex) {
                                    case 0:
                                        tvStaticDate.setText(((SalesStatPresenter) presenter).formatRange(
                                                DateUtil.formatNow(DateUtil.slashFormat),
                                                DateUtil.formatNow(DateUtil.slashFormat)));
                                        ((SalesStatPresenter) presenter).setQueryRange(
                                                DateUtil.today(), DateUtil.today());
                                        break;
                                    case 1:
                                        tvStaticDate.setText(((SalesStatPresenter) presenter).formatRange(
                                                DateUtil.formatWeeksAgo(DateUtil.slashFormat, 1),
                                                DateUtil.formatNow(DateUtil.slashFormat)));
                                        ((SalesStatPresenter) presenter).setQueryRange(
                                                DateUtil.ymdWeeksAgo(1), DateUtil.today());
                                        break;
                                    case 2:
                                        tvStaticDate.setText(((SalesStatPresenter) presenter).formatRange(
                                                DateUtil.formatWeeksAgo(DateUtil.slashFormat, 2),
                                                DateUtil.formatNow(DateUtil.slashFormat)));
                                        ((SalesStatPresenter) presenter).setQueryRange(
                                                DateUtil.ymdWeeksAgo(2), DateUtil.today());
                                        break;
                                    case 3:
                                        tvStaticDate.setText(((SalesStatPresenter) presenter).formatRange(
                                                DateUtil.formatMonthsAgo(DateUtil.slashFormat, 1),
                                                DateUtil.formatNow(DateUtil.slashFormat)));
                                        ((SalesStatPresenter) presenter).setQueryRange(
                                                DateUtil.ymdMonthsAgo(1), DateUtil.today());
                                        break;
                                    case 4:
                                        tvStaticDate.setText(((SalesStatPresenter) presenter).formatRange(
                                                DateUtil.formatMonthsAgo(DateUtil.slashFormat, 3),
                                                DateUtil.formatNow(DateUtil.slashFormat)));
                                        ((SalesStatPresenter) presenter).setQueryRange(
                                                DateUtil.ymdMonthsAgo(3), DateUtil.today());
                                        break;
                                    case 5:
                                        tvStaticDate.setText(((SalesStatPresenter) presenter).formatRange(
                                                DateUtil.formatMonthsAgo(DateUtil.slashFormat, 6),
                                                DateUtil.formatNow(DateUtil.slashFormat)));
                                        ((SalesStatPresenter) presenter).setQueryRange(
                                                DateUtil.ymdMonthsAgo(6), DateUtil.today());
                                        break;
                                    case 6:
                                        tvStaticDate.setText(((SalesStatPresenter) presenter).formatRange(
                                                DateUtil.formatLastYear(DateUtil.slashFormat),
                                                DateUtil.formatNow(DateUtil.slashFormat)));
                                        ((SalesStatPresenter) presenter).setQueryRange(
                                                DateUtil.lastYearYmd(), DateUtil.today());
                                        break;
                                }
                                ((SalesStatPresenter) presenter).loadSalesStat();
                            }

                        }
                    }).build();
            popupWindow.show(layoutDate);
        } else {
            popupWindow.show(layoutDate);
        }
    }

    @Override
    public void showSaleStatistics(List<SaleStatisticBean> saleStatisticBeans) {
        // Each bean's type string picks its view group: "1" sales amount, "2" order count, "3"
        // per-order average, "4" customer counts and the pie. Any other type is skipped. If the
        // list holds several beans of one type, the last one is what stays on screen.
        for (SaleStatisticBean item : saleStatisticBeans) {
            switch (item.getType()) {
                case "1":
                    //销售额
                    tvSalesMoney.setText(SpannableUtils.formatWanSuffix(item.getNewVal(), 22, 16));
                    //对比
                    tvSalesYesterdayMoney.setText(item.getOldVal());
                    //同比
                    tvSalesYesterdayCompareRate.setText(item.getIncreasePercentage() + "%");
                    //销售额周期
                    tvSalesYesterday.setText(((SalesStatPresenter) presenter).getPeriodLabel());
                    //销售额对比周期
                    tvSalesYesterdayCompare.setText("较" + ((SalesStatPresenter) presenter).getPeriodLabel());
                    // showChangeIndicator writes the same rate text again and adds the arrow and
                    // colour.
                    showChangeIndicator(item, tvSalesYesterdayCompareRate);
                    break;
                case "2":
                    //订单量
                    tvOrderMoney.setText(SpannableUtils.formatWanSuffix(item.getNewVal(), 22, 16));
                    //对比
                    tvOrderYesterdayMoney.setText(item.getOldVal());
                    //周期
                    tvOrderYesterday.setText(((SalesStatPresenter) presenter).getPeriodLabel());
                    //同比
                    tvOrderYesterdayRateCompare2.setText("较" + ((SalesStatPresenter) presenter).getPeriodLabel());
                    // For types 2 and 3 the rate text is set only through showChangeIndicator.
                    showChangeIndicator(item, tvOrderYesterdayRate);
                    break;
                case "3":
                    //客单价
                    tvOrderAverageMoney.setText(SpannableUtils.formatWanSuffix(item.getNewVal(), 22, 16));
                    //对比
                    tvOrderYesterdayRateCompare.setText(item.getOldVal());
                    //周期
                    tvOrderAverageYesterday.setText(((SalesStatPresenter) presenter).getPeriodLabel());
                    //同比
                    tvOrderAverageYesterdayRateCompare.setText("较" + ((SalesStatPresenter) presenter).getPeriodLabel());
                    showChangeIndicator(item, tvOrderAverageYesterdayRate);
                    break;
                case "4":
                    //回头客数
                    tvReBuyCustomerNum.setText(SpannableUtils.formatWanSuffix(item.getNewVal(), 22, 16));
                    //购买客户数
                    tvBuyCustomerNum.setText(SpannableUtils.formatWanSuffix(item.getOldVal(), 22, 16));

                    // The new value is the repeat-customer count and the old value the
                    // buying-customer count. The percentage becomes the pie ratio: "20" gives
                    // slices of 20 and 80 with "20%" in the centre. A value that is not a number
                    // makes Float.parseFloat throw, which stops the loop.
                    PieData pieData = createPieData(Float.parseFloat(item.getIncreasePercentage()));
                    setupPieChart(mChart, pieData, item.getIncreasePercentage() + "%");
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic_sales;
    }

    /**
     * Bound to the date bar's click by the generated binding.
     */
    @OnClick(R.id.layout_date)
    void dateCheck() {
        initTitleLayout();
    }

    @Override
    protected void initData() {
        // Loading starts here through onRefresh.
        onRefresh();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The casts of presenter to SalesStatPresenter elsewhere rely on this returning the object
        // that initBaseViews builds.
        return initBaseViews();
    }

    @Override
    public void initConfig() {
        config.titleText = "销售统计";
        config.titleBarColor = R.color.transparent;
        config.showBackIcon = true;
        config.backIconBlack = R.mipmap.icon_back_white;
        config.titleTextColor = R.color.white;
    }

    @Override
    public void onPostInit() {

    }

    /**
     * An override must still return a SalesStatPresenter, as the return type requires, which keeps
     * those casts valid.
     */
    protected SalesStatPresenter initBaseViews() {
        return new SalesStatPresenter(this);
    }


}
