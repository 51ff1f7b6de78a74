/*
 * Overrides the default Sailor so download adapter so that isNeedDownload unconditionally returns
 * true.
 */
package com.baidu.student.bdhost.impl.so;

import com.baidu.swan.facade.requred.webview.adapter.DefaultSailorSoDownloadAdapter;

/**
 * Sailor so下载
 */
public class SailorSoDownloadImpl extends DefaultSailorSoDownloadAdapter {

    @Override
    public boolean isNeedDownload() {
        return true;
    }
}
