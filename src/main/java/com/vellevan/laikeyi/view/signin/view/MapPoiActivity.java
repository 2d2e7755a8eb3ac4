/*
 * Drives a map that follows the device and feeds nearby places into MapPoiResultFragment. onCreate
 * registers this activity as the map's LocationSource and switches the inherited client to
 * continuous fixes. onResume starts location and onPause stops it. Each good fix updates the map's
 * location layer and recenters the camera. The first fix, and any fix 100 m or more from the last
 * accepted one, becomes currentPoi and starts an asynchronous search. onPoiSearched puts
 * currentPoi at the top of the results, and tapping a row returns that row's title and snippet
 * with the coordinates of the last accepted fix.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.vellevan.laikeyi.R;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;

import java.util.List;

/**
 * Map screen that follows the device, searches for points of interest within 500 m of each
 * significant fix, and returns the chosen one as EXTRA_POI_ITEM with result code 1008.
 */
public class MapPoiActivity extends MapBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, 
        AMapLocationListener, LocationSource, PoiSearch.OnPoiSearchListener {

    private static final String TAG = MapPoiActivity.class.toString();
    public static final String EXTRA_POI_ITEM = "poi_item";

    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Supplied by the map through activate. Until then it is null, and onLocationChanged ignores
     * every fix.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * The latest query. onPoiSearched ignores any result whose query does not equal it.
     */
    private PoiSearch.Query poiQuery;

    private MapPoiResultFragment resultFragment;
    /**
     * PoiItem built from the last accepted fix and put first in each non-empty result list.
     */
    private PoiItem currentPoi;

    /**
     * Last fix that passed the 100 m test. It is the reference for distance checks and the source
     * of the coordinates in the returned POI.
     */
    private AMapLocation lastLocation = null;
    /**
     * True while a search is running. onPoiSearched clears it whatever the result code. A fix
     * accepted during a search updates lastLocation but starts no search of its own.
     */
    private boolean searching = false;
    private Handler handler = new Handler();

    /**
     * Opened for a result: request code 1007, answered with 1008 and the chosen "poi_item".
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MapPoiActivity.class), 1007);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_map_addres);
        setupToolbar();
        mapView = (MapView) findViewById(R.id.map_address);

        // MapView needs its lifecycle calls forwarded: onCreate here, and onResume, onPause,
        // onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        resultFragment = (MapPoiResultFragment) getSupportFragmentManager().findFragmentById(R.id.map_poi_result);
        // Row clicks in the fragment's list arrive in this activity's onItemClick.
        resultFragment.setItemClickListener(this);
        setupMap();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_tool_bar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText(R.string.signin_poi_sel_addr);
        toolbar.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void setupActionBar() {
        ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(R.layout.actionbar_title);
        TextView title = (TextView) bar.getCustomView();
        title.setTextColor(Color.BLACK);
        title.setText(R.string.signin_poi_sel_addr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Location is also started from activate when the map turns on its location layer.
        startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops fixes while paused; onResume starts them again.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void setupMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setLogoPosition(2);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(true);
            // As LocationSource, this activity has the map call activate and deactivate.
            // setMyLocationEnabled(true) turns on the layer that receives fixes through
            // locationChangedListener.
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
        }
        // Overrides the base class's single-fix default so the map keeps following the device. The
        // option must be applied to the client again for the change to take effect.
        locationOption.setOnceLocation(false);
        locationClient.setLocationOption(locationOption);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are dropped until the map has called activate. A non-zero error code is only
        // logged.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(amapLocation);
                // Every good fix moves the camera to zoom 17 with no tilt or bearing over 500 ms,
                // including fixes too close to start a search.
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 17f, 0, 0)), 500, null);
                // A fix counts as a new position when there is no earlier one or when it lies 100
                // m or more from lastLocation. A fix 80 m away only moves the camera; one 120 m
                // away becomes lastLocation and starts a search.
                if (lastLocation == null || !(AMapUtils.calculateLineDistance(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()),
                        new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())) < 100)) {
                    lastLocation = amapLocation;
                    // currentPoi is refreshed before the search so the result list can begin with
                    // this position.
                    currentPoi = toPoiItem(lastLocation);

                    searchPoi(lastLocation);
                    Log.e("AmapInfo", amapLocation.toStr());
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    protected void searchPoi(AMapLocation aMapLocation) {
        // If a search is already running, this call does nothing, so only one query is outstanding
        // at a time and poiQuery belongs to it.
        if (aMapLocation != null && searching != true) {
            searching = true;
            aMap.setOnMapClickListener(null);
            //设置查询条件
            poiQuery = new PoiSearch.Query("", "03|06|07|09|10|12|14|17|19", "");
            //每个页面数据
            poiQuery.setPageSize(16);
            //设置查询页面
            poiQuery.setPageNum(0);
            //设置查询坐标点
            LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            //设置查询条件
            PoiSearch poiSearch = new PoiSearch(MapPoiActivity.this, poiQuery);
            //设置搜索回调
            poiSearch.setOnPoiSearchListener(MapPoiActivity.this);
            //设置搜索范围
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 500, true));
            // Runs asynchronously. The first page, up to 16 places of the listed type codes within
            // 500 m of the fix, arrives in onPoiSearched.
            poiSearch.searchPOIAsyn();
        }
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

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map hands over its listener here, and fixes reach the map's location layer only
        // after this.
        locationChangedListener = listener;
        startLocation();
    }

    @Override
    public void deactivate() {
        // Stops the client but keeps locationChangedListener, so a later startLocation resumes
        // delivery to the map.
        if(locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Joins the name, city code and ad code of each suggested city into one toast, with one line
     * per city.
     */
    private void showSuggestionCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtils.show(infomation);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only 1000 leads to the list being updated. Codes 27 and 32 get their own log messages,
        // and every other code gets a generic one.
        if(rCode == 1000){
            if(poiResult != null && poiResult.getQuery() != null) {
                // Drops results from any query other than the latest poiQuery.
                if(poiResult.getQuery().equals(poiQuery)) {
                    List<PoiItem> list = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                    if(list != null && list.size() > 0){
                        // currentPoi goes in at index 0, so 16 results become 17 rows with the
                        // device's own address first. This changes the list returned by the search
                        // result.
                        list.add(0, currentPoi);
                        resultFragment.showPoiList(list);
                    }else if(suggestionCities != null && suggestionCities.size() > 0){
                        ToastUtils.show(getString(R.string.map_poi_no_result));
                        Log.d(TAG, "the result of map poi search arr no data,suggest city ");
                    }else{
                        ToastUtils.show(getString(R.string.map_poi_no_result));
                        Log.d(TAG, "the result of map poi search arr no data ");
                    }
                }
            }else {
                Log.d(TAG, "the result is null ");
            }
        }else if(rCode == 27){
            Log.d(TAG, "the internet is null");
        }else if(rCode == 32){
            Log.d(TAG, "the map key is error");
        }else{
            Log.d(TAG, "the map error, code is " + rCode);
        }
        // Reset on every path so the next accepted fix can search again.
        searching = false;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Only the tapped row's title and snippet are kept. Coordinates come from lastLocation, so
        // every choice, the prepended currentPoi included, carries the latest accepted fix rather
        // than the place's own position.
        PoiItem poiItem = (PoiItem) adapterView.getAdapter().getItem(position);
        // The extras are added to the intent that started this activity, and that intent is sent
        // back as the result.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        PoiItem returnPoiItem = new PoiItem("", new LatLonPoint(lastLocation.getLatitude(), lastLocation.getLongitude()), poiItem.getTitle(), poiItem.getSnippet());
        bundle.putParcelable(EXTRA_POI_ITEM, returnPoiItem);
        intent.putExtras(bundle);
        setResult(1008, intent);
        finish();
    }
}
