/*
 * Shows the application menu as a grid and opens a different screen depending on which cell is
 * tapped. The grid's cells come entirely from ApplicationGridAdapter. The fragment overrides
 * LoaderFragment's loader callbacks with empty bodies and loads nothing itself.
 */
package com.vellevan.laikeyi.mainframe.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.vellevan.laikeyi.LoaderFragment;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.onkeybroadcast.OneKeyShareActivity;
import com.vellevan.laikeyi.appendplug.signin.signinlist.SigninListActivity;
import com.vellevan.laikeyi.mainframe.contacts.ContactMainActivity;
import com.vellevan.laikeyi.mainframe.inquiry.InquiryListActivity;
import com.vellevan.laikeyi.mainframe.order.OrderListActivity;
import com.vellevan.laikeyi.mainframe.statistics.StatisticsActivity;

public class ApplicationFragment extends LoaderFragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container. The fragment framework attaches the returned view.
        View view = View.inflate(getActivity(), R.layout.fragment_application, null);
        initGridView(view);
        return view;
    }

    private void initGridView(View view) {
        GridView grid = (GridView) view.findViewById(R.id.gridView);
        ApplicationGridAdapter adapter = new ApplicationGridAdapter(getActivity());
        grid.setAdapter(adapter);
        // The fragment itself is the click listener, so taps arrive in onItemClick.
        grid.setOnItemClickListener(this);
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // Case numbers are grid positions, so they must follow the order in which the adapter
        // supplies its cells. If the adapter is reordered without updating this switch, the wrong
        // screen opens; for example, position 2 would still open the inquiry list.
        switch (position) {
            case 0:
                intent.setClass(getActivity(), ContactMainActivity.class);
                break;
            case 1:
                intent.setClass(getActivity(), OrderListActivity.class);
                break;
            case 2:
                intent.setClass(getActivity(), InquiryListActivity.class);
                break;
            case 3:
                intent.setClass(getActivity(), StatisticsActivity.class);
                break;
            case 4:
                intent.setClass(getActivity(), OneKeyShareActivity.class);
                break;
            case 5:
                intent.setClass(getActivity(), SigninListActivity.class);
                break;
        }
        startActivity(intent);
    }
}
