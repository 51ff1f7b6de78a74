package com.baidu.wenku.uniformcomponent.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import component.toolkit.utils.encrypt.MD5;

/**
 * 数字与文本格式化: 计数显示 (万/亿), 中文数字, 日期, 签名用的倒序与 md5.
 */
public class NumberFormatUtils {
    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CN_UNITS = {"", "十", "百", "千"};

    private NumberFormatUtils() {
    }

    /** 字符串倒序, null 返回 "" */
    public static String strrev(String str) {
        return str == null ? "" : new StringBuilder(str).reverse().toString();
    }

    public static String md5(String str) {
        return MD5.md5(str);
    }

    /** 不到一万原样显示, 否则以 "万" 或 "亿" 为单位保留一位小数 (整数时不带 ".0"), 如 12345 -> "1.2万" */
    public static String formatCount(long count) {
        if (count < 10000L) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            return oneDecimal(count / 10000.0) + "万";
        }
        return oneDecimal(count / 100000000.0) + "亿";
    }

    /** 文本不是整数时原样返回 */
    public static String formatCount(String count) {
        try {
            return formatCount(Long.parseLong(count.trim()));
        } catch (Exception e) {
            return count;
        }
    }

    public static String formatNumber(long count) {
        return formatCount(count);
    }

    public static String formatViewCount(long count) {
        return formatCount(count);
    }

    public static String formatViewCount(String count) {
        return formatCount(count);
    }

    private static String oneDecimal(double value) {
        // 舍去第二位小数, 不进位: 19999 -> 1.9万
        long tenths = (long) (value * 10);
        return tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
    }

    /** 0 到 9999 的中文写法, 如 12 -> "十二", 105 -> "一百零五"; 其他数原样 */
    public static String toChineseNumber(int number) {
        if (number < 0 || number > 9999) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return CN_DIGITS[0];
        }
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append(CN_DIGITS[0]);
                pendingZero = false;
            }
            // 十几写作 "十二" 而不是 "一十二"
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(CN_DIGITS[d]);
            }
            sb.append(CN_UNITS[unit]);
        }
        return sb.toString();
    }

    /** 毫秒时间 -> "yyyy-MM-dd" */
    public static String getDateFormatStr(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }

    /** 把文件名里不能用的字符换成 "_" */
    public static String formatPath(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return path.substring(0, slash + 1) + path.substring(slash + 1).replaceAll("[\\\\:*?\"<>|]", "_");
    }

    public static boolean isStringParamEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /** 用 separator 连接各项 */
    public static String joinStr(List<?> items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }
}
