/*
 * Connects StatisticSalesActivity's view fields to the inflated layout and releases them again.
 * The constructor looks up each id in source, checks its type and writes it into the activity's
 * package-private fields. Every @BindView field therefore needs a matching view, or the lookup
 * throws. The date bar also gets a click listener that forwards to dateCheck. unbind reverses all
 * of this and may be called only once per binding.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.vellevan.laikeyi.R;

public class StatisticSalesActivity_ViewBinding<T extends StatisticSalesActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the date bar after the activity's own field
   * has been cleared.
   */
  private View layoutDateView;

  /**
   * Must run on the UI thread after the layout is inflated, since every view is looked up in
   * source.
   */
  @UiThread
  public StatisticSalesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.pc_chart, "field 'mChart'", PieChart.class);
    target.tvStaticPeriod = Utils.findRequiredViewAsType(source, R.id.tv_static_period, "field 'tvStaticPeriod'", TextView.class);
    target.tvStaticDate = Utils.findRequiredViewAsType(source, R.id.tv_static_date, "field 'tvStaticDate'", TextView.class);
    target.tvSalesMoney = Utils.findRequiredViewAsType(source, R.id.tv_sales_money, "field 'tvSalesMoney'", TextView.class);
    target.tvBuyCustomerNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_customer_num, "field 'tvBuyCustomerNum'", TextView.class);
    target.tvReBuyCustomerNum = Utils.findRequiredViewAsType(source, R.id.tv_rebuy_customer_num, "field 'tvReBuyCustomerNum'", TextView.class);
    target.tvSalesYesterdayMoney = Utils.findRequiredViewAsType(source, R.id.tv_sales_yesterday_money, "field 'tvSalesYesterdayMoney'", TextView.class);
    target.tvSalesYesterday = Utils.findRequiredViewAsType(source, R.id.tv_sales_yesterday, "field 'tvSalesYesterday'", TextView.class);
    target.tvSalesYesterdayCompareRate = Utils.findRequiredViewAsType(source, R.id.tv_sales_yesterday_compare_rate, "field 'tvSalesYesterdayCompareRate'", TextView.class);
    target.tvSalesYesterdayCompare = Utils.findRequiredViewAsType(source, R.id.tv_sales_yesterday_compare, "field 'tvSalesYesterdayCompare'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderYesterdayMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_yesterday_money, "field 'tvOrderYesterdayMoney'", TextView.class);
    target.tvOrderYesterday = Utils.findRequiredViewAsType(source, R.id.tv_order_yesterday, "field 'tvOrderYesterday'", TextView.class);
    target.tvOrderYesterdayRate = Utils.findRequiredViewAsType(source, R.id.tv_order_yesterday_rate, "field 'tvOrderYesterdayRate'", TextView.class);
    target.tvOrderAverageMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_average_money, "field 'tvOrderAverageMoney'", TextView.class);
    target.tvOrderYesterdayRateCompare = Utils.findRequiredViewAsType(source, R.id.tv_order_average_yesterday_money, "field 'tvOrderYesterdayRateCompare'", TextView.class);
    target.tvOrderAverageYesterday = Utils.findRequiredViewAsType(source, R.id.tv_order_average_yesterday, "field 'tvOrderAverageYesterday'", TextView.class);
    target.tvOrderAverageYesterdayRate = Utils.findRequiredViewAsType(source, R.id.tv_order_average_yesterday_rate, "field 'tvOrderAverageYesterdayRate'", TextView.class);
    target.tvOrderAverageYesterdayRateCompare = Utils.findRequiredViewAsType(source, R.id.tv_order_average_yesterday_compare, "field 'tvOrderAverageYesterdayRateCompare'", TextView.class);
    target.tvOrderYesterdayRateCompare2 = Utils.findRequiredViewAsType(source, R.id.tv_order_yesterday_rate_compare, "field 'tvOrderYesterdayRateCompare2'", TextView.class);
    target.tvDefinition = Utils.findRequiredViewAsType(source, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
    View view;
    // The date bar is found once as a plain View for the listener, then cast to RelativeLayout for
    // the field. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.layout_date, "field 'layoutDate' and method 'dateCheck'");
    target.layoutDate = Utils.castView(view, R.id.layout_date, "field 'layoutDate'", RelativeLayout.class);
    layoutDateView = view;
    // The debouncing listener filters rapid repeated taps before calling dateCheck.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateCheck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, so the activity no longer holds the views.
    target.mChart = null;
    target.tvStaticPeriod = null;
    target.tvStaticDate = null;
    target.tvSalesMoney = null;
    target.tvBuyCustomerNum = null;
    target.tvReBuyCustomerNum = null;
    target.tvSalesYesterdayMoney = null;
    target.tvSalesYesterday = null;
    target.tvSalesYesterdayCompareRate = null;
    target.tvSalesYesterdayCompare = null;
    target.tvOrderMoney = null;
    target.tvOrderYesterdayMoney = null;
    target.tvOrderYesterday = null;
    target.tvOrderYesterdayRate = null;
    target.tvOrderAverageMoney = null;
    target.tvOrderYesterdayRateCompare = null;
    target.tvOrderAverageYesterday = null;
    target.tvOrderAverageYesterdayRate = null;
    target.tvOrderAverageYesterdayRateCompare = null;
    target.tvOrderYesterdayRateCompare2 = null;
    target.tvDefinition = null;
    target.layoutDate = null;

    // Removing the listener drops the anonymous listener's hold on target.
    layoutDateView.setOnClickListener(null);
    layoutDateView = null;

    // Cleared last, which marks the binding as spent for the check above.
    this.target = null;
  }
}
