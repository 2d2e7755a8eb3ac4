// Stand-in for the NetEase NIM UI kit (云信 UIKit, shipped as source and customised by the app's
// maker, not served): only the members the app calls, plain and small, on the NIM SDK stand-in.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** The UI kit's set-up and what it knows of the current user. */
public class NimUIKit {

    private static Context context;
    private static LocationProvider locationProvider;

    /** No user profiles reach the stand-in (they live on NetEase's server): every lookup is null. */
    private static final UserInfoProvider USER_INFO_PROVIDER = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            return null;
        }
    };

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The app's location source for location messages (the plain chat screen sends text only). */
    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    /** The account logged in to the IM SDK, or null. */
    public static String getAccount() {
        return NimCore.get().getAccount();
    }

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }
}
