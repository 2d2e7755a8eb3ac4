// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.utils.ImageSaveUtils), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves an image file into the gallery's save folder (RxGalleryFinal.setImgSaveDir, else the
 * device's Pictures folder) and tells the media store about it. Call it off the main thread.
 */
public class ImageSaveUtils {

    private static final String TAG = "ImageSaveUtils";

    /** Returns the saved copy, or null when it could not be written. */
    public static File saveImage(Context context, File image) {
        if (image == null || !image.isFile()) {
            return null;
        }
        String dirPath = RxGalleryFinal.getImgSaveDir();
        File dir = TextUtils.isEmpty(dirPath)
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : new File(dirPath);
        dir.mkdirs();
        String name = image.getName();
        String suffix = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + suffix);
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(image); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.w(TAG, "save failed: " + target, e);
            target.delete();
            return null;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[] {target.getAbsolutePath()}, null, null);
        return target;
    }
}
