/*
 * Runs the scan loop between the main thread and a separate decode thread. The constructor builds
 * a MultiFormatReader with optional format and charset hints, starts the "decode" HandlerThread,
 * starts the preview and requests the first frame. Frames reach the decode thread as DECODE
 * messages and are rotated, cropped and decoded there. The outcome returns to the main thread,
 * where a failure requests the next frame and a success hands the Result to the activity, ending
 * the loop. quit stops the preview and the decode thread.
 */
package com.vellevan.laikeyi.view.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.vellevan.laikeyi.view.mine.view.MipcaCaptureActivity;
import com.vellevan.laikeyi.view.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码页的主线程 Handler：开预览，把预览帧交给解码线程，解出结果回调 handleDecode，解不出就取下一帧。
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Message codes shared by this handler and the decode thread's handler.
     */
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int RESTART_PREVIEW = 5;
    static final int QUIT = 6;

    /**
     * PREVIEW means scanning; SUCCESS means a result was delivered or no scan has started yet;
     * DONE means quit was called.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final MipcaCaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(MipcaCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        // The reader is used only on the decode thread.
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == QUIT) {
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                }
            }
        };
        // Starting in SUCCESS lets the guard in restartPreviewAndDecode allow the first scan.
        state = State.SUCCESS;
        // Uses CameraManager.getInstance directly, so init and openDriver must already have run.
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        // 竖屏：把横向的预览帧旋转 90 度
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates the luminance plane 90 degrees clockwise: pixel (x,y) of the width-wide
                // frame moves to row x, column height−1−y. Example: with width 4 and height 2,
                // data[1] at (1,0) lands at 1*2+2−0−1 = 3. Bytes past width*height stay zero, and
                // only luminance is read.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Result rawResult = null;
        try {
            // Width and height are swapped to describe the rotated frame.
            PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(rotated, height, width);
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // 本帧没有可识别的码
        } finally {
            // The reader's state is cleared after every frame, whether or not it decoded.
            reader.reset();
        }
        if (rawResult != null) {
            obtainMessage(DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                if (state == State.PREVIEW) {
                    // Focus repeats only while scanning, so the chain stops after a success or
                    // quit.
                    CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                // Only the Result is passed; the bitmap argument is null.
                activity.handleDecode((Result) message.obj, (Bitmap) null);
                break;
            case DECODE_FAILED:
                // A failure goes straight on to the next frame.
                state = State.PREVIEW;
                CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    public void quit() {
        state = State.DONE;
        CameraManager.getInstance().stopPreview();
        decodeHandler.sendEmptyMessage(QUIT);
        try {
            // Waits at most 0.5 s for the decode thread to end.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 不再等待解码线程
        }
        // Drops results that are already queued, so the activity gets no decode callback after
        // quit.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    public void restartPreviewAndDecode() {
        // Acts only after a success, so calls made during scanning or after quit do nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
            CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
            activity.initScrollLeft();
        }
    }
}
