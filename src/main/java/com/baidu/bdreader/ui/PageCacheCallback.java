/*
 * Reports and records whether a page, keyed by a string, is cached.
 */
package com.baidu.bdreader.ui;

public interface PageCacheCallback {
    boolean isPageCached(String str);

    void setPageCached(String str, boolean cached);
}
