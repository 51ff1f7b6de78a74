/*
 * Small file-system helpers: makeDir relies on isDirExist, which relies on isFileExist, and
 * writeFile replaces a file's contents with a string. Each method first asks the shared static $ic
 * hook, and when the hook is set and returns a result, that result is used instead of the method's
 * own logic.
 */
package com.baidu.student.util;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;

public final class FileUtils2 {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static boolean makeDir(String dir) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65539, null, dir);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // A null or empty path is rejected with false before any File is built.
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir);
        // An existing directory gives true without touching disk; otherwise mkdirs also creates
        // missing parents, and it returns false if a plain file already holds the path.
        return isDirExist(file) ? true : file.mkdirs();
    }

    public static boolean isFileExist(File file) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65538, null, file);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // A null file counts as absent rather than throwing.
        return file != null && file.exists();
    }

    public static boolean isDirExist(File file) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65537, null, file);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return isFileExist(file) && file.isDirectory();
    }

    /**
     * 写入内容到文件
     */
    public static void writeFile(String filename, String content) {
        Interceptable interceptable = $ic;
        // A non-null hook result means the hook handled the call, so nothing is written.
        if (interceptable != null && interceptable.invokeLL(65536, null, filename, content) != null) {
            return;
        }
        try {
            LogUtils2.d("hello:" + content);
            File file = new File(filename);
            // Opened without append, so any existing content is truncated and replaced.
            FileOutputStream fout = new FileOutputStream(file);
            try {
                // getBytes encodes with the platform default charset.
                fout.write(content.getBytes());
            } finally {
                fout.close();
            }
            LogUtils2.d("写入成功：");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
