/*
 * Hashes text with MD5 and renders the digest as lowercase hex.
 */
package com.pelvalia.android.wxtlib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private EncryptUtils() {
    }

    /** 密码加密：UTF-8 文本的 MD5，32 位小写十六进制；null 按 "" 处理 */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            // Two hex digits per byte: the 16-byte MD5 digest yields 32 characters.
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Example: byte 0xAB is -85; shifted right by 4 it is -6, masked it is 10 ('a'),
                // and the low nibble 11 gives 'b'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
