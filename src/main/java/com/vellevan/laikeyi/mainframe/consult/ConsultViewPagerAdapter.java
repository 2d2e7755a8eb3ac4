/*
 * Keeps a TabHost and a ViewPager on the same index, with the pager holding the real page
 * fragments. The constructor registers this object as the tab-change listener, the pager adapter
 * and the page-change listener, so both views must already exist. addTab appends a TabInfo and a
 * tab in the same order, which keeps the list index equal to the tab index. A tab change moves the
 * pager, and a page selection moves the tab and reports that tab's tag to the optional
 * TabPageListener.
 */
package com.vellevan.laikeyi.mainframe.consult;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.vellevan.laikeyi.mainframe.TabPageListener;
import com.vellevan.laikeyi.view.MyViewPager;

import java.util.ArrayList;

public class ConsultViewPagerAdapter extends FragmentStatePagerAdapter
        implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    private final Context context;
    private final TabHost tabHost;
    private final MyViewPager viewPager;
    private TabPageListener pageListener;

    public ConsultViewPagerAdapter(FragmentActivity activity, TabHost tabHost, MyViewPager viewPager) {
        super(activity.getSupportFragmentManager());
        context = activity;
        this.tabHost = tabHost;
        this.viewPager = viewPager;
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * 添加子Fragment
     *
     * @param tabSpec tab spec
     * @param clazz   Fragment类
     * @param args    参数
     */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clazz, Bundle args) {
        // Tabs get a zero-size placeholder because their content is shown by the pager.
        tabSpec.setContent(new EmptyTabContentFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clazz, args);
        tabs.add(info);
        tabHost.addTab(tabSpec);
        // Tells the pager that getCount has grown by one.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        return Fragment.instantiate(context, info.clazz.getName(), info.args);
    }

    /**
     * Matches tags ignoring case and returns a new instance, not the fragment the pager holds. If
     * nothing matches, the loop ends on the last tab, so with tabs A and B a tag C yields a new B.
     * Null comes back only when there are no tabs.
     */
    public Fragment getFragmentByTag(String tag) {
        TabInfo info = null;
        Fragment fragment = null;
        for (int i = 0; i < tabs.size(); i++) {
            info = tabs.get(i);
            if (info.tag.equalsIgnoreCase(tag))
                break;
        }
        return info != null ? Fragment.instantiate(context, info.clazz.getName(), info.args) : fragment;
    }

    @Override
    public void onTabChanged(String s) {
        int position = tabHost.getCurrentTab();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Focus into the tab widget's children is blocked while the tab is switched, and the old
        // setting is restored afterwards. setCurrentTab fires onTabChanged, which sets the pager
        // to this same position.
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
        if (pageListener != null)
            pageListener.onPageChanged(tabs.get(position).tag);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }


    public void setTabPageListener(TabPageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * 空白Tab Factory
     */
    static class EmptyTabContentFactory implements TabHost.TabContentFactory {

        private final Context context;

        public EmptyTabContentFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String s) {
            View view = new View(context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }

    /**
     * Immutable record of one tab's tag, fragment class and arguments.
     */
    static final class TabInfo {
        private final String tag;
        private final Class<?> clazz;
        private final Bundle args;

        TabInfo(String tag, Class<?> clazz, Bundle args) {
            this.tag = tag;
            this.clazz = clazz;
            this.args = args;
        }
    }

}
