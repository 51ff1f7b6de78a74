package com.baidu.wenku.officepoimodule.plugin;

import com.baidu.wenku.officepoimodule.file.PathManager;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 插件路径与反射工具
 * 插件 APK 存放在 PathManager 的根目录（即下载保存目录），优化后的 dex 存放在其下的 dex 目录
 */
public class PluginPathResolver {

    private static final String DEX_DIR = "dex";

    private PluginPathResolver() {
    }

    /**
     * 插件 APK 所在目录
     */
    public static String getPluginDirPath() {
        return PathManager.getBaseDirPath();
    }

    /**
     * 插件 dex 优化输出目录
     */
    public static String getPluginCacheDirPath() {
        return getPluginDirPath() + File.separator + DEX_DIR;
    }

    public static String getDexOutputDir() {
        return getPluginCacheDirPath();
    }

    /**
     * 插件 APK 路径：插件目录下的 "插件名.apk"
     */
    public static String getPluginPath(String pluginName) {
        return getPluginDirPath() + File.separator + pluginName + ".apk";
    }

    /**
     * dex 输出文件路径：输出目录下与 APK 同名的 .dex 文件
     */
    public static String getDexOutputPath(String apkPath, String outputDir) {
        String name = new File(apkPath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        createDir(outputDir);
        return outputDir + File.separator + name + ".dex";
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void createDir(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 读取对象的字段（含父类声明的字段）
     */
    public static Object getField(Object target, String name) throws Exception {
        Field field = findField(target.getClass(), name);
        return field.get(target);
    }

    public static void setField(Object target, String name, Object value) throws Exception {
        Field field = findField(target.getClass(), name);
        field.set(target, value);
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // 继续查找父类
            }
        }
        throw new NoSuchFieldException(name);
    }
}
