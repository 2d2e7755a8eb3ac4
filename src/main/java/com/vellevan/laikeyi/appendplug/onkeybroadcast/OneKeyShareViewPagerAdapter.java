/*
 * Pager adapter that also keeps a TabHost and a ViewPager on the same index. Each addTab stores a
 * TabInfo (tag, fragment class and arguments) and adds a tab with zero-size placeholder content,
 * because the visible pages come from the pager. A tab change moves the pager. A page swipe
 * selects the matching tab and then tells the optional TabPageListener the new tag. The order of
 * the tabs list defines both the tab index and the page position.
 */
package com.vellevan.laikeyi.appendplug.onkeybroadcast;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.vellevan.laikeyi.mainframe.TabPageListener;
import com.vellevan.laikeyi.view.MyViewPager;

import java.util.ArrayList;

public class OneKeyShareViewPagerAdapter extends FragmentPagerAdapter implements
        ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    private final Context context;
    private final TabHost tabHost;
    private final MyViewPager viewPager;
    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    private TabPageListener pageListener;

    public OneKeyShareViewPagerAdapter(FragmentActivity activity, TabHost th,
                                       MyViewPager pager) {
        super(activity.getSupportFragmentManager());
        context = activity;
        tabHost = th;
        viewPager = pager;
        // The constructor registers this adapter as both listeners and as the pager's adapter, so
        // tabs added later take effect right away.
        tabHost.setOnTabChangedListener(this);
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new EmptyTabContentFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        // The TabInfo is stored before tabHost.addTab, because adding the first tab can fire
        // onTabChanged, which moves the pager according to getCount.
        tabs.add(info);
        tabHost.addTab(tabSpec);
        // Tells the pager that getCount has grown.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment from the class name and arguments. FragmentPagerAdapter calls this
        // only when it has no fragment yet for the position.
        TabInfo info = tabs.get(position);
        return Fragment.instantiate(context, info.tabClass.getName(),
                info.arguments);

    }

    /**
     * Matches the tag case-insensitively and builds a fresh fragment instead of returning the one
     * the pager holds. With no tabs it returns null.
     */
    public Fragment findFragment(String tag){
        Fragment fragment=null;
        TabInfo info=null;
        for (int i = 0; i < tabs.size(); i++) {
            info= tabs.get(i);
            if(info.tag.equalsIgnoreCase(tag)){
                break;
            }
        }
        if(info!=null){
            fragment=Fragment.instantiate(context, info.tabClass.getName(),
                    info.arguments);
        }
        return fragment;
    }

    @Override
    public void onTabChanged(String tag) {
        int current = tabHost.getCurrentTab();
        viewPager.setCurrentItem(current);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        // Blocks focus inside the tab widget while the tab is switched, so selecting a tab from a
        // swipe does not move focus to its indicator. The previous setting is restored right
        // after.
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
        if (pageListener != null) {
            // Reports the tag of the page that was just selected.
            pageListener.onPageChanged(tabs.get(position).tag);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    static class EmptyTabContentFactory implements TabHost.TabContentFactory {
        private final Context context;

        public EmptyTabContentFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // Placeholder content for the TabHost, with a minimum size of 0 by 0.
            View view = new View(context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }

    final static class TabInfo {
        private final String tag;
        private final Class<?> tabClass;
        private final Bundle arguments;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.tabClass = clss;
            this.arguments = args;
        }
    }

    public void setPageListener(TabPageListener pageListener) {
        this.pageListener = pageListener;
    }
}
