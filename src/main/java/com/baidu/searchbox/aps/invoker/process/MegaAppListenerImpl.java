package com.baidu.searchbox.aps.invoker.process;

import android.content.Context;

import com.baidu.megapp.ma.ActivityTarget;

/**
 * The plugin service's listener on the plugin framework's activities.
 */
class MegaAppListenerImpl implements ActivityTarget.MegaAppListener {

    private final Context context;

    MegaAppListenerImpl(Context context) {
        this.context = context.getApplicationContext();
    }
}
