package com.baidu.searchbox.aps.center.callback;

import android.content.Context;

/**
 * Holds the callbacks that the host hands to the plugin centre.
 */
public class CallbackManager {

    private static volatile CallbackManager sInstance;

    private volatile UICallback mUICallback;
    private volatile InitListener mInitListener;

    private CallbackManager() {
    }

    /**
     * One instance for the process; the context is not kept.
     */
    public static CallbackManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new CallbackManager();
                }
            }
        }
        return sInstance;
    }

    public UICallback getUICallback() {
        return mUICallback;
    }

    public void setUICallback(UICallback callback) {
        mUICallback = callback;
    }

    public InitListener getInitListener() {
        return mInitListener;
    }

    public void setInitListener(InitListener listener) {
        mInitListener = listener;
    }
}
