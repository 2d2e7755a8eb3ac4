/*
 * Scans QR codes from the camera preview and looks up the customer they identify. onResume either
 * starts the camera at once or waits for surfaceCreated; initCamera then opens the camera and
 * creates the CaptureActivityHandler. onPause quits that handler and closes the camera, so each
 * resume builds a fresh handler. A decoded result goes through handleDecode to the
 * CustomerQrPresenter, which answers with showVipCount to open the customer's details or with
 * showEmpty to offer another scan. Beep and vibration settings are refreshed on each resume and
 * used on every decode.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.StatusBarUtil;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.AppActivityStack;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.mine.contract.MineSelectionView;
import com.vellevan.laikeyi.view.mine.presenter.CustomerQrPresenter;
import com.vellevan.laikeyi.view.zxing.camera.CameraManager;
import com.vellevan.laikeyi.view.zxing.decoding.CaptureActivityHandler;
import com.vellevan.laikeyi.view.zxing.decoding.InactivityTimer;
import com.vellevan.laikeyi.view.zxing.view.ViewfinderView;
import com.vellevan.laikeyi.widget.dialog.DialogHelper;

import java.io.IOException;
import java.util.Vector;

/**
 * 二维码扫描
 */
public class MipcaCaptureActivity extends BaseMvpActivity implements SurfaceHolder.Callback, MineSelectionView {


    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;

    /**
     * Drives preview and decoding. It is null until initCamera succeeds and is reset to null in
     * onPause, so onRefresh and initBackClick must allow for null.
     */
    private CaptureActivityHandler handler;
    /**
     * True while the preview surface exists; onResume uses it to tell whether surfaceCreated will
     * still arrive.
     */
    private boolean hasSurface;
    /**
     * Passed to CaptureActivityHandler together with characterSet; onResume sets both to null and
     * nothing here assigns any other value.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    /**
     * Prepares the beep player only when beeping is allowed and no player exists yet, so repeated
     * resumes reuse one player. If loading the raw beep resource throws, mediaPlayer is left null
     * and playBeepAndVibrate plays no sound.
     */
    private void showNoNetworkView() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = mediaPlayer -> mediaPlayer.seekTo(0);

    /**
     * 振动、声音提醒
     */
    private void playBeepAndVibrate() {
        // Sound is skipped when the ringer was not in normal mode at resume or the player could
        // not be prepared.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // A fixed 200 ms vibration, given on every decode.
            vibrator.vibrate(200);
        }
    }

    /**
     * 初始化相机
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening the camera throws, return before creating a handler, so no preview or
            // decoding starts and onRefresh stays a no-op.
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Only create a handler when none exists; onPause clears it, so each resume gets a new
        // one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * 扫码查询到客户后打开客户详情
     */
    @Override
    public void showVipCount(int vipCount) {
        // The int the presenter delivers is handed to the customer detail screen, and the scanner
        // finishes so it is not left under that screen.
        CustomerDetailActivity.start(this, vipCount);
        finish();
    }


    /**
     * Handler scan result
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Each decode resets the inactivity timer and gives sound or vibration feedback before the
        // text is checked.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        if (resultString.equals("")) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            if (bundle.getString("result").length() > 0) {
                // Online, the decoded text is sent to the presenter. Offline, scanning restarts
                // after one second through onRefresh, which does nothing if the handler has been
                // cleared by then.
                if (checkNetwork()) {
                    String qrcodeInfo = bundle.getString("result");
                    ((CustomerQrPresenter) presenter).loadCustomerByQrcode(qrcodeInfo);
                } else {
                    new Handler().postDelayed(() -> {
                        onRefresh();
                    }, 1000);
                }
            }
        }
    }

    /**
     * 二维码无法识别时弹窗提示，确定后重新扫描
     */
    @Override
    @SuppressLint("NewApi")
    public void showEmpty() {
        // isDestroyed needs API 17, hence the NewApi suppression; the guard keeps the dialog from
        // opening on a finished activity. Confirming dismisses it and restarts scanning.
        if (!isDestroyed()) {
            DialogHelper.getInstance().showDialog(this, "无法识别的二维码", "确定", () -> {
                DialogHelper.getInstance().dismiss();
                onRefresh();
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        // Registers in the activity stack and initialises the camera manager with the application
        // context, before any openDriver call can happen in onResume. It also makes the back
        // button remove this activity from the stack.
        AppActivityStack.getInstance().push(this);
        setContentView(R.layout.activity_capture);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        findViewById(R.id.imageview_back).setOnClickListener(view -> AppActivityStack.getInstance().remove(this));
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // handleDecode casts presenter to CustomerQrPresenter, so this factory must keep returning
        // that type.
        return initBaseViews();
    }

    @Override
    public void initConfig() {
        config.immersive = false;
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void onPostInit() {
    }

    protected CustomerQrPresenter initBaseViews() {
        return new CustomerQrPresenter(this);
    }


    /**
     * 刷新扫描
     */
    public void onRefresh() {
        // Restarts preview and decoding on the current handler; while the camera is closed there
        // is no handler and the call is ignored.
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the inactivity timer before the base teardown runs.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Quitting and clearing the handler before closing the camera means the next initCamera
        // builds a new handler.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // The push-buffers type is needed for camera preview on old platforms and is ignored
            // on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // Beep only in normal ringer mode; silent or vibrate mode turns it off for this resume,
        // and showNoNetworkView then prepares the player only if beeping stayed on.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        showNoNetworkView();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded so a repeated callback does not open the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback again and wait for a new
        // surface.
        hasSurface = false;
    }

    public ViewfinderView initTitleLayout() {
        return viewfinderView;
    }

    /**
     * Returns the decoding handler, which is null before the camera opens and after onPause.
     */
    public Handler initBackClick() {
        return handler;
    }


    /**
     * Asks the viewfinder overlay to redraw itself.
     */
    public void initScrollLeft() {
        viewfinderView.drawViewfinder();
    }

}
