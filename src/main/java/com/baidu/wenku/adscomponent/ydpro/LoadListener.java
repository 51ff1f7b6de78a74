/*
 * Callback pair reporting whether an ad load succeeded or failed.
 */
package com.baidu.wenku.adscomponent.ydpro;

public interface LoadListener {
    public void onLoadSuccess();
    public void onLoadFail();
}
