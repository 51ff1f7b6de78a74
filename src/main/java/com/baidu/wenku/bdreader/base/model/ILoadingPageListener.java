package com.baidu.wenku.bdreader.base.model;

public interface ILoadingPageListener {
    /**
     * The file at pageIndex is loaded; loadMode is the mode the request carried.
     */
    public void onFilePrepared(int pageIndex, int loadMode);

    /**
     * The error code accompanies the request index, so a page that failed can still be identified.
     */
    public void onLoadPageFailure(int errorCode, boolean parseError, int requestIndex, int loadMode);
}
