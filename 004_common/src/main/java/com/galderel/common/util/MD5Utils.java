/*
 * Produces MD5 digests as uppercase hex, optionally with a salt appended.
 */
package com.galderel.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，输出大写十六进制
 */
public class MD5Utils {

    /**
     * Each digest byte becomes two uppercase hex digits from its unsigned value 0 to 255, so the
     * result is always 32 characters. A null input throws NullPointerException.
     */
    public static String encodeByMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 加盐：内容后接盐值再摘要 */
    public static String encodeByMD5Salt(String str, String salt) {
        // The salt is simply appended: content abc with salt xy is digested as abcxy.
        return encodeByMD5(str + salt);
    }
}
