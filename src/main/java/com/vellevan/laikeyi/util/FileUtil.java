/*
 * Builds paths under an app folder on external storage, makes sure directories exist, and copies
 * files byte by byte. rootDir is computed once at class load from the external storage directory.
 * generateImagePath creates that directory on demand before naming a file inside it.
 */
package com.vellevan.laikeyi.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

    public static String rootDir = getExternalStoragePath() + File.separator + "laikeyi";

    /**
     * 获得sd卡路径
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory ().getAbsolutePath ();
    }

    /***********************************************************
     * 根据时间戳生成拍照所得图片文件的路径
     *
     * @param suffix 图片文件后缀，如png、jpeg、jpg等
     * @return 文件路径
     ***********************************************************/
    public static String generateImagePath(String suffix) {

        ensureDirectory (rootDir);

        // The quoted 'IMG' is literal text, so names are IMG_ followed by date and time to the
        // second. Two calls in the same second return the same path.
        SimpleDateFormat sdf = new SimpleDateFormat ("'IMG'_yyyyMMdd_HHmmss");
        return rootDir + File.separator + sdf.format (new Date ()) + "." + suffix;
    }

    /**
     * Overwrites targetFile if it exists. Failures are only printed, so callers get no signal that
     * a copy failed or stopped partway.
     */
    public static void copyFile(File sourceFile, File targetFile) {
        InputStream is = null;
        OutputStream os = null;
        try {
            // 新建文件输入流
            is = new FileInputStream (sourceFile);
            // 新建文件输出流
            os = new FileOutputStream (targetFile);

            // 缓冲数组
            byte[] b = new byte[1024];
            int len;
            while ((len = is.read (b)) > 0) {
                os.write (b, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace ();
        } finally {
            // 关闭流
            try {
                if (is != null) {
                    is.close ();
                }
                if (os != null) {
                    os.close ();
                }
            } catch (IOException e) {
                e.printStackTrace ();
            }
        }
    }

    /**
     * A plain file sitting at the path is deleted and replaced by a directory. The results of
     * mkdirs are ignored, so the directory can still be missing afterwards.
     */
    public static void ensureDirectory(String rootDir) {
        File file = new File (rootDir);
        if (!file.exists ()) {
            file.mkdirs ();
        } else {
            if (!file.isDirectory ()) {
                file.delete ();
                file.mkdirs ();
            }
        }
    }

    public enum SizeUnit
    {
        Byte,
        KB,
        MB,
        GB,
        TB,
        Auto,
    }
}
