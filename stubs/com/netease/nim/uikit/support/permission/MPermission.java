// Stand-in for the NetEase NIM UI kit (云信 UIKit, shipped as source and customised by the app's
// maker, not served): only the members the app calls, plain and small, on the NIM SDK stand-in.
package com.netease.nim.uikit.support.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: MPermission.with(activity).setRequestCode(n).permissions(...).request()
 * asks for those not yet held; the answer comes to the activity's onRequestPermissionsResult.
 */
public class MPermission {

    private static final String TAG = "MPermission";

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void request() {
        List<String> missing = denied(activity, permissions);
        // below Android 6 permissions are granted at install
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || missing.isEmpty()) {
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** Logs which of the permissions are held and which not, before or after a request. */
    public static void printMPermissionResult(boolean preRequest, Activity activity, String[] permissions) {
        String when = preRequest ? "before request" : "after request";
        for (String p : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            Log.i(TAG, when + ": " + p + (granted ? " granted" : " denied"));
        }
    }

    private static List<String> denied(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        return list;
    }
}
