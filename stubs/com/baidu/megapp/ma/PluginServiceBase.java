// Stand-in for the maker's plugin framework (com.baidu.megapp.ma): the base of a plugin's intent
// service; each handled intent runs onHandleIntent.
package com.baidu.megapp.ma;

import android.content.Intent;

public class PluginServiceBase extends PluginServiceImpl {
    protected void onHandleIntent(Intent intent) {
    }

    public void performHandleIntent(Intent intent) {
        onHandleIntent(intent);
    }
}
