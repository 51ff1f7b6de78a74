// Part of the stand-ins for the maker's host command routers (CommandDispatcher, Router): opens a
// command as a plain VIEW intent when an activity on the device takes it.
package com.baidu.searchbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

final class SchemeLauncher {
    private SchemeLauncher() {
    }

    static boolean open(Context context, String command) {
        if (context == null || TextUtils.isEmpty(command)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(command));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
