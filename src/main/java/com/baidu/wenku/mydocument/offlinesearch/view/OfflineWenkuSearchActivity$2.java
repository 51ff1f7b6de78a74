/*
 * Receives the download-progress broadcast that the activity registers in initViews and
 * unregisters in onDestroy. It copies the intent's refresh flag into needRefresh, with false when
 * the extra is absent, then lets updateProgress either rerun the local search or only redraw the
 * list.
 */
package com.baidu.wenku.mydocument.offlinesearch.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OfflineWenkuSearchActivity$2 extends BroadcastReceiver {
    public final OfflineWenkuSearchActivity this$0;

    public OfflineWenkuSearchActivity$2(OfflineWenkuSearchActivity offlineWenkuSearchActivity) {
        this.this$0 = offlineWenkuSearchActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        OfflineWenkuSearchActivity.accessSetNeedRefresh(this.this$0, intent.getBooleanExtra("refresh_offline_wenku", false));
        OfflineWenkuSearchActivity.accessUpdateProgress(this.this$0);
    }
}
