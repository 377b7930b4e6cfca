/*
 * Hashes a string to lowercase hexadecimal MD5.
 */
package com.ni8.tospino.Utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Encoder {

    /**
     * 字符串的md5（小写十六进制）
     */
    public static String encode(String string) {
        try {
            StringBuilder builder = new StringBuilder();
            // The text is encoded as UTF-8, and each of the 16 digest bytes becomes two hex
            // digits, so the result is always 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(string.getBytes(Charset.forName("UTF-8")))) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on standard Java platforms, so this is rethrown
            // unchecked instead of declared.
            throw new IllegalStateException(e);
        }
    }
}
