/*
 * Base activity for map screens that owns one AMap location client, built in onCreate and set up
 * for battery-saving single fixes with address lookup. Fixes go to the subclass through the
 * AMapLocationListener callback, which it must implement. Subclasses call startLocation,
 * stopLocation and destroyLocation around their lifecycle, and they may change locationOption and
 * apply it to locationClient again. The class also puts a black custom title on the support action
 * bar and turns a location fix into a PoiItem.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.support.v7.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import com.vellevan.laikeyi.R;

public abstract class MapBaseActivity<T> extends AppCompatActivity implements LoaderManager.LoaderCallbacks<T>, AMapLocationListener {

    /**
     * Null until onCreate runs. The start, stop and destroy helpers check for null, so calling
     * them earlier does nothing.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLocation();
    }

    private void setupLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // set location need address
        locationOption.setNeedAddress(true);
        // Single fix by default. A subclass that wants continuous updates has to turn this off and
        // apply the option to the client again.
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        // 10000 ms, that is 10 s between fixes once single-fix mode is off.
        locationOption.setInterval(10000);
        locationClient.setLocationOption(locationOption);
    }

    protected void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    protected void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    protected void destroyLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Works through the support action bar, so the theme must provide one. Each call sets the
     * custom title view again.
     */
    protected void showTitle(int titleId) {
        TextView title = getTitleView();
        title.setText(titleId);
    }

    /**
     * The custom view's root is cast to TextView, so the actionbar_title layout must have a
     * TextView as its root.
     */
    private TextView getTitleView() {
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.actionbar_title);
        TextView title = (TextView) bar.getCustomView();
        title.setTextColor(Color.BLACK);
        return title;
    }

    protected void showTitle(String titleStr) {
        TextView title = getTitleView();
        title.setText(titleStr);
    }

    /**
     * Builds a PoiItem with an empty id. The snippet is the street followed by the street number,
     * with null parts treated as empty and no separator, so street "X Road" and number "12" give
     * "X Road12". The title is the fix's POI name, and province, city and district are copied
     * over.
     */
    public static PoiItem toPoiItem(AMapLocation aMapLocation) {
        String address = "";
        String address1 = aMapLocation.getStreet() != null ? aMapLocation.getStreet() : "";
        address = address + address1;
        String address2 = aMapLocation.getStreetNum() != null ? aMapLocation.getStreetNum() : "";
        address = address + address2;
        LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        PoiItem poiItem = new PoiItem("", latLonPoint, aMapLocation.getPoiName(), address);
        poiItem.setProvinceName(aMapLocation.getProvince());
        poiItem.setCityName(aMapLocation.getCity());
        poiItem.setAdName(aMapLocation.getDistrict());
            
        return poiItem;
    }

}
