/*
 * Static helpers for Android runtime permissions. The three wrappers each pass one fixed
 * permission to checkPermission. checkPermission reports whether the permission is already
 * granted. If it is not, it starts a request that does not wait, and the answer later reaches the
 * activity's onRequestPermissionsResult with the given requestCode.
 */
package com.netease.nim.uikit.support.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionCheckUtils {
    /**
     * READ_EXTERNAL_STORAGE exists only from API 16, so the annotation tells lint this use is
     * expected.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkReadExternalPermission(Activity activity, String msg, int requestCode) {
        return checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, msg, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkWriteExternalPermission(Activity activity, String msg, int requestCode) {
        return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, msg, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkCameraPermission(Activity activity, String msg, int requestCode) {
        return checkPermission(activity, Manifest.permission.CAMERA, msg, requestCode);
    }

    // 检查6.0动态权限
    public static boolean checkPermission(Activity activity, String permission, String msg, int requestCode) {
        boolean hasPermission = true;
        // Below API 23, permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A false result means the request has only been started. The caller must resume its
            // work in the permission callback, matched on requestCode.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                }
            }
        }
        return hasPermission;
    }
}
