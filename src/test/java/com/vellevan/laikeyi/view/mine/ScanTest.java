/*
 * Checks that scanning a customer's card code opens that customer's detail screen, and that a code
 * with an unknown id brings up an alert. scanner() gives each scan a new camera manager and an
 * opened preview. show() then reads that same camera and framing box back through reflection, so
 * it must follow scanner(). show() draws the code into a white NV21 frame, at the spot the decoder
 * reads after it rotates the frame, and passes the frame to the camera's preview callback.
 */
package com.vellevan.laikeyi.view.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.mine.view.MipcaCaptureActivity;
import com.vellevan.laikeyi.view.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a QR code. The camera is a device: the test opens the preview surface and hands
 * the camera one preview frame that shows the code, as a device camera would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void scanCustomerCodeOpensDetailAndUnknownCodeShowsDialog() throws Exception {
        MineSteps.logIn(1001, "zhangwei", "zw123456");
        // The card link carries the customer id in its userId parameter, and the test expects the
        // detail screen to get that same number, 40001, as its "id" extra.
        String card = "http://localhost/h5/3/customer/card.html?userId=40001";

        MipcaCaptureActivity scan = scanner();
        show(scan, card);
        // peekNextStartedActivity leaves the intent queued, so the class check can read it and
        // getNextStartedActivity below then consumes that same intent.
        TestServer.awaitMain(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals(CustomerDetailActivity.class.getName(), shadowOf(scan).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(40001, shadowOf(scan).getNextStartedActivity().getIntExtra("id", 0));

        // The second code needs a fresh scanner, because scanner() resets the camera singleton and
        // opens a new preview; id 99999 is expected to match no customer and to show an alert
        // instead of starting a screen.
        MipcaCaptureActivity unknown = scanner();
        show(unknown, "http://localhost/h5/3/customer/card.html?userId=99999");
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("无法识别的二维码", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private static MipcaCaptureActivity scanner() throws Exception {
        // The camera manager is a singleton: an earlier test's scanner, never paused, would still
        // hold its camera; this test starts with none, as a new app process does.
        Field manager = CameraManager.class.getDeclaredField("cameraManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // The phone is on vibrate, so the scanner gives no beep (its sound file can't be opened
        // under this JVM without --add-opens java.base/java.io).
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        MipcaCaptureActivity scan = Robolectric.buildActivity(MipcaCaptureActivity.class).setup().get();
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        // surfaceCreated is called directly so the activity opens its camera through the manager;
        // show() reads that camera back, so it only works after this call.
        scan.surfaceCreated(preview.getHolder());
        MineSteps.settle();
        return scan;
    }

    /** The camera's next preview frame (NV21, landscape) shows the code inside the viewfinder. */
    private static void show(MipcaCaptureActivity scan, String text) throws Exception {
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(CameraManager.getInstance());
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        Rect box = CameraManager.getInstance().getFramingRectInPreview();
        // The code is square and sized to the shorter side of the framing box, so it fits whole
        // inside it; the margin of 2 keeps a light border around the modules.
        int side = Math.min(box.width(), box.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.MARGIN, 2));
        // The decoder turns the frame upright (portrait, height x width) before reading the box.
        byte[] frame = new byte[width * height * 3 / 2];
        // NV21 is a full width x height luma plane followed by a half-size interleaved chroma
        // plane, hence width*height*3/2 bytes. Every byte starts at 0xff so the frame reads as
        // white, and the loop below writes only the luma plane.
        java.util.Arrays.fill(frame, (byte) 0xff);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Each landscape pixel (x, y) lands at portrait column height-1-y and row x; for
                // example landscape (0, 0) becomes the portrait top-right corner (height-1, 0).
                // Subtracting the box's top-left corner then gives the position inside the code,
                // and anything outside the square stays white.
                int col = height - 1 - y;
                int row = x;
                int cx = col - box.left;
                int cy = row - box.top;
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                frame[x + y * width] = dark ? 0 : (byte) 0xff;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        TestServer.awaitMain(() -> true);
    }
}
