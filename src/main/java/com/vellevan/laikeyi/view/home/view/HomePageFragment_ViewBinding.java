/*
 * Binds HomePageFragment's views from an inflated layout. Each required view is looked up by id,
 * cast to its field type and stored on the fragment. Clickable views get a debouncing listener
 * that calls the matching fragment method. Views that have only click handlers are kept in private
 * fields here so unbind can detach their listeners. unbind reverses the constructor by clearing
 * the fragment's fields and listeners, and it can succeed only once.
 */
package com.vellevan.laikeyi.view.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  private View viewIvLogo;

  private View viewIvOrder;

  private View viewTvCompanyName;

  private View viewIvEvaluation;

  private View viewIvAskPrice;

  private View viewTvAssign;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing or has the wrong type; the logo and the company name both forward clicks to
    // goCompanyHomePage.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'goCompanyHomePage'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", RoundImage.class);
    viewIvLogo = view;
    // The anonymous listener captures the final target parameter, so each click calls straight
    // into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCompanyHomePage();
      }
    });
    target.layoutBtns = Utils.findRequiredViewAsType(source, R.id.layout_btns, "field 'layoutBtns'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName' and method 'goCompanyHomePage'");
    target.tvCompanyName = Utils.castView(view, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    viewTvCompanyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCompanyHomePage();
      }
    });
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.ivLogoHolder = Utils.findRequiredViewAsType(source, R.id.iv_logo_holder, "field 'ivLogoHolder'", RoundImage.class);
    target.tvCompanyNameHolder = Utils.findRequiredViewAsType(source, R.id.tv_company_name_holder, "field 'tvCompanyNameHolder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_assign, "field 'tvAssign' and method 'assign'");
    target.tvAssign = Utils.castView(view, R.id.tv_assign, "field 'tvAssign'", TextView.class);
    viewTvAssign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assign();
      }
    });
    target.layoutAssign = Utils.findRequiredViewAsType(source, R.id.layout_assign, "field 'layoutAssign'", ConstraintLayout.class);
    // The order, evaluation and ask-price views only need listeners, so they are stored here and
    // never assigned to fragment fields.
    view = Utils.findRequiredView(source, R.id.iv_order, "method 'goOrder'");
    viewIvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluation, "method 'goEvaluation'");
    viewIvEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEvaluation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ask_price, "method 'askPrice'");
    viewIvAskPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.askPrice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.layoutBtns = null;
    target.recyclerView = null;
    target.tvCompanyName = null;
    target.springView = null;
    target.ivLogoHolder = null;
    target.tvCompanyNameHolder = null;
    target.tvAssign = null;
    target.layoutAssign = null;

    // Removing the listeners drops the views' references back to the fragment, which the anonymous
    // listeners hold through target.
    viewIvLogo.setOnClickListener(null);
    viewIvLogo = null;
    viewTvCompanyName.setOnClickListener(null);
    viewTvCompanyName = null;
    viewTvAssign.setOnClickListener(null);
    viewTvAssign = null;
    viewIvOrder.setOnClickListener(null);
    viewIvOrder = null;
    viewIvEvaluation.setOnClickListener(null);
    viewIvEvaluation = null;
    viewIvAskPrice.setOnClickListener(null);
    viewIvAskPrice = null;

    this.target = null;
  }
}
