/*
 * Feeds a ListView of nearby map places from a list of PoiItem values, using one row layout per
 * place. The rows live in a private list that setData replaces wholesale and clear empties.
 * getView fills each row's title and formatted address. It treats row 0 alone as the current
 * position, with a bold title and a visible location icon and label.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.signin.adapter.ChoosePositionPoiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边地点列表 (MapPoiResultFragment)：第一行是当前位置，加粗并带定位图标。
 */
public class PoiListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The adapter's own copy of the rows, so later changes to the caller's list do not show here.
     */
    private final List<PoiItem> data = new ArrayList<>();

    public PoiListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<PoiItem> list) {
        // Clearing first makes repeated calls replace the rows instead of appending; a null list
        // throws from addAll.
        data.clear();
        data.addAll(list);
    }

    public void clear() {
        data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the bold flag and visibilities from its last use, so the steps
        // below set them on every call, including the reset for rows other than 0.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_poi_result, parent, false);
        PoiItem item = getItem(position);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
        title.getPaint().setFakeBoldText(position == 0);
        ((TextView) view.findViewById(R.id.tv_snipt)).setText(ChoosePositionPoiAdapter.formatAddress(item));
        // Example: position 0 gives VISIBLE; position 3 gives GONE, which hides both the icon and
        // the label.
        int mine = position == 0 ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.iv_mine_location).setVisibility(mine);
        view.findViewById(R.id.tv_mine).setVisibility(mine);
        return view;
    }
}
