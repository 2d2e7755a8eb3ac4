/*
 * Process-wide singleton that owns the camera for barcode scanning; getInstance returns null until
 * init has run. openDriver opens the camera on a surface and records the screen and preview sizes.
 * startPreview and stopPreview toggle the preview, and the frame and focus requests report back to
 * a Handler as messages. getFramingRect gives the on-screen scan box, getFramingRectInPreview maps
 * it to preview coordinates, and buildLuminanceSource crops a frame to that box. closeDriver
 * releases the camera and drops the cached rectangles so they are recomputed.
 */
package com.vellevan.laikeyi.view.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 扫码用的相机：打开/关闭相机，预览，按需取一帧预览数据交给解码线程，并给出取景框位置。
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // Keeps the application context, so the singleton does not hold on to an Activity.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // Calling again while a camera is held does nothing.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open returns null on devices without a back-facing camera; that case is
                // reported as an IOException.
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            // Falls back to the screen size when no preview size is reported.
            cameraResolution = size != null ? new Point(size.width, size.height) : new Point(screenResolution);
            // The preview is shown rotated for portrait, but frames are still delivered in the
            // camera's landscape orientation, which the decoder rotates.
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview is stopped before release, and the cached rectangles are cleared along
            // with the camera.
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public void startPreview() {
        // The previewing flag makes repeated start or stop calls do nothing.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending frame callback before stopping.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据，作为 what 消息（arg1/arg2 为宽高）发给 handler。
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // One-shot: each request yields exactly one frame, so the decode loop must ask again
            // after every failed decode.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    if (handler != null) {
                        // arg1 and arg2 are the preview size in camera (landscape) orientation,
                        // not the rotated size.
                        handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera c) {
                        if (handler != null) {
                            // Posts what again after 1.5 s whether or not focus succeeded, which
                            // lets the caller refocus in a loop.
                            handler.sendEmptyMessageDelayed(what, 1500L);
                        }
                    }
                });
            } catch (RuntimeException e) {
                // 不支持自动对焦的相机
            }
        }
    }

    /**
     * 屏幕中央的正方形取景框，边长为屏宽的 3/5。
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Point screen = screenResolution != null ? screenResolution : new Point(metrics.widthPixels, metrics.heightPixels);
            // Example: on a 1080x1920 screen, side = 648 and left = 216, and top = (1920−648)/3 =
            // 424, giving (216,424)-(864,1072). Because top is one third of the spare height, the
            // box sits above the vertical center.
            int side = screen.x * 3 / 5;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 取景框在预览帧中的位置（预览帧是横向的，竖屏时宽高互换）。
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            if (cameraResolution != null && screenResolution != null) {
                // Screen x maps to preview y and screen y to preview x, because the preview is
                // landscape. Example: preview 1920x1080 and screen 1080x1920 give left =
                // 216*1080/1080 = 216 and top = 424*1920/1920 = 424; integer division truncates.
                rect.left = rect.left * cameraResolution.y / screenResolution.x;
                rect.right = rect.right * cameraResolution.y / screenResolution.x;
                rect.top = rect.top * cameraResolution.x / screenResolution.y;
                rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
            }
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        // Clamps the crop into the width x height frame and keeps it at least 1x1. Example: a left
        // of 2000 in a 1080-wide frame becomes 1079, and w becomes 1.
        int left = Math.max(0, Math.min(rect.left, width - 1));
        int top = Math.max(0, Math.min(rect.top, height - 1));
        int w = Math.max(1, Math.min(rect.width(), width - left));
        int h = Math.max(1, Math.min(rect.height(), height - top));
        return new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
    }
}
