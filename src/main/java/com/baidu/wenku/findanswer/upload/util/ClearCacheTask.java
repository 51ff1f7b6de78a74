/*
 * Deletes each regular file whose name starts with UPLOAD_ from the app's "image" external files
 * directory, where ImageUtils.compressToCache writes its files. A missing directory ends the run
 * at once.
 */
package com.baidu.wenku.findanswer.upload.util;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;

public final class ClearCacheTask implements Runnable {
    @Override
    public void run() {
        try {
            String path = ServiceLocator.getInstance().getAppService().getAppContext()
                    .getExternalFilesDir("image").getAbsolutePath();
            File dir = new File(path);
            if (!dir.exists()) {
                return;
            }
            File[] files = dir.listFiles(new UploadFileFilter(this));
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                if (!file.exists()) {
                    continue;
                }
                file.delete();
            }
        } catch (Exception e) {
            // Any exception, such as a directory that cannot be listed, stops the sweep and is
            // only printed.
            e.printStackTrace();
        }
    }
}
