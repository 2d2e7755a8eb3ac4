/*
 * Wraps the AMap location client in one process-wide instance. start creates the client once and
 * begins updates; stop ends them and unregisters the listener. Each successful fix goes to the
 * optional LocationCallback and to the map listener that LocationSourceAdapter stores in
 * mapListener. A failed fix shows a toast and stops locating.
 */
package com.vellevan.laikeyi.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;

public class LocationHelper {
    private static final String TAG = "AmapError";

    public static final LocationHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class delays creation until the first getInstance, and class initialization makes
     * that happen exactly once.
     */
    private static class InstanceHolder {
        private static final LocationHelper INSTANCE = new LocationHelper ();
    }

    private AMapLocationClient locationClient = null;

    private Context context;

    private LocationHelper() {
    }

    /**
     * The client is built with the first context passed and then reused; later contexts are stored
     * but never given to the client. Calling start after stop registers the listener again before
     * starting.
     */
    public void start(Context context) {
        this.context = context;
        if (locationClient == null) {
            locationClient = new AMapLocationClient (context);
        }
        if (locationClient != null) {
            locationClient.setLocationListener (locationListener);
            locationClient.startLocation ();
        }

    }

    /**
     * Set this before start to receive the first fix; when it is null, delivery is simply skipped.
     */
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void stop() {
        if (locationClient != null) {
            locationClient.stopLocation ();
            if (locationListener != null) {
                locationClient.unRegisterLocationListener (locationListener);
            }
        }
    }

    private LocationCallback callback;

    // 定位监听
    AMapLocationListener locationListener = new AMapLocationListener () {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (null != location) {
                if (location.getErrorCode () == 0) {
                    Log.e (TAG, "location success: "  + location.getAddress ());
                    if (callback != null) {
                        callback.onLocated (location);
                    }
                    if (mapListener != null) {
                        mapListener.onLocationChanged (location);
                    }
                } else {
//错误码说明，请到http://lbs.amap.com/api/android-location-sdk/guide/utilities/errorcode/查看错误码说明
                    Log.e (TAG, "location Error, ErrCode:"
                            + location.getErrorCode () + ", errInfo:"
                            + location.getErrorInfo ());
                    // The hint text is removed from the error info before display. Locating then
                    // stops, so start has to be called again.
                    ToastUtils.show (location.getErrorInfo ().replace (errorHint, ""));
                    LocationHelper.this.stop ();
                }
            } else {
                Log.e (TAG, "location Error: aMapLocation null");
            }


        }
    };
    /**
     * Declared after the listener, but read only when a location arrives, by which time
     * construction has finished and the field is set.
     */
    final String errorHint = "请到http://lbs.amap.com/api/android-location-sdk/guide/utilities/errorcode/查看错误码说明.";


    private static final int circleStrokeColor = Color.argb (180, 123, 104, 238);
    private static final int circleFillColor = Color.argb (30, 132, 112, 255);

    /**
     * Package-private so that LocationSourceAdapter can set and clear it.
     */
    LocationSource.OnLocationChangedListener mapListener;

    public interface LocationCallback {
        void onLocated(AMapLocation location);
    }
}
