// Stand-in for Luban (top.zibin:Luban, an image compressor; not served). Only what the app calls:
// Luban.with(context).load(file).get() returns a smaller JPEG written into the app's cache dir.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    /** longest side of the result, in pixels (reached by halving) */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;
    private static final String CACHE_DIR = "luban_disk_cache";

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        /**
         * Compresses the loaded file (on the calling thread). Returns the new file, or the loaded
         * one itself when it is not a readable image or the result would not be smaller.
         */
        public File get() throws IOException {
            return compress(context, file);
        }
    }

    private static File compress(Context context, File source) throws IOException {
        String path = source.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return source;
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Unlike the real Luban, which picks its sample size from the image's aspect ratio and
        // fixed long-side thresholds, this stub only doubles the sample until the long side is at
        // most 1280 pixels; a 4000-pixel side gives 4000/2 = 2000, still too long, then 4000/4 =
        // 1000, so the sample is 4.
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        int degrees = rotation(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }

        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        File target = File.createTempFile("luban_", ".jpg", dir);
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        if (target.length() == 0 || target.length() >= source.length()) {
            target.delete();
            return source;
        }
        return target;
    }

    /** The EXIF rotation of a JPEG (a camera photo), in degrees; 0 for other files. */
    private static int rotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
