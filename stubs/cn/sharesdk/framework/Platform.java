// Stand-in for Mob's ShareSDK class of this name (not served; the real one hands the share to the
// WeChat/QQ apps or their servers). Here the stand-in takes the share itself: Platform.share keeps
// the params (the last share per platform, in memory) and reports completion; nothing is sent.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A share target (WeChat friends, Moments, QQ). */
public abstract class Platform {

    /** the action code passed to the listener for a share */
    public static final int ACTION_SHARE = 9;

    /** What to share: each value set is kept under its name ("title", "text", "url", ...). */
    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }

    /** The stand-in's record: the last share taken per platform name. */
    private static final Map<String, Map<String, Object>> taken = new HashMap<>();

    /**
     * The stand-in's record of the last share taken for that platform (Wechat.NAME, ...): the
     * values the app set on its ShareParams, by name ("title", "text", "url", "titleUrl",
     * "imageUrl", "imageData", "shareType"); null if none.
     */
    public static synchronized Map<String, Object> lastShare(String platformName) {
        return taken.get(platformName);
    }

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the share in place of the platform's service: keeps a copy of the params as this
     * platform's last share, then reports onComplete to the listener (on the main thread, after
     * this call returns).
     */
    public void share(ShareParams params) {
        synchronized (Platform.class) {
            taken.put(name, Collections.unmodifiableMap(new HashMap<>(params.values)));
        }
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
