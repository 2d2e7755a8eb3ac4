/*
 * Requests today's statistics from statistics/loadStat.do when started and passes the parsed bean
 * to the view's comparison display.
 */
package com.vellevan.laikeyi.view.statistic.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.statistic.bean.StatBean;
import com.vellevan.laikeyi.view.statistic.contract.StatisticCompareView;

/**
 * 统计页面对比（今日）
 */

public class TodayStatPresenter implements BasePresenter {

    private StatisticCompareView view;

    public TodayStatPresenter(StatisticCompareView view) {
        this.view = view;
    }

    @Override
    public void start() {
        loadTodayStat();
    }

    /**
     * The range is always today to today with queryStyleTy "1", so repeated calls only refresh the
     * same day; any result other than "0" leaves the view unchanged.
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
                            view.showCompare(statBean);
                        }
                    }
                });
    }

}
