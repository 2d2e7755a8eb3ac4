/*
 * Fetches an update package through ApkDownloader and, once the file is on disk, opens the system
 * installer on the UI thread. startDownload saves the path, then calls installApk. installApk
 * checks the file and, from 8.0, the install permission, and only then builds the view intent.
 * installApk can also be called on its own with a saved path.
 */
package com.vellevan.laikeyi.update;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.util.ApkDownloader;
import com.vellevan.laikeyi.view.home.bean.UpdateDataBean;

import java.io.File;

/**
 * 下载新版本安装包并安装。下载完成的路径存于 SP "update_apk_path"。
 * Android 8.0 起需"安装未知应用"权限：有监听时交给监听处理（打开系统设置，请求码 10022），否则申请权限（请求码 10012）。
 */
public class AppUpdater {

    public interface UpdateListener {
        void onlyShowToast();
    }

    private final Activity activity;
    /**
     * Optional; when it is null, a missing install permission leads to a runtime permission
     * request instead.
     */
    private UpdateListener updateListener;

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void startDownload(UpdateDataBean bean) {
        // A null bean or an empty url stops before any download starts, with only a toast.
        if (bean == null || TextUtils.isEmpty(bean.getApkUrl())) {
            ToastUtils.show("下载地址无效");
            return;
        }
        ToastUtils.show("正在下载新版本...");
        // Progress updates are ignored; completion and error hop to the UI thread because they
        // show toasts or start an activity.
        ApkDownloader.getInstance().downloadApk(bean.getApkUrl(), "apk", new ApkDownloader.DownloadCallback() {
            @Override
            public void onProgress(int currentProgress) {
            }

            @Override
            public void onComplete(final String filePath) {
                // The path is saved before installing, so it is kept even when installApk stops at
                // the permission check.
                SpUtils.putString("update_apk_path", filePath);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        installApk(activity, filePath);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("下载失败，请稍后重试");
                    }
                });
            }
        });
    }

    public void installApk(Activity activity, String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            ToastUtils.show("安装包不存在，请重新下载");
            return;
        }
        // Without install permission on 8.0 and later, nothing is installed: the listener, if set,
        // handles it, otherwise the permission is requested. Either way installApk must be called
        // again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            if (updateListener != null) {
                updateListener.onlyShowToast();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10012);
            }
            return;
        }
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From 7.0 a FileProvider content Uri is used, with the read grant for the installer. Its
        // authority, package name plus ".fileprovider", must match a provider declared in the
        // manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
