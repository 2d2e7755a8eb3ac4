/*
 * Binds AMap POI search results into rows showing a title and an address line built by
 * formatAddress. The row at layout position 0 is styled apart from the rest: its title is drawn
 * fake-bold and the iv_mine_location and tv_mine views are shown. Every other row turns those off
 * again, because a recycled holder keeps whatever state it was last given.
 */
package com.vellevan.laikeyi.view.signin.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;

import java.util.List;

public class ChoosePositionPoiAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public ChoosePositionPoiAdapter(@Nullable List<PoiItem> data) {
        super(R.layout.item_poi_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_title, (CharSequence) item.getTitle())
                .setText(R.id.tv_snipt, (CharSequence) formatAddress(item));
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.iv_mine_location, true);
            helper.setVisible(R.id.tv_mine, true);
            TextView titlte = (TextView) helper.getView(R.id.tv_title);
            titlte.getPaint().setFakeBoldText(true);
        } else {
            TextView titlte = (TextView) helper.getView(R.id.tv_title);
            titlte.getPaint().setFakeBoldText(false);
            helper.setVisible(R.id.iv_mine_location, false);
            helper.setVisible(R.id.tv_mine, false);
        }
    }

    @NonNull
    public static String formatAddress(PoiItem item) {
        // Each missing part becomes an empty string, so the concatenation below never produces the
        // text "null".
        String province = item.getProvinceName() == null ? "" : item.getProvinceName();
        String city = item.getCityName() == null ? "" : item.getCityName();
        String country = item.getAdName() == null ? "" : item.getAdName();
        String street = item.getSnippet() == null ? "" : item.getSnippet();
        String str = "";
        // The province is dropped when it equals the city and no separators are added. For
        // example, province "X", city "X", adName "Y" and snippet "Z" give "XYZ", while province
        // "W" with the same rest gives "WXYZ".
        if (!province.equals(city)) {
            str += province + city;
        } else {
            str += city;
        }
        str += country + street;
        return str;
    }
}
