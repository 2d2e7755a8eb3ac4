/*
 * Connects PersonalInfoActivity to its layout. The constructor looks up nine views by id into the
 * activity's fields. It attaches a click listener to each of eight rows, and every listener
 * forwards to the activity's single onClick. unbind reverses this by nulling the fields, detaching
 * the listeners and dropping the target. The activity fields are only valid between construction
 * and unbind.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.vellevan.laikeyi.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable rows are kept so unbind can remove their listeners; they are not otherwise read.
   */
  private View viewHeadPortrait;

  private View viewPhone;

  private View viewMobile;

  private View viewUsername;

  private View viewEmail;

  private View viewCompany;

  private View viewPosition;

  private View viewIntroduction;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompanyName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mImageHead'", RoundImage.class);
    target.vipLevel = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipLevel'", ImageView.class);
    // Each of the eight rows calls the same target.onClick(v), which then switches on v's id to
    // choose the action.
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onClick'");
    viewPhone = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap does not launch
    // two screens or two photo menus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head_portrait, "method 'onClick'");
    viewHeadPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mobile, "method 'onClick'");
    viewMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_username, "method 'onClick'");
    viewUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'onClick'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_introduction, "method 'onClick'");
    viewIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClick'");
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_position, "method 'onClick'");
    viewPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field so the activity no longer refers to views of the old layout.
    target.tvCompanyName = null;
    target.tvPosition = null;
    target.tvUsername = null;
    target.tvMobile = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvIntroduction = null;
    target.mImageHead = null;
    target.vipLevel = null;

    // Each listener captures the target, so removing it drops that reference from the row view.
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewHeadPortrait.setOnClickListener(null);
    viewHeadPortrait = null;
    viewMobile.setOnClickListener(null);
    viewMobile = null;
    viewUsername.setOnClickListener(null);
    viewUsername = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewIntroduction.setOnClickListener(null);
    viewIntroduction = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewPosition.setOnClickListener(null);
    viewPosition = null;

    this.target = null;
  }
}
