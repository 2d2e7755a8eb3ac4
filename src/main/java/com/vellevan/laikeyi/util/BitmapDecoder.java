/*
 * Decodes a whole byte array into a Bitmap; BitmapFactory returns null when the bytes are not a
 * decodable image.
 */
package com.vellevan.laikeyi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

    /**
     * 根据字节数组解析bitmap对象
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray (bytes, 0, bytes.length);
    }
}
