// Stands in for the feed framework's scheme launcher (com.baidu.searchbox.feed.util): opens the
// scheme as a plain VIEW intent when an activity on the device takes it.
package com.baidu.searchbox.feed.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class SchemeLauncher {
    public static boolean launch(Context context, String scheme, boolean needResult) {
        if (context == null || TextUtils.isEmpty(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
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

    public static boolean invokeScheme(Context context, String scheme, boolean needResult) {
        return launch(context, scheme, needResult);
    }
}
