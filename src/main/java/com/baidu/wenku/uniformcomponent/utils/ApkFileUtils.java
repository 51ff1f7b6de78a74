package com.baidu.wenku.uniformcomponent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import component.toolkit.utils.encrypt.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

/**
 * 安装包、更新文件与文件大小等零散文件工具.
 */
public class ApkFileUtils {

    private static final String TAG = "ApkFileUtils";

    private static final String FILE_PROVIDER = "com.baidu.student.fileProvider";

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private ApkFileUtils() {
    }

    /**
     * 文件大小的显示文字, 如 512 -> "512B", 1536 -> "1.5K", 2621440 -> "2.5M".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fK", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fM", size / (1024f * 1024));
        }
        return String.format(Locale.getDefault(), "%.1fG", size / (1024f * 1024 * 1024));
    }

    /**
     * 不小于 n 的最小的 2 的幂, 用作 inSampleSize. n 小于 1 时为 1.
     */
    public static int nextPowerOfTwo(int n) {
        int value = 1;
        while (value < n) {
            value <<= 1;
        }
        return value;
    }

    /**
     * 参数拼成 "k1=v1&k2=v2", 值做 UTF-8 编码; 不带开头的 "?".
     */
    public static String mapToQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(FilePathUtils.urlEncode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * 文件全文 (UTF-8); 文件不存在或读取失败时为 "".
     */
    public static String readFileToString(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (Exception e) {
            LogUtils2.e(TAG, "readFileToString: " + e);
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * 读取更新包解开后的配置文件 (ReaderSettings.updateDir 下的 name). fromAssets 为 true 时读安装包
     * assets 里随包带的同名文件. 不存在时返回 null.
     */
    public static String readUpdateFile(Context context, String name, boolean fromAssets) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (fromAssets) {
            if (context == null) {
                return null;
            }
            InputStream in = null;
            try {
                in = context.getAssets().open(name);
                return readAll(in);
            } catch (Exception e) {
                return null;
            } finally {
                close(in);
            }
        }
        File file = new File(ReaderSettings.updateDir, name);
        if (!file.isFile()) {
            return null;
        }
        return readFileToString(file);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * 安装包可以用来安装: 能解析, 包名与 pkg 相同 (pkg 为空时不比较), 且未安装或比已装版本新.
     */
    public static boolean isApkUpdatable(Context context, String path, String pkg) {
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, 0);
        if (archive == null) {
            return false;
        }
        if (!TextUtils.isEmpty(pkg) && !pkg.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(archive.packageName, 0);
            return archive.versionCode > installed.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * 校验 MD5 一致后打开系统安装界面. 返回是否打开了安装界面.
     */
    public static boolean installApk(Context context, String path, String md5) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File apk = new File(path);
        if (!apk.isFile()) {
            return false;
        }
        try {
            String fileMd5 = MD5.getFileMD5String(apk);
            if (TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(fileMd5)) {
                LogUtils2.e(TAG, "installApk: md5 mismatch");
                return false;
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "installApk: " + e);
            return false;
        }
        return startInstall(context, apk);
    }

    /**
     * 打开下载好的安装包; 打不开时改为用浏览器打开 url.
     */
    public static void openApkFile(Activity activity, String path, String url) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(path) || !startInstall(activity, new File(path))) {
            openUrl(activity, url);
        }
    }

    /**
     * 用系统浏览器打开 url. 返回是否打开.
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils2.e(TAG, "openUrl: " + e);
            return false;
        }
    }

    /**
     * 调试包在 manifest 的 meta-data 里带有 push_app_id.
     */
    public static boolean hasPushAppId(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && !TextUtils.isEmpty(info.metaData.getString("push_app_id"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 本地导入一本书的记录 (统计上报不在此处).
     */
    public static void statImport(String path, int from) {
        String ext = "";
        if (path != null && path.lastIndexOf('.') >= 0) {
            ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        LogUtils2.d(TAG, "statImport: ext=" + ext + " from=" + from);
    }

    private static boolean startInstall(Context context, File apk) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(context, FILE_PROVIDER, apk), APK_TYPE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(apk), APK_TYPE);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils2.e(TAG, "startInstall: " + e);
            return false;
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
