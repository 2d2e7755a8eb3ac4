/*
 * Every entry point ends in showToast(Context, String). That method drops empty input, switches to
 * the application context and shows a short toast, either at once or through a handler bound to
 * the main looper.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvalia.android.wxtlib.app.AppContext;

/**
 * Short toasts from anywhere; a call off the main thread is moved onto it.
 */
public class ToastUtils {

    /**
     * Created once for the class on the main looper, so posted runnables run on the UI thread
     * whichever thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(String message) {
        showToast(AppContext.getContext(), message);
    }

    public static void showToast(String message) {
        showToast(AppContext.getContext(), message);
    }

    /**
     * An empty message or a missing context shows nothing.
     */
    public static void showToast(Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Uses the application context, falling back to the given one if that is null, so a posted
        // toast holds no activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
