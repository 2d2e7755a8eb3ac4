// Stand-in for Mob's ShareSDK class of this name (not served; the real one hands the share to the
// WeChat/QQ apps or their servers). No service here: every share reports an honest
// "not available here" error to its PlatformActionListener; nothing is sent anywhere.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/** A share target (WeChat friends, Moments, QQ). */
public abstract class Platform {

    /** the action code passed to the listener for a share */
    public static final int ACTION_SHARE = 9;

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;
        private Bitmap imageData;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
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
     * The platform's app and service are not available here, so the share fails: the listener's
     * onError gets an exception saying so (on the main thread, after this call returns).
     */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Throwable error = new IllegalStateException("分享不可用：此环境没有 " + name + " 客户端和分享服务");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, error);
            }
        });
    }
}
