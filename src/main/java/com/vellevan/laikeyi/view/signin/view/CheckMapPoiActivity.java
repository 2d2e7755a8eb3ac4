/*
 * Shows one signed-in location on a map, with its place name and full address as text. start packs
 * four string extras, and onCreate reads them back, fills the two text views, and places a marker
 * and camera on the parsed coordinates. The activity forwards its lifecycle calls to MapView,
 * which needs them to run its own resources.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;

/**
 * 查看签到位置：地图上标出签到地点，下方显示地址
 */
public class CheckMapPoiActivity extends BaseMvpActivity {

    private MapView mapView;

    /**
     * Coordinates travel as strings, the same form SignInNewPresenter stores them in, and are
     * parsed in onCreate.
     */
    public static void start(Context context, String latitude, String longitude, String address, String fullAddress) {
        Intent intent = new Intent(context, CheckMapPoiActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        intent.putExtra("full_address", fullAddress);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_map_poi;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: everything comes from the intent extras.
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = "签到位置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_address)).setText(intent.getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_full_address)).setText(intent.getStringExtra("full_address"));

        mapView = findViewById(R.id.map_view);
        // The MapView must receive onCreate with the saved state before getMap is used; the
        // lifecycle overrides below keep forwarding to it.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // A missing or non-numeric coordinate throws NullPointerException or
        // NumberFormatException, which is caught: the texts stay set, but no marker is added and
        // the camera does not move.
        try {
            LatLng position = new LatLng(Double.parseDouble(intent.getStringExtra("latitude")),
                    Double.parseDouble(intent.getStringExtra("longitude")));
            aMap.addMarker(new MarkerOptions().position(position).title(intent.getStringExtra("address")));
            // Zoom level 17 centres the camera closely on the marker.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17f));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state into the same bundle that onCreate later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the MapView release its resources when the activity is destroyed.
        mapView.onDestroy();
    }
}
