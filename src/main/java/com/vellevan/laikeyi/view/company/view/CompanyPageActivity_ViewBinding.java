/*
 * Connects CompanyPageActivity's annotated fields and click methods to the views inside a source
 * view. The constructor finds each id, casts the view to the field's type and assigns it into the
 * target. For click methods it attaches a debouncing listener and keeps that view so unbind can
 * detach it. unbind clears every field and listener and then drops the target, so a second call
 * throws. Binding is expected once, after the layout exists, with at most one matching unbind.
 */
package com.vellevan.laikeyi.view.company.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.CompanyInfoView;
import com.vellevan.laikeyi.widget.ExpandableBottomTextView;
import com.vellevan.laikeyi.widget.ExpandableTextView;
import com.vellevan.laikeyi.widget.LKYScrollView;
import com.vellevan.laikeyi.widget.flowlayout.TagFlowLayout;
import com.vellevan.laikeyi.widget.springview.CompanySpringView;

public class CompanyPageActivity_ViewBinding<T extends CompanyPageActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * This and the following view fields are kept only so unbind can remove the click listeners
   * attached in the constructor.
   */
  private View viewPhoneBook;

  private View viewProduct;

  private View viewProductNotice;

  private View viewPromotion;

  private View viewRight;

  private View viewScrollRight;

  private View viewExpand;

  private View viewVipLevel;

  /**
   * Each findRequired call fails if its id is absent from source; the quoted description names the
   * field or method in that failure message.
   */
  @UiThread
  public CompanyPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.bg_blur_view, "field 'mBlurView'", BlurView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", LKYScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", ExpandableTextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    // tv_expand is both a field and a click target, so it is found once, cast for the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'expandEvaluation'");
    target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    viewExpand = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap runs
    // expandEvaluation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandEvaluation();
      }
    });
    target.tvExpandInfo = Utils.findRequiredViewAsType(source, R.id.tv_expand_info, "field 'tvExpandInfo'", ExpandableBottomTextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ViewGroup.class);
    target.tvCompName = Utils.findRequiredViewAsType(source, R.id.tv_comp_name, "field 'tvCompName'", TextView.class);
    target.tvCompAddr = Utils.findRequiredViewAsType(source, R.id.tv_comp_addr, "field 'tvCompAddr'", TextView.class);
    // The VIP icon is handled the same way: it becomes the ivVipLevel field and also triggers
    // vipDetail.
    view = Utils.findRequiredView(source, R.id.iv_vip_level, "field 'ivVipLevel' and method 'vipDetail'");
    target.ivVipLevel = Utils.castView(view, R.id.iv_vip_level, "field 'ivVipLevel'", ImageView.class);
    viewVipLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipDetail();
      }
    });
    target.tvProdNum = Utils.findRequiredViewAsType(source, R.id.tv_prod_num, "field 'tvProdNum'", TextView.class);
    target.tvNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'tvNoticeNum'", TextView.class);
    target.tvTicketNum = Utils.findRequiredViewAsType(source, R.id.tv_ticket_num, "field 'tvTicketNum'", TextView.class);
    target.ivCompLogo = Utils.findRequiredViewAsType(source, R.id.iv_comp_logo, "field 'ivCompLogo'", RoundImage.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.ctv_industry, "field 'tvIndustry'", CompanyInfoView.class);
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.ctv_business_type, "field 'tvBusinessType'", CompanyInfoView.class);
    target.tvBusinessTel = Utils.findRequiredViewAsType(source, R.id.ctv_business_tel, "field 'tvBusinessTel'", CompanyInfoView.class);
    target.ivVerify = Utils.findRequiredViewAsType(source, R.id.iv_tag0, "field 'ivVerify'", ImageView.class);
    target.tvTradable = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTradable'", CustomTextView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", CompanySpringView.class);
    // A method-only binding: no field is assigned, and the view is kept in viewPhoneBook just for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tv_phone_book, "method 'goAddressBook'");
    viewPhoneBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAddressBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_product, "method 'goProd'");
    viewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goProd();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_product_notice, "method 'comingSoon'");
    viewProductNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comingSoon();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_promotion, "method 'goCouponManager'");
    viewPromotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCouponManager();
      }
    });
    // iv_right and iv_scroll_right both call share, so either icon starts sharing.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'share'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scroll_right, "method 'share'");
    viewScrollRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  /**
   * Must run at most once: it reads the target first and throws if an earlier call has already
   * cleared it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the activity holding no references to the bound views.
    target.mBlurView = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.tvMajor = null;
    target.flowlayout = null;
    target.tvExpand = null;
    target.tvExpandInfo = null;
    target.mRootView = null;
    target.tvCompName = null;
    target.tvCompAddr = null;
    target.ivVipLevel = null;
    target.tvProdNum = null;
    target.tvNoticeNum = null;
    target.tvTicketNum = null;
    target.ivCompLogo = null;
    target.tvIndustry = null;
    target.tvBusinessType = null;
    target.tvBusinessTel = null;
    target.ivVerify = null;
    target.tvTradable = null;
    target.springView = null;

    // Listeners are removed before each reference is dropped, because every listener holds the
    // target activity.
    viewPhoneBook.setOnClickListener(null);
    viewPhoneBook = null;
    viewProduct.setOnClickListener(null);
    viewProduct = null;
    viewProductNotice.setOnClickListener(null);
    viewProductNotice = null;
    viewPromotion.setOnClickListener(null);
    viewPromotion = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewScrollRight.setOnClickListener(null);
    viewScrollRight = null;
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewVipLevel.setOnClickListener(null);
    viewVipLevel = null;

    // Clearing the target makes any later unbind call throw.
    this.target = null;
  }
}
