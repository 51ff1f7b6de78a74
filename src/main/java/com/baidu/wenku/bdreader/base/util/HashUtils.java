/*
 * Turns a string into a lowercase hex MD5 digest using one static MessageDigest created at class
 * load. md5 hashes the string's default-charset bytes, and bufferToHex calls appendHexPair for
 * each of the 16 digest bytes, giving 32 characters.
 */
package com.baidu.wenku.bdreader.base.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static MessageDigest messageDigest = null;

    static {
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String md5(String str) {

        try {
            byte[] btInput = str.getBytes();
            // 使用指定的字节更新摘要
            synchronized (HashUtils.class) {
                // update and digest must run together under the lock because the digest is shared,
                // and digest() also resets it for the next caller.
                messageDigest.update(btInput);

                return bufferToHex(messageDigest.digest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when str is null or MD5 was unavailable at load, since the resulting exception
        // is caught above.
        return "";
    }

    public static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    public static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringBuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringBuffer);
        }
        return stringBuffer.toString();
    }

    public static void appendHexPair(byte bt, StringBuffer stringBuffer) {
        // Masking with 0xf0 before the shift keeps sign extension out of the index: byte -1 gives
        // 15, so 'f', and the pair "ff".
        char c0 = hexDigits[(bt & 0xf0) >> 4];// 取字节中高 4 位的数字转换
        char c1 = hexDigits[bt & 0xf];// 取字节中低 4 位的数字转换
        stringBuffer.append(c0);
        stringBuffer.append(c1);
    }
}
