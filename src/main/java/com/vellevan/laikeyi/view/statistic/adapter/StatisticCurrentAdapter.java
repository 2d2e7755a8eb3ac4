/*
 * Binds cards for the current-period statistics: the percentage styled by the sign of getLable,
 * then the name, current value and previous value. The first time position 1 is bound while the
 * shared preference "statistic_today_first" is unset, convert posts showGuide on that card's name
 * view. showGuide lays a single-step, non-cancelable overlay over the name and sets the flag so
 * later binds skip it.
 */
package com.vellevan.laikeyi.view.statistic.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.view.statistic.bean.StatBean;
import com.vellevan.laikeyi.widget.guideview.Guide;
import com.vellevan.laikeyi.widget.guideview.GuideBuilder;
import com.vellevan.laikeyi.widget.guideview.components.StatisticTodayGuide;

import java.util.List;

public class StatisticCurrentAdapter extends BaseQuickAdapter<StatBean.CompareRsBean, BaseViewHolder> {

    private static final String TAG = BaseQuickAdapter.class.getSimpleName();

    public StatisticCurrentAdapter(@Nullable List<StatBean.CompareRsBean> data) {
        super(R.layout.item_statistic_current, data);
    }

    private void showGuide(View view) {
        GuideBuilder builder = new GuideBuilder();
        // Five units of padding on each side widen the highlighted area a little past the edges of
        // the name text.
        builder.setTargetView(view)
                .setAlpha(127)
                .setPaddingLeft(5)
                .setPaddingTop(5)
                .setPaddingRight(5)
                .setPaddingBottom(5)
                .setDismissOnTouch(false)
                .setOutsideTouchable(false);
        builder.setIndicatorImage(R.mipmap.ic_guide_statistic_today_02);

        // The indicator is pushed 40 dp down from the target; dp2px turns that into pixels for the
        // current screen density.
        builder.setOffset(new Point(0, ResourceUtils.dp2px(40)));

        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {
                Log.d(TAG, "onShown");
            }

            @Override
            public void onDismiss() {
                Log.d(TAG, "onDismiss");
            }
        });
        builder.addItem(new StatisticTodayGuide());

        Guide guide = builder.createGuide();
        // The overlay ignores back and taps outside it, so it is left only through its own item.
        guide.setCancelable(false);
        // The cast works only when the adapter was built with an Activity context.
        guide.show((Activity) mContext);

        // remember that the guide was shown so it only appears once
        SpUtils.putBoolean("statistic_today_first", true);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatBean.CompareRsBean item) {
        TextView tv = helper.getView(R.id.tv_percentage);
        // Zero gives no icon and the neutral color, a negative label the down arrow, and a
        // positive one the up arrow with its own color.
        if (item.getLable() == 0) {
            tv.setCompoundDrawables(null, null, null, null);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_4b586e));
        } else if (item.getLable() < 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.statistic_down);
            // setCompoundDrawables uses the drawable's current bounds, so they are set to its
            // minimum size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_71c009));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.statistic_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_f44236));
        }

        // The value is shown as given with "%" added, so -3 becomes "-3%".
        tv.setText(item.getIncreasePercentage() + "%");

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_total_num, SpannableUtils.formatWanSuffix(item.getNewVal() + "", 26, 16));
        helper.setText(R.id.tv_last_num, item.getOldVal());
        //XXX:引导页
        if (helper.getAdapterPosition() == 1 && !SpUtils.getBoolean("statistic_today_first")) {
            View nameView = helper.getView(R.id.tv_name);
            // The post waits until the pending layout is done, so the name view has its final
            // position when the overlay is placed.
            nameView.post(new Runnable() {
                @Override
                public void run() {
                    showGuide(nameView);
                }
            });
        }

    }
}
