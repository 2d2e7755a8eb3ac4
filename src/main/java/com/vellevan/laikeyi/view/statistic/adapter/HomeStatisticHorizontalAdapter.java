/*
 * Binds one statistic comparison card per list entry: name, date range, current and previous
 * values, and a percentage whose icon and color follow the sign of getLable. The first card shows
 * a header and the last card a footer, and item_view clicks are passed on to the adapter's
 * child-click listener. The first time position 0 is bound while the shared preference
 * "statistic_home_first" is unset, convert stores that card's item_view in anchorView and posts
 * showGuide. showGuide then lays a non-cancelable two-step overlay over the card and sets the flag
 * so later binds skip it.
 */
package com.vellevan.laikeyi.view.statistic.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.view.statistic.bean.StatBean;
import com.vellevan.laikeyi.widget.guideview.Guide;
import com.vellevan.laikeyi.widget.guideview.GuideBuilder;
import com.vellevan.laikeyi.widget.guideview.components.StatisticClickGuide;
import com.vellevan.laikeyi.widget.guideview.components.StatisticSwipeGuide;

import java.util.List;

public class HomeStatisticHorizontalAdapter extends BaseQuickAdapter<StatBean.CompareRsBean, BaseViewHolder> {

    /**
     * Built from the base class, so the guide's log lines appear under BaseQuickAdapter's simple
     * name, not this adapter's.
     */
    private static final String TAG = BaseQuickAdapter.class.getSimpleName();

    public HomeStatisticHorizontalAdapter(@Nullable List<StatBean.CompareRsBean> data) {
        super(R.layout.item_statistic_horizontal, data);
    }

    /**
     * Set by convert just before posting showGuide; showGuide reads its height for the indicator
     * offset, so it must be set by then.
     */
    private View anchorView;
    private void showGuide(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(127)
                .setHighTargetCorner(ResourceUtils.dp2px(4))
                .setDismissOnTouch(false)
                .setOutsideTouchable(false);
        builder.setIndicatorImage(R.mipmap.info_ok);
        // Lifts the indicator by half the anchor's height, for example a 200 px card gives an
        // offset of (0, -100).
        builder.setOffset(new Point(0,-anchorView.getHeight()/2));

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
        builder.addItem(new StatisticSwipeGuide());

        builder.addItem(new StatisticClickGuide());

        Guide guide = builder.createGuide();
        // With cancel turned off and both touch options false, the overlay cannot be dismissed by
        // back or by stray taps, only through its own items.
        guide.setCancelable(false);
        // The cast requires the adapter's context to be an Activity, and a different context fails
        // here.
        guide.show((Activity) mContext);

        // remember that the guide was shown so it only appears once
        SpUtils.putBoolean("statistic_home_first", true);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatBean.CompareRsBean item) {
        helper.addOnClickListener(R.id.item_view);
        RelativeLayout header = helper.getView(R.id.head_view);
        // Both branches are needed because holders are reused: a recycled first-card holder would
        // otherwise keep its header at other positions.
        if (helper.getAdapterPosition() == 0) {
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
        // Only the card at size() - 1 shows the footer; with one entry the same card shows both
        // header and footer.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.footer_view, true);
        } else {
            helper.setVisible(R.id.footer_view, false);
        }

        helper.setText(R.id.tv_name, item.getName());
        // Start and end times arrive as strings of epoch numbers; Long.parseLong throws on null or
        // non-numeric text, and so the bind fails.
        helper.setText(R.id.tv_date_range,
                DateUtil.formatRange(
                        Long.parseLong(item.getQueryStartTime()),
                        Long.parseLong(item.getQueryEndTime())));
        helper.setTextColor(R.id.tv_name, item.getColor());
        helper.setText(R.id.tv_total_num, SpannableUtils.formatWanSuffix(item.getNewVal() + "", 26, 16));
        helper.setText(R.id.tv_compare_type, item.getStatisticCompareDate());
        helper.setText(R.id.tv_last_num, item.getOldVal());
        helper.setText(R.id.tv_back_home, item.getDesc());
        TextView tv = helper.getView(R.id.tv_percentage);
        // Zero gets no icon and the neutral color, a negative label gets the down arrow and one
        // color, and any positive label gets the up arrow and another.
        if (item.getLable() == 0) {
            tv.setCompoundDrawables(null, null, null, null);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_4b586e));
        } else if (item.getLable() < 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.statistic_down);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would be zero-sized and invisible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_71c009));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.statistic_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_f44236));
        }
        // The percentage is shown as given plus a "%" suffix, so 12.5 renders as "12.5%".
        tv.setText(item.getIncreasePercentage() + "%");
        //XXX:引导页
        if (helper.getAdapterPosition() == 0 && !SpUtils.getBoolean("statistic_home_first")) {
            // The post runs later on the UI thread, after the pending layout, so the card has a
            // measured height when showGuide reads it.
            anchorView = helper.getView(R.id.item_view);
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    showGuide(anchorView);
                }
            });
        }
    }
}
