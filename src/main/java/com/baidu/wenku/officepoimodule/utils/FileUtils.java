package com.baidu.wenku.officepoimodule.utils;

import android.app.AlertDialog;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Description: office模块的文件工具：插件资源解压、sheet输出路径、加载框
 **/
public class FileUtils {
    /**
     * office.zip（表格页面的脚本和样式）解压到的目录
     */
    public static final String PLUGIN_PATH = ReaderSettings.officeShowDir + File.separator + "plugin";

    public static void copyToFile(InputStream in, String destPath) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    public static void unzip(String zipPath, String destDir) throws IOException {
        String canonicalDir = new File(destDir).getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                // 不解压到目标目录之外
                if (!target.getCanonicalPath().startsWith(canonicalDir)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    copyToFile(new NonClosingStream(zip), target.getPath());
                }
            }
        }
    }

    // copyToFile关闭输入流，zip的每个条目读完后流还要继续用
    private static class NonClosingStream extends FilterInputStream {
        NonClosingStream(InputStream in) {
            super(in);
        }

        @Override
        public void close() {
        }
    }

    public static String getOutputDir(String type) {
        return ReaderSettings.officeShowDir + File.separator + type;
    }

    public static String getSheetPath(int sheetIndex) {
        return getOutputDir("xlsx") + File.separator + "sheet" + sheetIndex + ".html";
    }

    public static String getSheetFilePath(int sheetIndex) {
        return getSheetPath(sheetIndex);
    }

    public static void showDialog(AlertDialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
