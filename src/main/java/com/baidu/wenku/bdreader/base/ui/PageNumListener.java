package com.baidu.wenku.bdreader.base.ui;

/**
 * Reports a current page number; FixRootView reads it for PPT pages.
 */
public interface PageNumListener {
    int getPageNum();
}
