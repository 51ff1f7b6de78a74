package com.baidu.wenku.bdreader.base.model;

public interface ILoadingPageListener {
    public void onPageCount(int index, int count);

    /**
     * The page number accompanies parseError, so a page that failed can still be identified.
     */
    public void onPageLoaded(int page, boolean parseError, int index, int count);
}
