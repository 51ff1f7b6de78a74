/*
 * Downloads, verifies, unpacks and loads the PDF native library plugin through one shared
 * instance. performDownload passes the fixed URL, archive name and target folder to the inherited
 * download. Given the downloaded archive path, onInstallSuccess extracts it into
 * ReaderSettings.pdfPluginDir and then notifies listeners. A book path saved earlier by
 * savePendingOpenPath is read back after extraction and passed on once, so it must be saved before
 * the install finishes. isPluginInstalled, loadPlugin and deleteInstalledFiles all look for
 * libfsdk.so first in the plugin folder and then in the app's files folder.
 */
package com.baidu.wenku.usercenter.plugin.model.implementation;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.base.view.widget.notification.ChannelNotification;
import com.baidu.wenku.base.view.widget.notification.CompatNotification;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.tools.ApkVerifier;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.plugin.model.PluginInfo;
import com.baidu.wenku.usercenter.plugin.model.protocol.PluginInstallCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * pdf插件安装管理者
 */
public class PdfPluginManager extends BasePluginInstaller {
    /**
     * Holds a single listener, replaced by each setInstallCallback call; it may stay null, which
     * onInstallSuccess checks before notifying.
     */
    public PluginInstallCallback installCallback = null;
    /**
     * Holds a single book-opening listener, called only when a pending book path exists and no
     * book is open at install time.
     */
    public PdfDownloadSuccessListener downloadListener = null;

    /**
     * Private, so the only instance is the one SingletonHolder builds; the download URL is the
     * shared download base plus the same file name stored in mFileName.
     */
    private PdfPluginManager() {
        downloadUrl = ApiUrls.Urls.eduDownloadUrl + "libfsdk.apk";
        mFileName = "libfsdk.apk";
        mFilePath = ReaderSettings.pdfPluginDir;
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily and the
     * JVM runs that initialization once.
     */
    public static PdfPluginManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 设置安装回调
     *
     * @param callback 安装回调
     */
    public void setInstallCallback(PluginInstallCallback callback) {
        installCallback = callback;
    }

    /**
     * 设置下载成功监听器
     *
     * @param listener 监听器
     */
    public void setDownloadListener(PdfDownloadSuccessListener listener) {
        downloadListener = listener;
    }

    /**
     * 缓存下载完成打开书籍
     *
     * @param openBookPath 书籍路径
     */
    public void savePendingOpenPath(String openBookPath) {
        // Stored under pdf_openbookpath in the app-wide preference cache, so it outlives this
        // object; onInstallSuccess reads and clears it, and saving again before the install
        // overwrites the earlier path.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("pdf_openbookpath", openBookPath);
    }

    @Override
    public void performDownload() {
        download(downloadUrl, mFileName, mFilePath);
    }

    @Override
    public void createProgressBar() {
        // Android O (API 26) and later require notification channels, so the channel-based
        // notification is used there and the compat one below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotifyProgressBar = new ChannelNotification();
        } else {
            mNotifyProgressBar = new CompatNotification();
        }
    }

