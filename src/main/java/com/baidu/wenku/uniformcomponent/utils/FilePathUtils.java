package com.baidu.wenku.uniformcomponent.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 路径与文件名的拆分, 以及 URL 编码.
 */
public class FilePathUtils {
    private FilePathUtils() {
    }

    /** UTF-8 URL 编码, null 返回 "" */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** 最后一个 "/" 之后的部分 */
    public static String getNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 最后一个 "/" 之前的部分, 没有 "/" 时返回 "" */
    public static String getFolderPath(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /** 扩展名 (不带点, 小写), 没有时返回 "" */
    public static String getExtension(String fileName) {
        String name = getNameFromPath(fileName);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    public static String getFileExtName(String fileName) {
        return getExtension(fileName);
    }

    /** 去掉目录和扩展名后的文件名 */
    public static String getNameWithoutExtension(String fileName) {
        String name = getNameFromPath(fileName);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static String getBaseName(String fileName) {
        return getNameWithoutExtension(fileName);
    }

    public static String getTitleFromFileName(String fileName) {
        return getNameWithoutExtension(fileName);
    }
}
