/*
 * Checks whether the device currently has a connected active network.
 */
package com.pelvalia.android.wxtlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvalia.android.wxtlib.app.AppContext;

public class NetworkUtils {

    private NetworkUtils() {
    }

    /** 当前是否有可用的网络连接 */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network, which counts as not
        // connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
