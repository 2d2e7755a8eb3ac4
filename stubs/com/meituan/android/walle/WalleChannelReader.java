// Stand-in for Meituan's Walle channel reader (com.meituan.android.walle:library, not served).
// The real one reads the channel written into the APK's signing block by the Walle packaging
// tool; this build has no such tool, so the channel is read from the manifest instead:
// <meta-data android:name="WALLE_CHANNEL" android:value="..."/> inside <application>.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WalleChannelReader {

    private static final String META_CHANNEL = "WALLE_CHANNEL";

    /** The app's channel, or null when none is set. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || meta.get(META_CHANNEL) == null) {
                return null;
            }
            return String.valueOf(meta.get(META_CHANNEL));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
