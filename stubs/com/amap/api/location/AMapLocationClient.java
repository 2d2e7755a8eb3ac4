// Stand-in for AMap location SDK's AMapLocationClient (com.amap.api:location), whose client does not deliver off a device:
// it reads the device's framework location (LocationManager) and asks the address of a fix of the company server's
// replacement (amap/geocode/regeo.do, from its stored places), as the real client asks AMap's servers.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device through its network location provider (the low-power mode the app asks
 * for): the last known fix at once when there is one, then each new fix until stopped (or only
 * the first one in one-shot mode). Each fix carries the address the server finds for it when
 * the option asks for an address. Results reach the listeners on the main thread.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.copy();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        stopLocation();
        started = true;
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The location always comes from the framework's network provider, whatever location mode
        // is set, whereas the SDK's client runs its own Wi-Fi and cell positioning and also uses
        // GPS in its high-accuracy mode.
        String provider = LocationManager.NETWORK_PROVIDER;
        if (manager == null || !manager.isProviderEnabled(provider)) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，网络定位不可用");
            return;
        }
        Location last = manager.getLastKnownLocation(provider);
        if (last != null && acceptable(last)) {
            onFix(last);
            if (option.onceLocation) {
                return;
            }
        }
        manager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
    }

    public void stopLocation() {
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private boolean acceptable(Location fix) {
        // When mock locations are disabled, a mock fix is dropped here without any callback,
        // whereas the SDK reports it as a failure with error code 15.
        return option.mockEnable || !fix.isFromMockProvider();
    }

    private void onFix(Location fix) {
        if (!started || !acceptable(fix)) {
            return;
        }
        if (option.onceLocation) {
            stopLocation();
        }
        final AMapLocation location = new AMapLocation(fix);
        if (!option.needAddress) {
            deliver(location);
            return;
        }
        final JSONObject body = new JSONObject();
        body.put("latitude", fix.getLatitude());
        body.put("longitude", fix.getLongitude());
        final String url = serverAddress(context) + "amap/geocode/regeo.do";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject a = JSON.parseObject(post(url, body.toJSONString())).getJSONObject("data");
                    if (a != null) {
                        location.setAddress(a.getString("province"), a.getString("city"), a.getString("district"),
                                a.getString("street"), a.getString("streetNum"), a.getString("poiName"), a.getString("address"));
                    }
                } catch (Exception e) {
                    // no address for this fix; the position is still given
                }
                deliver(location);
            }
        }).start();
    }

    /**
     * The server the app itself talks to: the system property laikeyi.api_base_url, else the app's
     * api_base_url string. (The stand-in's own helper, shared with its PoiSearch.)
     */
    public static String serverAddress(Context context) {
        String base = System.getProperty("laikeyi.api_base_url");
        if (base == null || base.isEmpty()) {
            int id = context.getResources().getIdentifier("api_base_url", "string", context.getPackageName());
            base = id == 0 ? "" : context.getString(id);
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /** POSTs JSON to the server and returns the reply body (the stand-in's own helper). */
    public static String post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    private void fail(int code, String info) {
        started = false;
        deliver(new AMapLocation(code, info));
    }

    private void deliver(final AMapLocation location) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
