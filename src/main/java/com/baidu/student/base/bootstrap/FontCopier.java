/*
 * Copies every file in the asset folder "fonts" into ReaderSettings.fontsDir and overwrites any
 * existing copy on each call. A single instance is created lazily by getInstance.
 */
package com.baidu.student.base.bootstrap;

import android.content.res.AssetManager;

import com.baidu.student.WKApplication;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FontCopier {

    public static FontCopier instance;

    private FontCopier() {
    }

    public static FontCopier getInstance() {
        if (instance == null) {
            instance = new FontCopier();
        }
        return instance;
    }

    /**
     * Returns false only when external storage is unavailable or the asset listing throws;
     * per-file failures are logged, and the method still returns true.
     */
    public boolean copyFontsFromAssets() {
        if (!StorageUtils.isSDCardAvailable()) {
            return false;
        }

        AssetManager assetManager = WKApplication.instance().getAssets();
        String[] files = null;

        try {
            files = assetManager.list("fonts");
        } catch (IOException e) {
            return false;
        }

        String folderName = ReaderSettings.fontsDir;
        String path = null;
        File localFile = null;
        InputStream inStream = null;
        OutputStream outStream = null;
        File targetDir = new File(folderName);
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                path = files[i];
                path = folderName + "/" + path;
                try {
                    localFile = new File(path);
                    if (localFile != null) {
                        // Unlike the book copy, an existing font is always deleted and copied
                        // again, so each call refreshes every bundled font.
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                        inStream = assetManager.open("fonts" + "/" + files[i]);
                        outStream = new FileOutputStream(localFile);
                        byte[] buffer = new byte[2048];
                        int read = 0;
                        while ((read = inStream.read(buffer)) > 0) {
                            outStream.write(buffer, 0, read);
                        }
                        inStream.close();
                        outStream.close();
                    }
                } catch (Exception e) {
                    LogUtils2.e("copy happens exception, msg = ", e.getMessage());
                } finally {
                    try {
                        if (inStream != null) {
                            inStream.close();
                        }
                    } catch (IOException e) {
                        LogUtils2.e("copy happens exception, msg = ", e.getMessage());
                    }
                    try {
                        if (outStream != null) {
                            outStream.close();
                        }
                    } catch (IOException e) {
                        LogUtils2.e("copy happens exception, msg = ", e.getMessage());
                    }
                    // Resetting both streams keeps the next iteration from closing a stream that
                    // belongs to this file.
                    inStream = null;
                    outStream = null;
                }
            }
        }
        return true;
    }
}
