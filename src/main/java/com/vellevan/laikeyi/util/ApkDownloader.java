/*
 * Downloads a file over HTTP with OkHttp into a subdirectory of the app's internal files directory
 * and saves it as app.apk, reporting progress, completion or failure through DownloadCallback. One
 * shared instance holds a single OkHttpClient. downloadApk enqueues the request, and the response
 * handler prepares the directory, streams the body to disk, then closes both streams. All
 * callbacks run on OkHttp's background thread, so any UI work in them has to be posted to the main
 * thread.
 */
package com.vellevan.laikeyi.util;

import com.vellevan.laikeyi.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApkDownloader {

    private static ApkDownloader instance;

    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader ();
        }
        return instance;
    }

    private final OkHttpClient httpClient = new OkHttpClient ();

    private ApkDownloader() {
    }

    /**
     * Returns at once, and the outcome arrives later through the callback. Every download into the
     * same subdir writes to the same app.apk, overwriting the previous one.
     */
    public void downloadApk(String url, String subdir, DownloadCallback callback) {
        Request request = new Request.Builder ().url (url).build ();

        httpClient.newCall (request).enqueue (new Callback () {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError ();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                byte[] buffer = new byte[2048];
                long currentLen = 0;
                // 下载目录要先设置755权限
                String fileDir = createFilesSubdir (subdir);
                String permission = "chmod 755 " + fileDir;
                try {
                    // A failed chmod is only logged, and writing goes ahead regardless.
                    Runtime.getRuntime ().exec (permission);
                } catch (IOException e) {
                    e.printStackTrace ();
                }
                try {
                    // A non-2xx response closes the body and reports onError without touching the
                    // file.
                    if (!response.isSuccessful ()) {
                        response.close ();
                        callback.onError ();
                        return;
                    }
                    inputStream = response.body ().byteStream ();
                    long totalLen = response.body ().contentLength ();
                    File file = new File (fileDir, "app.apk");
                    fos = new FileOutputStream (file);
                    int currentRead;
                    while ((currentRead = inputStream.read (buffer)) != -1) {
                        fos.write (buffer, 0, currentRead);
                        currentLen += currentRead;
                        // The percentage is computed as a float and then truncated, so 1024 of
                        // 4096 bytes gives 25. One callback fires per chunk read, and each chunk
                        // is at most 2048 bytes.
                        callback.onProgress ((int) (currentLen * 1.0f / totalLen * 100));
                    }
                    fos.flush ();
                    callback.onComplete (file.getAbsolutePath ());
                } catch (Exception e) {
                    callback.onError ();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close ();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close ();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }
            }
        });
    }

    /**
     * mkdirs returns false when the directory already exists; createNewFile then returns false for
     * that existing path and changes nothing. The absolute path is returned whether or not the
     * directory was just made.
     */
    private String createFilesSubdir(String subdir) throws IOException {
        File fileDir = new File (MyApplication.getInstances ().getApplication ().getFilesDir (), subdir);
        if (!fileDir.mkdirs ()) {
            fileDir.createNewFile ();
        }
        return fileDir.getAbsolutePath ();
    }



    public interface DownloadCallback {
        void onProgress(int currentProgress);

        void onComplete(String filePath);

        void onError();
    }
}
