/*
 * Holds one static application context, set by init or, when nothing has called init, found lazily
 * through reflection.
 */
package com.pelvalia.android.wxtlib.app;

import android.app.Application;
import android.content.Context;

/**
 * 全局的 Application Context。应用启动时调用 {@link #init(Context)}；
 * 未初始化时取当前进程的 Application。
 */
public class AppContext {

    private static Context sContext;

    private AppContext() {
    }

    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            // Falls back to the passed context when it has no application context yet.
            sContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        if (sContext == null) {
            init(currentApplication());
        }
        return sContext;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure yields null, so getContext can still return null.
            return null;
        }
    }
}
