/*
 * Abstract callback interface whose implementers refresh a given page and receive a refresh flag
 * and page info.
 */
package com.baidu.wenku.bdreader.ui;

public abstract interface PageRefreshListener {
    public abstract boolean refresh(int page);

    public abstract void setHasRefresh(boolean reclac);

    public abstract void setPageInfo(int page, float rate);
}
