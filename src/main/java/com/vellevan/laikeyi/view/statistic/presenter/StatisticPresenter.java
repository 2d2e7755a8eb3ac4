/*
 * Drives the statistics home page: today's figures, figures for a range, and a line chart for the
 * chosen metric. start sends today's request and then loadKline, which sends both the range
 * statistics request and the chart request. The three responses are handled independently and may
 * arrive in any order. The query range defaults to one week ago through today and, together with
 * operationSet, is shared state that the setters change and loadKline reads. Chart responses are
 * turned into entries, x labels and y-axis bounds by the private helpers before a single showChart
 * call.
 */
package com.vellevan.laikeyi.view.statistic.presenter;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.data.Entry;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.NumberFormatUtil;
import com.vellevan.laikeyi.view.statistic.bean.StatBean;
import com.vellevan.laikeyi.view.statistic.bean.StatBean.CompareRsBean;
import com.vellevan.laikeyi.view.statistic.bean.StatisticBean;
import com.vellevan.laikeyi.view.statistic.bean.StatisticBean.KlineRsBean;
import com.vellevan.laikeyi.view.statistic.contract.StatisticHomeView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 统计页面（主页）
 */

public class StatisticPresenter implements BasePresenter {

    private StatisticHomeView view;

    /**
     * Sent only with the kline request; changing it has no effect until loadKline is called again.
     * Starts at the first card's type ("2", see buildCompareList), the card shown first.
     */
    private String operationSet = "2";
    /**
     * The bounds are also parsed by buildChartEntries, so they must match DateUtil.getYmdFormat,
     * otherwise that helper skips every point.
     */
    private String queryStartTime;
    private String queryEndTime;

    public StatisticPresenter(StatisticHomeView view) {
        this.view = view;

        queryStartTime = DateUtil.ymdWeeksAgo(1);
        queryEndTime = DateUtil.today();
    }

    @Override
    public void start() {
        loadTodayStat();
        loadKline();
    }

    public void setOperationSet(String operationSet) {
        this.operationSet = operationSet;
    }

    public void setQueryRange(String queryStartTime, String queryEndTime) {
        this.queryStartTime = queryStartTime;
        this.queryEndTime = queryEndTime;
    }

    /**
     * Both requests use the stored range at call time; today's figures are not refreshed here.
     */
    public void loadKline() {
        loadStat(queryStartTime, queryEndTime);
        loadKlineStat(queryStartTime, queryEndTime);
    }

    /**
     * loadStat and loadTodayStat both call statistics/loadStat.do with queryStyleTy "1"; this one
     * passes the whole bean to showStatistic, while the today request passes only its todayRs
     * part.
     */
    public void loadStat(String queryStartTime, String queryEndTime) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.queryStartTime = queryStartTime;
        requestParameter.queryEndTime = queryEndTime;
        requestParameter.queryStyleTy = "1";

