/*
 * Stand-in for Tencent TUICore (com.tencent.qcloud.tuicore.util.MD5Utils): MD5 of a string's UTF-8
 * bytes as 32 lower-case hex digits, like the real helper. Works fully (java.security).
 */
package com.tencent.qcloud.tuicore.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Utils() {
    }

    public static String getMD5String(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
