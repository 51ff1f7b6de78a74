// Stand-in for the maker's push SDK listener registry (com.baidu.android.pushservice.registry):
// holds the one listener set (null clears it).
package com.baidu.android.pushservice.registry;

import android.content.Context;

public class AchListenerRegistry {
    private static final AchListenerRegistry INSTANCE = new AchListenerRegistry();

    private volatile Object mListener;

    public static AchListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void setListener(Context context, Object listener) {
        mListener = listener;
    }
}
