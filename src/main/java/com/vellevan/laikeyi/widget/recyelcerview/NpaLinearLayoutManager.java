/*
 * Works exactly like LinearLayoutManager, except that it always reports predictive item animations
 * as unsupported.
 */
package com.vellevan.laikeyi.widget.recyelcerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 关闭预测动画的 LinearLayoutManager：列表数据整体替换后再通知刷新时，
 * 预测动画会按旧位置取项而越界，这里不做预测动画。
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {

    public NpaLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
