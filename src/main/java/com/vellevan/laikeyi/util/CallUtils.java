/*
 * Opens the phone's dialer with the given number filled in, started from the application context
 * as a new task.
 */
package com.vellevan.laikeyi.util;

import android.content.Intent;
import android.net.Uri;

import com.pelvalia.android.wxtlib.app.AppContext;

public class CallUtils {

    public static void dialNumber(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}
