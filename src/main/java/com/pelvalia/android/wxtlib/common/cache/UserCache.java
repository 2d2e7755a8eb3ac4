/*
 * Stores the signed-in user's data as individual SpUtils keys, and string reads turn a null into
 * "". Login state is derived from the saved user id and admin state from the saved role. Logout
 * removes the session keys in one edit.
 */
package com.pelvalia.android.wxtlib.common.cache;

import android.text.TextUtils;

import com.pelvalia.android.wxtlib.data.sp.SpUtils;

/**
 * 当前登录用户的信息，保存在 {@link SpUtils} 的同一个文件里。
 * 读取的字符串未保存时返回 ""。
 */
public class UserCache {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_IM_ACCOUNT = "im_account";
    private static final String KEY_IM_TOKEN = "im_token";
    private static final String KEY_PERMISSION_USE_DAYS = "permission_use_days";
    private static final String KEY_ROLE = "role";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_VISITOR = "visitor";

    /** 管理员的角色值 */
    public static final int ROLE_ADMIN = 1;

    private UserCache() {
    }

    /**
     * SpUtils.getString returns null for a missing key; mapping it to "" means callers never get
     * null.
     */
    private static String get(String key) {
        String value = SpUtils.getString(key);
        return value == null ? "" : value;
    }

    public static void saveUserId(String userId) {
        SpUtils.putString(KEY_USER_ID, userId);
    }

    public static String getUserId() {
        return get(KEY_USER_ID);
    }

    /** 登录成功后才保存用户 id，所以有 id 即已登录 */
    public static boolean isLogin() {
        // Example: after logout removes user_id, getUserId returns "" and this returns false.
        return !TextUtils.isEmpty(getUserId());
    }

    public static void saveUserName(String userName) {
        SpUtils.putString(KEY_USER_NAME, userName);
    }

    public static String getUserName() {
        return get(KEY_USER_NAME);
    }

    /** 保存的是加密后的密码 */
    public static void savePassword(String password) {
        SpUtils.putString(KEY_PASSWORD, password);
    }

    public static void saveImAccount(String imAccount) {
        SpUtils.putString(KEY_IM_ACCOUNT, imAccount);
    }

    public static String getImAccount() {
        return get(KEY_IM_ACCOUNT);
    }

    public static void saveImToken(String imToken) {
        SpUtils.putString(KEY_IM_TOKEN, imToken);
    }

    public static String getImToken() {
        return get(KEY_IM_TOKEN);
    }

    /** 登录返回的 permissionUseDays，即会员服务的到期天数 */
    public static void savePermissionUseDays(String days) {
        // Stored as the raw string received; getVipExpireDays reads back the same key.
        SpUtils.putString(KEY_PERMISSION_USE_DAYS, days);
    }

    public static String getVipExpireDays() {
        return get(KEY_PERMISSION_USE_DAYS);
    }

    public static void saveRole(int role) {
        SpUtils.putInt(KEY_ROLE, role);
    }

    /** 当前是否为管理员（角色 1） */
    public static boolean isAdmin() {
        // A role that was never saved reads as 0, so only a saved value of 1 counts as admin.
        return SpUtils.getInt(KEY_ROLE, 0) == ROLE_ADMIN;
    }

    /** 网络层保存的会话 id */
    public static void setSessionId(String sessionId) {
        SpUtils.putString(KEY_SESSION_ID, sessionId);
    }

    public static String getSessionId() {
        return get(KEY_SESSION_ID);
    }

    /**
     * These take any key in the shared file, so a caller's key must not equal one of the user keys
     * above.
     */
    public static void putBoolean(String key, boolean value) {
        SpUtils.putBoolean(key, value);
    }

    public static boolean getBoolean(String key) {
        return SpUtils.getBoolean(key);
    }

    /** 退出登录：清除登录状态，保留用户名以便下次登录时填入 */
    public static void logout() {
        // All listed keys go through one editor and one apply. user_name stays, as do keys other
        // classes keep in the same file, such as device_id and quick_reply_key.
        SpUtils.remove(KEY_USER_ID, KEY_PASSWORD, KEY_IM_ACCOUNT, KEY_IM_TOKEN,
                KEY_PERMISSION_USE_DAYS, KEY_ROLE, KEY_SESSION_ID, KEY_VISITOR);
    }
}