        ApiClient.getInstance().post("statistics/loadStat.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String result, String errMsg, String data) {
                        if (result.equals("0")) {
                            StatBean statBean = JSON.parseObject(data, StatBean.class);
                            view.showStatistic(statBean);
                        }
                    }
                });
    }

    /**
     * The range is today to today, whatever the stored range is.
     */
    public void loadTodayStat() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.queryStartTime = DateUtil.today();
        requestParameter.queryEndTime = DateUtil.today();
        requestParameter.queryStyleTy = "1";

        ApiClient.getInstance().post("statistics/loadStat.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String result, String errMsg, String data) {
                        if (result.equals("0")) {
                            StatBean statBean = JSON.parseObject(data, StatBean.class);
                            view.showTodayRs(statBean.getTodayRs());
                        }
                    }
                });
    }

    /**
     * The operationSet handed to showChart is the field as read when the response arrives, which
     * is the requested value unless setOperationSet ran in between.
     */
    public void loadKlineStat(String queryStartTime, String queryEndTime) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.operationSet = operationSet;
        requestParameter.queryStartTime = queryStartTime;
        requestParameter.queryEndTime = queryEndTime;
        requestParameter.queryStyleTy = "1";

        ApiClient.getInstance().post("statistics/loadKlineStat.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String result, String errMsg, String data) {
                        if (result.equals("0")) {
                            StatisticBean statisticBean = JSON.parseObject(data, StatisticBean.class);
                            // A null kline list skips the chart and clearData entirely; an empty
                            // non-null list is charted with the default axis bounds.
                            if (statisticBean.getKlineRs() != null) {
                                // 生成chart数据
                                ArrayList<Entry> entries = buildChartEntries(statisticBean.getKlineRs());
                                // 生成x轴label
                                ArrayList<String> labels = buildXLabels(statisticBean.getKlineRs());
                                // 生成y轴动态最大
                                int yMax = calcAxisMax(statisticBean.getKlineRs());
                                // 生成y轴动态最小
                                int yMin = calcAxisMin(statisticBean.getKlineRs());
                                view.showChart(entries, labels, yMin, yMax, operationSet);

                                // clearData runs after each chart is shown.
                                view.clearData();
                            }
                        }
                    }
                });
    }

    /**
     * 计算yMax
     * 最大值的1.5倍，最小保证为10
     */
    private int calcAxisMax(List<KlineRsBean> rateList) {
        // An empty list returns the floor of 10 directly, because Collections.max throws on an
        // empty collection.
        if (rateList.isEmpty()) {
            return 10;
        }
        KlineRsBean maxRate = Collections.max(rateList, new Comparator<KlineRsBean>() {
            @Override
            public int compare(KlineRsBean o1, KlineRsBean o2) {
                return (int) (o1.getNum().get(0) - o2.getNum().get(0));
            }
        });
        // Uses the first value of each point's num list: a largest value of 30 gives 45, while 4
        // gives 6, which is raised to 10.
        int yMax = Math.max(10, (int) (maxRate.getNum().get(0) * 1.5));
        return yMax;
    }

    /**
     * 计算yMin
     * 最小值的0.5倍
     */
    private int calcAxisMin(List<KlineRsBean> rateList) {
        if (rateList.isEmpty()) {
            return 0;
        }
        // The comparator is reversed, so Collections.max returns the point with the smallest first
        // value.
        KlineRsBean maxRate = Collections.max(rateList, new Comparator<KlineRsBean>() {
            @Override
            public int compare(KlineRsBean o1, KlineRsBean o2) {
                return (int) (o2.getNum().get(0) - o1.getNum().get(0));
            }
        });
        // Half the smallest value, truncated toward zero: 7 gives 3 and -5 gives -2.
        int yMin = (int) (maxRate.getNum().get(0) * 0.5);
        return yMin;
    }

    /**
     * Each point is labelled by its time3 except the last, which uses time4, so three points give
     * labels from time3, time3 and time4.
     */
    private ArrayList<String> buildXLabels(List<KlineRsBean> rateList) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < rateList.size(); i++) {
            KlineRsBean rateBean = rateList.get(i);
            if (i == rateList.size() - 1) {
                labels.add(DateUtil.formatMonthDayShort(rateBean.getTime4()));
            } else {
                labels.add(DateUtil.formatMonthDayShort(rateBean.getTime3()));
            }
        }
        return labels;
    }

    private ArrayList<Entry> buildChartEntries(List<KlineRsBean> rateList) {
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < rateList.size(); i++) {
            KlineRsBean rateBean = rateList.get(i);
            Float numFloat = rateBean.getNum().get(0);
            try {
                // 周期长度不超过一周
                boolean longrun = DateUtil.getYmdFormat().parse(queryEndTime).getTime() - DateUtil.getYmdFormat().parse(queryStartTime).getTime() <= 1 * 7 * 24 * 60 * 60 * 1000;

                // For a range of up to 7 days each point's name is one date (time4 for the last
                // point, time3 otherwise); for longer ranges it is the time3-time4 span. Every
                // name adds a second line with the value truncated to an integer and formatted by
                // formatFloatWan.
                String xName = longrun ?
                        // 周期不超过一周，显示单天日期
                        i == rateList.size() - 1 ?
                                DateUtil.formatMonthDaySlash(rateBean.getTime4()) + "\n" + NumberFormatUtil.formatFloatWan((float) numFloat.intValue())
                                :
                                DateUtil.formatMonthDaySlash(rateBean.getTime3()) + "\n" + NumberFormatUtil.formatFloatWan((float) numFloat.intValue())
                        :
                        // 周期大于一周，显示日期范围
                        DateUtil.formatMonthDaySlash(rateBean.getTime3()) + "-" + DateUtil.formatMonthDaySlash(rateBean.getTime4()) + "\n" + NumberFormatUtil.formatFloatWan((float) numFloat.intValue());
                // The list index becomes x, the untruncated first value becomes y, and the text is
                // attached as the entry's data.
                Entry entry = new Entry(i, rateBean.getNum().get(0), xName);
                entryList.add(entry);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return entryList;
    }

    /**
     * Returns six new cards in display order with types "2", "1", "8", "9", "10" and "11"; only
     * the type is set, and each call builds a fresh list.
     */
    public ArrayList<CompareRsBean> buildCompareList() {
        ArrayList<CompareRsBean> compareRsBeanList = new ArrayList<>();

        CompareRsBean pvBean = new CompareRsBean();
        pvBean.setType("2");
        CompareRsBean uvBean = new CompareRsBean();
        uvBean.setType("1");
        CompareRsBean cartBean = new CompareRsBean();
        cartBean.setType("8");
        CompareRsBean orderBean = new CompareRsBean();
        orderBean.setType("9");
        CompareRsBean customBean = new CompareRsBean();
        customBean.setType("10");
        CompareRsBean postBean = new CompareRsBean();
        postBean.setType("11");
        compareRsBeanList.add(pvBean);
        compareRsBeanList.add(uvBean);
        compareRsBeanList.add(cartBean);
        compareRsBeanList.add(orderBean);
        compareRsBeanList.add(customBean);
        compareRsBeanList.add(postBean);
        return compareRsBeanList;
    }

    public String getQueryStartTime() {
        return queryStartTime;
    }

    public String getQueryEndTime() {
        return queryEndTime;
    }
}
