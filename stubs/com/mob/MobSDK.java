// Stand-in for Mob's MobSDK (not served; the base of ShareSDK). No service here: init only keeps
// the application context; sharing itself is the ShareSDK stand-in's (cn.sharesdk.framework).
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
