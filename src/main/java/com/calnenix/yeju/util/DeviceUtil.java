/*
 * Gives an MD5 hex digest and a URL form encoding, both working on the UTF-8 bytes of the text.
 */
package com.calnenix.yeju.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要与编码工具
 */
public class DeviceUtil {

    /**
     * MD5摘要，小写十六进制
     */
    public static String hash(String text) {
        try {
            // A null text is hashed as the empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes gives two lowercase hex digits, e.g. 0x0a becomes
                // "0a", so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these exceptions are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * URL编码，null为空串
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // The text is trimmed first; spaces inside it become "+" in form encoding.
            return URLEncoder.encode(text.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
