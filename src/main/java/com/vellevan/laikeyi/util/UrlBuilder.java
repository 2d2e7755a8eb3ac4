/*
 * Builds image, H5, product and membership URLs from templates stored in the app config. Each
 * template carries "@" placeholders that are filled left to right with replaceFirst, using device,
 * session, client and cached user values. The H5 base is read once and cached in a static field,
 * and the product and membership templates embed it as their first value.
 */
package com.vellevan.laikeyi.util;

import android.text.TextUtils;

import com.pelvalia.android.wxtlib.app.AppInfo;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.config.UserInfoCache;

import java.net.URLEncoder;

public class UrlBuilder {

    /**
     * Default base, overwritten with the configured value on every getImageUrl call.
     */
    public static String imageUrl = "https://static.example/app_4_0/";

    /**
     * Empty means not loaded yet. getH5Url fills it on first use and keeps it for the process
     * lifetime.
     */
    private static String h5Url = "";

    public static String getH5Url() {
        if (TextUtils.isEmpty(h5Url)) {
            // The template's first "@" becomes the platform type.
            h5Url = ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_H5_URL.getDecode())
                    .replaceFirst("@", Constant.platformType);
        }
        return h5Url;
    }

    /**
     * @param url  接口给的图片地址 相对地址
     */
    public static String getImageUrl(String url) {
        // Re-reads the configured base on every call, so a config change is picked up immediately.
        imageUrl = ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_IMAGE_URL.getDecode());
        return imageUrl + url;
    }

    public static String getProductUrl(String productId, String productName) {

        // The ten placeholders are filled in this order: H5 base, product id, URL-encoded name,
        // fixed "1025", device id, company id, user id twice, session id, client id. Surplus calls
        // are no-ops if the template has fewer "@". replaceFirst treats "$" and backslash in each
        // replacement specially.
        return ConfigHelper.getConfigValueByKey(
                Constant.ConfigEnum.APP_PRODUCT_URL.getDecode())
                .replaceFirst("@", getH5Url())
                .replaceFirst("@", productId)
                .replaceFirst("@", URLEncoder.encode(productName))
                .replaceFirst("@", "1025")
                .replaceFirst("@", AppInfo.getDeviceId())
                .replaceFirst("@", UserInfoCache.getInstance().getUserBean().getCompId() + "")
                .replaceFirst("@", UserInfoCache.getInstance().getUserBean().getUserId() + "")
                .replaceFirst("@", UserInfoCache.getInstance().getUserBean().getUserId() + "")
                .replaceFirst("@", UserCache.getSessionId())
                .replaceFirst("@", AppInfo.getClientId());
    }

    public static String getMembershipUrl(String phoneNO) {

        // The six placeholders are filled in this order: H5 base, phone number, fixed "1025",
        // device id, session id, client id.
        return ConfigHelper.getConfigValueByKey(
                Constant.ConfigEnum.APP_MEMBERSHIP_URL.getDecode())
                .replaceFirst("@", getH5Url())
                .replaceFirst("@", phoneNO)
                .replaceFirst("@", "1025")
                .replaceFirst("@", AppInfo.getDeviceId())
                .replaceFirst("@", UserCache.getSessionId())
                .replaceFirst("@", AppInfo.getClientId());
    }
}
