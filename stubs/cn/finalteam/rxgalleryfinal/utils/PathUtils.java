// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.utils.PathUtils), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where the gallery keeps its cached copies of an image, in the app's cache folder: the source
 * cache holds the image as it is, the target cache a smaller JPEG of it. Both are named after the
 * image's path, so one image always maps to the same two files.
 */
public class PathUtils {

    public static File getSourceCacheFile(Context context, String originalPath) {
        return new File(cacheDir(context, "source"), key(originalPath) + extension(originalPath));
    }

    public static File getTargetCacheFile(Context context, String originalPath) {
        return new File(cacheDir(context, "target"), key(originalPath) + ".jpg");
    }

    private static File cacheDir(Context context, String name) {
        File dir = new File(new File(context.getCacheDir(), "rxgalleryfinal"), name);
        dir.mkdirs();
        return dir;
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot) : "";
    }

    private static String key(String path) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return Integer.toHexString(path.hashCode());
        }
    }
}
