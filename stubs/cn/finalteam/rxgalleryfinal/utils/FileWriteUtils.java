// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.utils.FileWriteUtils), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the gallery's cache files of an image (see PathUtils). Each returns false when the image
 * could not be read or the file not written.
 */
public class FileWriteUtils {

    private static final String TAG = "FileWriteUtils";
    /** Longest side, in pixels, of the target cache image. */
    private static final int TARGET_MAX_SIDE = 1280;

    /** Writes an exact copy of the image at originalPath to cacheFile. */
    public static boolean writeSourceCache(File cacheFile, String originalPath) {
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(originalPath);
             OutputStream out = new FileOutputStream(cacheFile)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "copy failed: " + originalPath, e);
            cacheFile.delete();
            return false;
        }
    }

    /** Writes the image at originalPath to cacheFile as a JPEG no longer than 1280 pixels on either side. */
    public static boolean writeTargetCache(File cacheFile, String originalPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originalPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= TARGET_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(originalPath, options);
        if (bitmap == null) {
            return false;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > TARGET_MAX_SIDE) {
            float scale = TARGET_MAX_SIDE / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        try (OutputStream out = new FileOutputStream(cacheFile)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            Log.w(TAG, "write failed: " + cacheFile, e);
            cacheFile.delete();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