    /**
     * The archive is extracted first, then the pending book is handled, then the callback runs. An
     * IOException during extraction is logged, and the method returns without running the later steps.
     */
    @Override
    public void onInstallSuccess(String filePath) {
        File pluginFile = new File(filePath);
        try {
            // 解压
            unzipPlugin(pluginFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The empty-string default means no book is pending; the stored path is blanked before the
        // book is built, so it is delivered at most once, even when no listener is set.
        String bookTag = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("pdf_openbookpath", "");
        if (!TextUtils.isEmpty(bookTag)) {
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("pdf_openbookpath", "");
            WenkuBook wenkuBook = new WenkuBook(bookTag);
            // If the reader already has a book open, the pending book is dropped, since its saved
            // path was already cleared above.
            if (!ReaderController2.isBookOpened) {
                if (null != downloadListener) {
                    downloadListener.onDownloadSuccess(wenkuBook);
                }
            }
        }

        // Sent whether or not a book was pending, as long as extraction did not throw.
        if (null != installCallback) {
            installCallback.notifyPluginInstallSuccess(PluginInfo.PluginType.PDF);
        }
    }

    /**
     * 判断插件是否安装
     *
     * @return 是否安装
     */
    public boolean isPluginInstalled() {
        // The plugin folder copy is checked first, and the app files folder only when it is
        // absent, so either location counts as installed.
        File pluginFile = new File(mFilePath + File.separator + "libfsdk.so");
        if (pluginFile.exists()) {
            return true;
        } else {
            File cacheFile = new File(ServiceLocator.getInstance().getAppService().getAppContext().getFilesDir() + File.separator + "libfsdk.so");
            return cacheFile.exists();
        }
    }

    /**
     * 删除插件文件
     *
     * @param context 上下文
     */
    public void deleteInstalledFiles(Context context) {
        // Both possible locations are cleared; here the files folder comes from the given context
        // instead of the app service.
        File pluginFile = new File(mFilePath + File.separator + "libfsdk.so");
        if (pluginFile.exists()) {
            FileUtils2.deleteFileSafely(pluginFile);
        }
        File cacheFile = new File(context.getFilesDir() + File.separator + "libfsdk.so");
        if (cacheFile.exists()) {
            FileUtils2.deleteFileSafely(cacheFile);
        }
    }

    /**
     * 加载插件
     *
     * @return 是否加载成功
     */
    public boolean loadPlugin() {
        // Assigned only in the catch below, which is the only way to reach the code after the try.
        boolean success;
        File pluginFile = new File(mFilePath + File.separator + "libfsdk.so");

        try {
            // The lookup order matches isPluginInstalled (plugin folder, then files folder), and
            // the method returns false when neither file exists.
            if (pluginFile.exists()) {
                System.load(pluginFile.getAbsolutePath());
                return true;
            }

            File cacheFile = new File(ServiceLocator.getInstance().getAppService().getAppContext().getFilesDir() + File.separator + "libfsdk.so");
            if (cacheFile.exists()) {
                System.load(cacheFile.getAbsolutePath());
                return true;
            }
            return false;
        } catch (Throwable t) {
            // Any Throwable from System.load, such as UnsatisfiedLinkError, lands here instead of
            // propagating.
            success = false;
        }

        // On retry, the files-folder copy is deleted and replaced with a copy of the plugin-folder
        // file, then loaded once more; the result is false if that copy is missing, unreadable or
        // also fails to load.
        if (!success) {
            File cacheFile = new File(ServiceLocator.getInstance().getAppService().getAppContext().getFilesDir() + File.separator + "libfsdk.so");
            if (cacheFile.exists()) {
                cacheFile.delete();
            }

            FileUtils2.copyFileContent(pluginFile, cacheFile);
            if (cacheFile.exists() && cacheFile.canRead()) {
                try {
                    System.load(cacheFile.getAbsolutePath());
                    return true;
                } catch (Throwable e) {
                    return false;
                }
            }
        }

        return success;
    }

    private void unzipPlugin(File file) throws IOException {
        // A missing archive, or one that fails ApkVerifier, ends without error and without
        // deleting the archive, so onInstallSuccess still goes on to its notifications.
        if (null == file || !file.exists()) {
            return;
        }

        ApkVerifier verifier = new ApkVerifier(file, ServiceLocator.getInstance().getAppService().getAppContext(), "");
        if (!verifier.verify(false)) {
            return;
        }

        ZipFile zipFile = new ZipFile(file.getAbsolutePath());
        try {
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                // Each entry is resolved against the plugin folder and skipped unless its
                // canonical path stays inside it, so a name such as ../x is never written outside
                // mFilePath.
                String fullPath = mFilePath + File.separator + entry.getName();
                File unzipFile = new File(fullPath);
                if (!isInsideDir(new File(mFilePath), unzipFile)) {
                    continue;
                }
                InputStream inputStream = zipFile.getInputStream(entry);
                OutputStream outputStream = null;
                try {
                    // A signed archive's signature files sit in META-INF/, which the plugin folder has not yet.
                    unzipFile.getParentFile().mkdirs();
                    // An existing file is deleted and recreated so the new content fully replaces
                    // it.
                    if (!unzipFile.exists()) {
                        unzipFile.createNewFile();
                    } else {
                        unzipFile.delete();
                        unzipFile.createNewFile();
                    }
                    outputStream = new FileOutputStream(unzipFile);
                    byte[] buffer = new byte[4096];
                    int length;
                    // Copies in 4096-byte chunks until read reports no more bytes.
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                } finally {
                    // The nested finally still closes the output stream if closing the input
                    // throws.
                    try {
                        inputStream.close();
                    } finally {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                }
            }
        } finally {
            zipFile.close();
        }
        // The archive is deleted only after every entry was handled without an exception; on an
        // IOException it stays on disk.
        file.delete();
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // For example, dir /data/pdf becomes /data/pdf/, so /data/pdf/libfsdk.so matches while
        // /data/pdfx/a and /data/pdf/../a (canonical /data/a) do not; the added separator is what
        // rejects the sibling-prefix case.
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    private static class SingletonHolder {
        public static PdfPluginManager instance = new PdfPluginManager();

        public static PdfPluginManager getInstance() {
            return instance;
        }
    }

    /**
     * Package-private, so only types in this package can implement it and serve as
     * downloadListener.
     */
    interface PdfDownloadSuccessListener {
        /**
         * 下载成功
         *
         * @param wenkuBook 书籍
         */
        void onDownloadSuccess(WenkuBook wenkuBook);
    }
}
