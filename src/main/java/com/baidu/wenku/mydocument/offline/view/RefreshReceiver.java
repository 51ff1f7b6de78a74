/*
 * Forwards download progress broadcasts to the fragment, which posts a refresh to the UI thread: a
 * true refresh_offline_wenku extra reloads the folder, while a missing or false one only redraws
 * the list.
 */
package com.baidu.wenku.mydocument.offline.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshReceiver extends BroadcastReceiver {
    private final OffLineWenKuFragment fragment;

    public RefreshReceiver(OffLineWenKuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        boolean needRefresh = intent.getBooleanExtra("refresh_offline_wenku", false);
        OffLineWenKuFragment.refreshFromBroadcast(fragment, needRefresh);
    }
}
