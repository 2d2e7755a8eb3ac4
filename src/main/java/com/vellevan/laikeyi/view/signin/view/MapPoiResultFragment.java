/*
 * List fragment that MapPoiActivity fills with POI search results, passing row clicks back to the
 * activity. The list and adapter are created in onCreateView, so showPoiList and
 * setItemClickListener work only after that has run. No loader is created: onCreateLoader returns
 * null.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.vellevan.laikeyi.R;

import java.util.List;

public class MapPoiResultFragment extends Fragment implements LoaderManager.LoaderCallbacks {
    private ListView listView;
    private PoiListAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and returned as the fragment's root view.
        View view = View.inflate(getActivity(), R.layout.signin_map_poi_list, null);
        listView = (ListView) view.findViewById(R.id.map_poi_listview);
        adapter = new PoiListAdapter(getActivity());
        listView.setAdapter(adapter);
        return view;
    }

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
    
    public void showPoiList(List<PoiItem> data) {
        // Null or empty input clears the adapter, and anything else replaces its data. The list is
        // refreshed in both cases.
        if(data == null || data.isEmpty()){
            adapter.clear();
        }else{
            adapter.setData(data);
        }
        adapter.notifyDataSetChanged();
    }
    
    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
