package com.baidu.wenku.officepoimodule.file;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * An util for path management.
 * 文件路径管理类
 */
public class PathManager {

    /**
     * root dir
     * 文件存储根目录
     */
    public static File baseDir;

    public static Map<String, String> cache = new HashMap<>();

    /**
     * init the class before use it.
     * 首先调用初始化内部文件存储路径
     */
    public static void init(Context context) {
        baseDir = context.getDir("solomon", Context.MODE_PRIVATE);
    }

    /**
     * get the root dir of file saved.
     * 获取默认文件存储路径
     *
     * @return the root dir path, or null before {@link #init(Context)}
     */
    public static String getBasePath() {
        if (baseDir == null) {
            return null;
        }
        return baseDir.getPath();
    }

    /**
     * get the root dir path, creating the dir if it is missing.
     */
    public static String getBaseDirPath() {
        return ensureDirectory(getBasePath() + File.separator).getPath();
    }

    /**
     * get the root dir, creating its parent if it is missing.
     * The path argument is not used.
     *
     * @param path 文件路径
     * @return 文件对象
     */
    public static File getCacheFile(String path) {
        String basepath = getBaseDirPath();
        File basedir = new File(basepath + File.separator);
        if (!basedir.exists()) {
            File parent = basedir.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        return basedir;
    }

    public static String getCacheFilePath(String path) {
        return getCacheFile(path).getPath();
    }


    /**
     * 确保文件路径
     */
    public static File ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

}
