/*
 * Keeps one process-wide record of the cache size in megabytes. calculateCacheSize measures the
 * external cache directory when storage is mounted, otherwise the internal one. clearCache deletes
 * the reader cache directory and resets the stored size to zero. getCacheSize only returns the
 * last stored value, which is 0 until a calculation has run.
 */
package com.baidu.wenku.usercenter.main.model;

import android.os.Environment;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CacheManager {
    public double cacheSize;

    /**
     * The holder class creates the instance only when getInstance is first called, and class
     * initialization guarantees it is created once.
     */
    private static class InstanceHolder {
        public static CacheManager instance = new CacheManager();

        public static CacheManager getInstance() {
            return instance;
        }
    }

    private CacheManager() {
        this.cacheSize = 0.0d;
    }

    public static CacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public double getCacheSize() {
        return this.cacheSize;
    }

    // Measures the cache directory and stores its size in MB with two decimals.
    public void calculateCacheSize() {
        // Locale.US keeps the decimal separator a dot, so Double.valueOf can parse the formatted
        // text.
        DecimalFormat decimalFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        try {
            String externalStorageState = Environment.getExternalStorageState();
            // An unmounted state, or a null external directory, falls back to the internal cache
            // directory.
            File cacheDir = "mounted".equals(externalStorageState) ? ServiceLocator.getInstance().getAppService().getAppContext().getExternalCacheDir() : null;
            if (cacheDir == null) {
                cacheDir = ServiceLocator.getInstance().getAppService().getAppContext().getCacheDir();
            }
            // Bytes are divided by 1048576 to get MB; for example, 5242880 bytes gives 5.0,
            // formatted as "5.00" and parsed back to 5.0. If any exception occurs, the previous
            // size is kept.
            this.cacheSize = Double.valueOf(decimalFormat.format(FileUtils2.getFolderSize(cacheDir) / 1048576.0d));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearCache() {
        StorageUtils.deleteDir(ReaderSettings.getCacheDir(true));
        this.cacheSize = 0.0d;
    }
}
