/*
 * Reports the version, the OS version and two persisted identifiers. Each id is read from SpUtils
 * first and is generated and saved only when absent, so later calls return the same value.
 */
package com.pelvalia.android.wxtlib.app;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.utils.AppUtils;

import java.util.UUID;

/**
 * 应用与设备信息。返回值都不为 null。
 */
public class AppInfo {

    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_CLIENT_ID = "client_id";
    /** 部分设备共用的无效 ANDROID_ID */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private AppInfo() {
    }

    public static String getVersionName() {
        return AppUtils.getVersionName(AppContext.getContext());
    }

    public static String getOsVersion() {
        // A null RELEASE is mapped to "", so the method never returns null.
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /** 设备标识：ANDROID_ID，取不到时用首次生成并保存的随机 id */
    public static String getDeviceId() {
        String id = SpUtils.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            Context context = AppContext.getContext();
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
            // Falls back to a random id when ANDROID_ID is unreadable, empty or the listed shared
            // value.
            id = TextUtils.isEmpty(androidId) || BAD_ANDROID_ID.equals(androidId) ? newId() : androidId;
            SpUtils.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** 本次安装的客户端标识，首次使用时生成并保存 */
    public static String getClientId() {
        // Neither this key nor device_id is among the keys UserCache.logout removes, so both ids
        // survive a logout.
        String id = SpUtils.getString(KEY_CLIENT_ID);
        if (TextUtils.isEmpty(id)) {
            id = newId();
            SpUtils.putString(KEY_CLIENT_ID, id);
        }
        return id;
    }

    private static String newId() {
        // Example: a 36-character UUID with four dashes becomes a 32-character hex string.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
