package com.baidu.wenku.voiceservicecomponent;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * Listener of the lip-sync web page: logs each callback and does nothing else. Subclass it and
 * override only the callbacks that need real handling.
 */
public class LipListenerAdapter {

    public void h5PageReady(String pageName) {
        LogUtils2.d("LipListenerAdapter", "h5PageReady" + pageName);
    }
}
