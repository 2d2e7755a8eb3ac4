/*
 * Hosts two tabs, a ClientShareFragment and a ProductShareFragment, whose pages live in a
 * MyViewPager that OneKeyShareViewPagerAdapter keeps in step with a TabHost. onCreate sets up the
 * toolbar, then initTabs creates the adapter, adds both tabs, styles their indicators and
 * registers this activity for page changes. The Loader callbacks here do nothing or return null. A
 * ready flag can be raised through markReady.
 */
package com.vellevan.laikeyi.appendplug.onkeybroadcast;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.vellevan.laikeyi.BaseAppCompatLoadActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.mainframe.TabPageListener;
import com.vellevan.laikeyi.view.MyViewPager;

public class OneKeyShareActivity extends BaseAppCompatLoadActivity implements View.OnClickListener,TabPageListener {

    private TabHost tabHost;
    private MyViewPager viewPager;
    /**
     * One tab per entry, in this order. The index chooses the fragment class in addTabs, and each
     * title also serves as the tab's tag and indicator text.
     */
    private String[] titles={"用户端分享","产品分享"};
    private OneKeyShareViewPagerAdapter pagerAdapter;
    /**
     * Stays false until markReady is called; nothing in this class resets it.
     */
    private boolean ready;

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        onDataLoaded(loader, (LoadResult)o);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekeyshare);
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_tool_bar);
        setSupportActionBar(toolbar);
        initToolbar(toolbar);
        initTabs();
    }

    private void initToolbar(Toolbar toolbar){
        TextView textView= (TextView) toolbar.findViewById(R.id.tv_title);
        textView.setText(R.string.znybshare);
        toolbar.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initActionBar(){
       ActionBar actionBar=getActionBar();
       actionBar.setDisplayHomeAsUpEnabled(true);
       actionBar.setDisplayShowCustomEnabled(true);
       actionBar.setCustomView(R.layout.actionbar_title);
       TextView customView=(TextView)actionBar.getCustomView();
       customView.setTextColor(Color.BLACK);
       customView.setText(R.string.znybshare);
   }

    private void initTabs(){
        tabHost=(TabHost) findViewById(android.R.id.tabhost);
        // TabHost.setup() must run before any tab is added when the TabHost is found by id rather
        // than hosted by a TabActivity.
        tabHost.setup();
        viewPager=(MyViewPager) findViewById(R.id.vp_inquiry);
        // With two pages, a limit of 2 keeps both fragments alive while switching between them.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter=new OneKeyShareViewPagerAdapter(this,tabHost,viewPager);
        addTabs(pagerAdapter);
        // This runs after addTabs, so every tab's indicator view already exists in the TabWidget.
        TabWidget tabWidget=tabHost.getTabWidget();
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(
                    R.drawable.statistics_text_bg);
        }
        // Registered once the tabs exist. From then on, each swipe reports the selected tab's tag
        // to onPageChanged.
        pagerAdapter.setPageListener(this);
    }

    private void addTabs(OneKeyShareViewPagerAdapter viewPagerAdapter){
        for (int i = 0; i < titles.length; i++) {
            Class<?> clss = null;
            Bundle args = new Bundle();
            if (i == 0) {
                clss = ClientShareFragment.class;
                // Each fragment receives its tab title in its arguments under "INQUIRY_DATE".
                args.putString("INQUIRY_DATE",
                        titles[i]);
            } else if (i == 1) {
                clss =  ProductShareFragment.class;
                args.putString("INQUIRY_DATE",
                        titles[i]);
            }
            viewPagerAdapter
                    .addTab(tabHost.newTabSpec(titles[i]).setIndicator(
                            createTabIndicator(titles[i])),
                            clss, args);
        }
    }

    private View createTabIndicator(String indicatorTitle) {
        TextView tv = (TextView) LayoutInflater.from(this).inflate(
                R.layout.tv_date_item, null);
        tv.setText(indicatorTitle);
        return tv;
    }


    @Override
    public Loader<LoadResult> onCreateLoader(int i, Bundle bundle) {
        // ClientShareFragment restarts its loader with itself as the callback, so its loads do not
        // come through this method.
        return null;
    }

    public void onDataLoaded(Loader<LoadResult> loader, LoadResult result) {

    }
    @Override
    public void onLoaderReset(Loader loader) {

    }
    public class LoadResult {

    }

    @Override
    public void onPageChanged(String tag) {
        // Moves the pager to whichever tab the TabHost now shows.
        int current= tabHost.getCurrentTab();
        viewPager.setCurrentItem(current);
    }

    public boolean isReady() {
        return ready;
    }

    public void markReady() {
        ready = true;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
