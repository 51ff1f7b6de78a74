package com.baidu.wenku.officepoimodule.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 办公文档类型工具：由文件名得到扩展名和显示用的类型名
 */
public class FileTypeUtils {

    /**
     * 取文件名最后一个点之后的扩展名（小写）；没有扩展名时返回空串
     */
    public static String pathToExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * 加载提示里的文档类型名：Word、Excel、PPT；其他类型返回 null（调用方用默认文案）
     */
    public static String getFileTypeLabel(String fileName) {
        String ext = pathToExtension(fileName);
        if ("doc".equals(ext) || "docx".equals(ext)) {
            return "Word";
        } else if ("xls".equals(ext) || "xlsx".equals(ext)) {
            return "Excel";
        } else if ("ppt".equals(ext) || "pptx".equals(ext)) {
            return "PPT";
        }
        return null;
    }

    /**
     * 纯文本文件（txt）交给阅读器打开
     */
    public static boolean isTextPath(String path) {
        return "txt".equals(pathToExtension(path));
    }

    /**
     * 插件能转换预览的办公文档：Word、Excel
     */
    public static boolean isPreviewable(String path) {
        String ext = pathToExtension(path);
        return "doc".equals(ext) || "docx".equals(ext) || "xls".equals(ext) || "xlsx".equals(ext);
    }

    public static boolean isPlainTextMime(String mimeType) {
        return "text/plain".equals(mimeType);
    }

    public static boolean isOfficeMime(String mimeType) {
        return mimeToExtension(mimeType) != null;
    }

    /**
     * 办公文档的 MIME 类型对应的扩展名；其他类型返回 null
     */
    public static String mimeToExtension(String mimeType) {
        if ("application/msword".equals(mimeType)) {
            return "doc";
        } else if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(mimeType)) {
            return "docx";
        } else if ("application/vnd.ms-excel".equals(mimeType)) {
            return "xls";
        } else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(mimeType)) {
            return "xlsx";
        }
        return null;
    }
}
