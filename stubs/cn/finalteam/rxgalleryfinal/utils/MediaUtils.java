// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.utils.MediaUtils), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the media store.
 */
public class MediaUtils {

    private static final String TAG = "MediaUtils";

    /**
     * Every image on external storage, newest first, with the path of its small thumbnail where
     * the media store has one. Empty when the media store cannot be read (e.g. no storage
     * permission).
     */
    public static List<MediaBean> getImageList(Context context) {
        List<MediaBean> images = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Map<Long, String> thumbnails = getThumbnails(resolver);
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                MediaBean bean = new MediaBean();
                bean.setId(cursor.getLong(0));
                bean.setOriginalPath(path);
                bean.setThumbnailSmallPath(thumbnails.get(bean.getId()));
                images.add(bean);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "media store not readable", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    /** Image id to the path of its mini thumbnail. */
    private static Map<Long, String> getThumbnails(ContentResolver resolver) {
        Map<Long, String> thumbnails = new HashMap<>();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Thumbnails.KIND + "=?",
                    new String[] {String.valueOf(MediaStore.Images.Thumbnails.MINI_KIND)}, null);
            while (cursor != null && cursor.moveToNext()) {
                thumbnails.put(cursor.getLong(0), cursor.getString(1));
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "thumbnails not readable", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return thumbnails;
    }
}
