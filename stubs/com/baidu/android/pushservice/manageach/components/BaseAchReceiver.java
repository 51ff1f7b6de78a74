// Stand-in for the maker's push SDK receiver base (com.baidu.android.pushservice.manageach.components):
// a receiver whose broadcasts go to handleReceive.
package com.baidu.android.pushservice.manageach.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseAchReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        handleReceive(context, intent);
    }

    public void handleReceive(Context context, Intent intent) {
    }
}
