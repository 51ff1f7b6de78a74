/*
 * Accepts only names starting with UPLOAD_, the prefix compressToCache gives cached uploads, so
 * ClearCacheTask deletes nothing else.
 */
package com.baidu.wenku.findanswer.upload.util;

import java.io.File;
import java.io.FilenameFilter;

public class UploadFileFilter implements FilenameFilter {

    public final ClearCacheTask owner;

    public UploadFileFilter(ClearCacheTask clearCacheTask) {
        this.owner = clearCacheTask;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("UPLOAD_");
    }
}
