/*
 * Keeps a TabHost and a ViewPager in step and supplies one fragment per tab. addTab gives the tab
 * an empty placeholder view and records the fragment class and arguments, and getItem builds that
 * class when the pager asks for the page. Selecting a page switches the tab and tells the optional
 * TabPageListener its tag. Changing the tab moves the pager to the tab's index, so tab and page
 * indexes stay equal because both are appended together.
 */
package com.vellevan.laikeyi.mainframe.inquiry;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.vellevan.laikeyi.mainframe.TabPageListener;
import com.vellevan.laikeyi.view.MyViewPager;

import java.util.ArrayList;

public class InquiryViewPagerAdapter extends FragmentPagerAdapter
    implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
  /**
   * Tab content is a zero-size View because the pages themselves live in the ViewPager.
   */
  static class DummyTabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    public DummyTabContentFactory(Context context) {
      this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
      View v = new View(this.context);
      v.setMinimumWidth(0);
      v.setMinimumHeight(0);
      return v;
    }

  }

  /**
   * Tag, fragment class and arguments for one tab, stored in tabs at the same index the tab has in
   * the TabHost.
   */
  static final class TabInfo {
    private final Bundle args;
    private final Class<?> clazz;
    private final String tag;

    TabInfo(String tag2, Class<?> class1, Bundle args2) {
      tag = tag2;
      clazz = class1;
      args = args2;
    }
  }

  private final Context context;
  private TabPageListener tabListener;
  private final TabHost tabHost;
  private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
  private final MyViewPager viewPager;

  /**
   * Registers itself as the pager's adapter and as the single listener on both widgets, so any
   * listeners set earlier on them are replaced.
   */
  public InquiryViewPagerAdapter(FragmentActivity activity, TabHost tabHost,
      MyViewPager viewPager) {
    super(activity.getSupportFragmentManager());
    context = activity;
    this.tabHost = tabHost;
    this.viewPager = viewPager;
    this.tabHost.setOnTabChangedListener(this);
    this.viewPager.setAdapter(this);
    this.viewPager.setOnPageChangeListener(this);
  }

  public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
    tabSpec.setContent(new DummyTabContentFactory(context));
    String tag = tabSpec.getTag();
    TabInfo info = new TabInfo(tag, clss, args);
    this.tabs.add(info);
    tabHost.addTab(tabSpec);
    // Lets the pager pick up the new count from getCount.
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return this.tabs.size();
  }

  @Override
  public Fragment getItem(int position) {
    TabInfo info = this.tabs.get(position);
    // FragmentPagerAdapter calls this only when it holds no fragment for the position, and each
    // call builds a new instance with the stored arguments.
    return Fragment.instantiate(this.context, info.clazz.getName(), info.args);
  }

  /**
   * Matches tab tags ignoring case and returns a new instance of that tab's fragment class, not
   * one the pager already holds; with no tabs it returns null.
   */
  public Fragment findFragment(String className) {
    Fragment fragment = null;
    TabInfo info = null;

    for (int i = 0; i < this.tabs.size(); i++) {
      info = this.tabs.get(i);
      if (info.tag.equalsIgnoreCase(className))
        break;
    }
    if (info != null) {
      fragment =
          Fragment.instantiate(this.context, info.clazz.getName(), info.args);
    }
    return fragment;
  }

  @Override
  public void onPageScrollStateChanged(int position) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    TabWidget tabWidget = tabHost.getTabWidget();
    int oldFocusability = tabWidget.getDescendantFocusability();
    // block descendant focus while switching so the tab widget does not steal focus
    tabWidget.setDescendantFocusability(393216);
    // setCurrentTab fires onTabChanged, which sets the pager to the page it is already on.
    tabHost.setCurrentTab(position);
    tabWidget.setDescendantFocusability(oldFocusability);
    if (this.tabListener != null)
      tabListener.onPageChanged(tabs.get(position).tag);
  }



  @Override
  public void onTabChanged(String tabId) {
    int pos = this.tabHost.getCurrentTab();
    this.viewPager.setCurrentItem(pos);
  }

  public void setTabListener(TabPageListener tabListener) {
    this.tabListener = tabListener;
  }

}
