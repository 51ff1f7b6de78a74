/*
 * Broadcast receiver that watches close-system-dialogs broadcasts and reads their "reason" extra,
 * sorting it into home key, recent apps, lock or assist. Exceptions are printed rather than
 * thrown, so a bad broadcast never escapes onReceive.
 */
package com.baidu.wenku.bdreader.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IMyNoteWatcherReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();

        if (action == null || intent == null)
            return;

        try {
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String strReason = "";
                try {
                    // Reading the extra has its own try block, so a failure leaves strReason empty
                    // and it matches none of the reasons.
                    strReason = intent.getStringExtra("reason");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("homekey".equals(strReason) || "recentapps".equals(strReason) || "lock".equals(strReason)){
                }else if("assist".equals(strReason)) {
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
