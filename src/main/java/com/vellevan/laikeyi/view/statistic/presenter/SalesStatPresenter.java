/*
 * Fetches sales statistics for a date range from order/transOrder/loadSalesStaByPeriod.do and
 * labels the length of that range. The range defaults to one week ago through today. setQueryRange
 * only stores new bounds, which loadSalesStat and getPeriodLabel read when next called.
 */
package com.vellevan.laikeyi.view.statistic.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.statistic.bean.SaleStatisticBean;
import com.vellevan.laikeyi.view.statistic.contract.SaleStatisticView;

import java.text.ParseException;
import java.util.List;

/**
 * 统计页面销售统计
 */

public class SalesStatPresenter implements BasePresenter {
    private SaleStatisticView view;

    private String queryStartTime;
    private String queryEndTime;

    public SalesStatPresenter(SaleStatisticView view) {
        this.view = view;

        queryStartTime = DateUtil.ymdWeeksAgo(1);
        queryEndTime = DateUtil.today();
    }

    /**
     * Joins the given bounds with "-" and ignores the stored range.
     */
    public String formatRange(String queryStartTime, String queryEndTime) {
        return queryStartTime + "-" + queryEndTime;
    }

    @Override
    public void start() {
        loadSalesStat();
    }

    public void loadSalesStat() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.queryStartTime = queryStartTime;
        requestParameter.queryEndTime = queryEndTime;
        ApiClient.getInstance().post("order/transOrder/loadSalesStaByPeriod.do", JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String result, String errMsg, String data) {
                        // Only result "0" reaches the view; other codes leave it unchanged.
                        if (result.equals("0")) {
                            List<SaleStatisticBean> sales = JSON.parseArray(data, SaleStatisticBean.class);
                            view.showSaleStatistics(sales);
                        }
                    }
                });
    }

    public void setQueryRange(String queryStartTime, String queryEndTime) {
        this.queryStartTime = queryStartTime;
        this.queryEndTime = queryEndTime;
    }

    /**
     * Measures the stored range in whole days and maps it to a label: at most 1 day gives 昨日, 2 to
     * 6 gives 上周, 16 to 30 gives 上月度, 361 to 365 gives 上年度, and anything else, such as 7 or 100
     * days, gives 上周期.
     */
    public String getPeriodLabel() {
        long period = 0;
        try {
            period = DateUtil.getYmdFormat().parse(queryEndTime).getTime() - DateUtil.getYmdFormat().parse(queryStartTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division drops any partial day.
        long day = period / 1000 / 60 / 60 / 24;
        return day <= 1 ? "昨日" : day > 1 && day < 7 ? "上周" : day > (15) && day < (31) ? "上月度" : day > (360) && day < (366) ? "上年度" : "上周期";
    }
}
