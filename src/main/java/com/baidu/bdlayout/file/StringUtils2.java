/*
 * Static string helpers: MD5 hex digests, array joining, date formatting and minute comparison in
 * the default locale and time zone, empty checks, tolerant integer parsing and in-place reversal.
 */
package com.baidu.bdlayout.file;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StringUtils2 {

    /**
     * 对字符串进行MD5哈希
     * @param s 需哈希的字符串
     */
    public static String md5(String s) {
        // A null input, or an exception from the digest or encoding lookup, yields an empty
        // string.
        if (s != null) {
            try {
                    // Create MD5 Hash
                    MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
                    digest.update(s.getBytes("utf-8"));
                    StringBuffer hexString = new StringBuffer();
                    // Adding 0x100 forces three hex digits, so substring(1) keeps the leading
                    // zero: byte 0x0A becomes 0x10A, then "10a", then "0a". The 16-byte digest
                    // gives 32 lowercase characters.
                    for (byte b : digest.digest()) {
                        // one byte to two hex digits
                        hexString.append(Integer.toHexString((b & 0xFF) + 0x100).substring(1));
                    }
                    return hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                } catch (UnsupportedEncodingException e) {}
        }
        return "";
    }

    /**
     * 返回形如：33,123,7,890
     */
    public static String join(Object[] arry, char c) {
        return join(arry, c + "");
    }

    /**
     * 返回形如：33,123,7,890
     */
    public static String join(Object[] arry,  CharSequence tag){
        if(arry == null)
            return "";
        // Puts the tag before every element and strips the first tag afterwards: {33, 123} with
        // "," builds ",33,123" and then "33,123". Null elements print as "null", and a null tag
        // concatenates the elements with no separator.
        StringBuilder buffer = new StringBuilder();
        for (Object t : arry) {
            if(tag != null)
                buffer.append(tag);
            buffer.append(t);
        }
        if(buffer.length() > 0 && tag != null)
            buffer.delete(0, tag.length());
        return buffer.toString();
    }

    public static String formatDate(String dateFormat, long dateLong) {
        SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat(dateFormat, Locale.getDefault());
        return simpleDateFormat.format(new Date(dateLong));
    }

    /**
     * 判断是否是同一分钟（只比较 HH:mm）
     */
    public static boolean isSameMinute(long time1, long time2) {
        // Only the clock minute is compared, so two times exactly 24 hours apart return true.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("HH:mm", Locale.getDefault());
        String st1 = simpleDateFormat.format(new Date(time1));
        String st2 = simpleDateFormat.format(new Date(time2));
        return st1.equals(st2);
    }

    /** 交换字符数组中的两个字符 */
    public static void charSwitch(char[] array, int r, int d) {
        char temp = array[r];
        array[r] = array[d];
        array[d] = temp;
    }

    /**
     * 判断一组String中是否有空串
     */
    public static boolean isStringParamEmpty(String... ses) {
        // A null array counts as empty, but a call with no arguments returns false.
        if (ses == null) return true;
        for (String s : ses) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * StringtoNumeric
     */
    public static Integer str2Int(String str, int zdefvalue) {
        if (str == null) {
            return zdefvalue;
        }
        // Text that is not a plain decimal int, such as " 12" or "3000000000", returns the
        // default.
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return zdefvalue;
        }
    }
    
    public static String strrev(String source) {
        char[] arry = source.toCharArray();
        // Swaps from both ends toward the middle: for "abc" it swaps positions 0 and 2, then the
        // middle char with itself. A null source throws NullPointerException.
        for (int i = 0, j = arry.length - 1; i <= j; i++, j--) {
            charSwitch(arry, i, j);
        }
        return String.valueOf(arry);
    }
}
