/*
 * Screen that hosts the contact tabs under a toolbar. Back finishes the screen, and search opens
 * client or member search depending on the tab the fragment reports. Filter choices come back
 * through onNewIntent. There, toSearchBean turns a FilterConvertBean into a ContactSearchBean and
 * the fragment reloads with both. Contact loading runs in the fragments, so this activity's loader
 * callbacks are empty.
 */
package com.vellevan.laikeyi.mainframe.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.vellevan.laikeyi.BaseAppCompatLoadActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.contactsearch.ContactsSearchActivity;
import com.vellevan.laikeyi.appendplug.contactsearch.MemberSearchActivity;
import com.vellevan.laikeyi.appendplug.filter.bean.FilterConvertBean;
import com.vellevan.laikeyi.mainframe.contacts.bean.ContactSearchBean;
import com.vellevan.laikeyi.util.AppConstants;

public class ContactMainActivity extends BaseAppCompatLoadActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_main);
        initToolbar();

    }

    /**
     * Sets the title to the ContactList string, makes the search icon visible and sends both
     * toolbar icons to onClick.
     */
    private void initToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.action_tool_bar);
        setSupportActionBar(toolBar);
        TextView tViewTipo = (TextView) toolBar.findViewById(R.id.tv_title);
        tViewTipo.setText(R.string.ContactList);

        toolBar.findViewById(R.id.iv_back).setOnClickListener(this);

        toolBar.findViewById(R.id.iv_search)
                .setVisibility(View.VISIBLE);
        toolBar.findViewById(R.id.iv_search)
                .setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Contact loading runs through the fragment's own LoaderManager, so these callbacks do
     * nothing.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        } else if (v.getId() == R.id.iv_search) {
            // The search target follows the current tab's name: Client opens contact search, and
            // Member opens member search with source_des 1. Any other name, or no fragment, does
            // nothing.
            ContactMainFragment fragment = (ContactMainFragment) getSupportFragmentManager().findFragmentById(R.id.contact_fragment);
            if (fragment != null) {
                String tabType = fragment.getCurrentTabName();
                if (tabType.equals(this.getString(R.string.Client))) {
                    Intent intent = new Intent(ContactMainActivity.this, ContactsSearchActivity.class);
                    startActivity(intent);
                } else if (tabType.equals(this.getString(R.string.Member))) {
                    Intent intent = new Intent(ContactMainActivity.this, MemberSearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("source_des", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ContactMainFragment fragment = (ContactMainFragment) getSupportFragmentManager().findFragmentById(R.id.contact_fragment);
        // An IS_FILTER intent reloads with the returned filter, or without one when
        // FILTER_RESULT_BEAN is missing.
        boolean hasFilter = intent.getBooleanExtra(AppConstants.IS_FILTER, false);
        if (hasFilter) {
            FilterConvertBean filterBean = intent.getParcelableExtra(AppConstants.FILTER_RESULT_BEAN);
            if (filterBean != null) {
                ContactSearchBean searchBean = toSearchBean(filterBean);
                fragment.loadContacts(searchBean, filterBean);
            } else {
                fragment.loadContacts(null, null);
            }
        }

        // Checked separately from IS_FILTER, so one intent can start two loads. A first class id
        // of "-1" means no filter and reloads unfiltered.
        FilterConvertBean filterBean = intent.getParcelableExtra((AppConstants.FILTER_BEAN));
        if (filterBean != null) {
            if ("-1".equals(filterBean.getFirst_CLASSID())) {
                fragment.loadContacts(null, null);
            } else {
                if (fragment instanceof ContactMainFragment) {
                    ContactSearchBean searchBean = toSearchBean(filterBean);
                    fragment.loadContacts(searchBean, filterBean);
                }
            }
        }
    }


    /**
     * Builds the search bean from a filter. With a second filter, a second id of "-2" searches by
     * the first class id; any other second id, such as "7", gives ITEMID "7" with an empty
     * CLASSID. With no second filter, the first class id is used. If neither constant matches, the
     * bean is returned with nothing set.
     */
    public ContactSearchBean toSearchBean(FilterConvertBean filterBean) {

        ContactSearchBean searchBean = new ContactSearchBean();
        String hasSecondFilter = filterBean.getIsHaveSecondFilter();
        if (AppConstants.HAS_SECOND_FILTER.equals(hasSecondFilter)) {
            String secondId = filterBean.getSecond_ITEMID();
            if (secondId.equals("-2")) {
                String firstId = filterBean.getFirst_CLASSID();
                searchBean.setITEMID("");
                searchBean.setCLASSID(firstId);
            } else {
                searchBean.setITEMID(secondId);
                searchBean.setCLASSID("");
            }
            searchBean.setKEYWORD("");
        } else if (AppConstants.NO_SECOND_FILTER.equals(hasSecondFilter)) {
            String firstId = filterBean.getFirst_CLASSID();
            searchBean.setITEMID("");
            searchBean.setKEYWORD("");
            searchBean.setCLASSID(firstId);
        }
        return searchBean;

    }
}
