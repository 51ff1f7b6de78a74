// Stands in for the feed framework's scheme launcher (com.baidu.searchbox.feed.util): hands the scheme
// on to the host router's stand-in, which opens it as a plain VIEW intent.
package com.baidu.searchbox.feed.util;

import android.content.Context;

import com.baidu.searchbox.Router;

public class SchemeLauncher {
    public static boolean launch(Context context, String scheme, boolean needResult) {
        return Router.invokeCommand(context, scheme);
    }

    public static boolean invokeScheme(Context context, String scheme, boolean needResult) {
        return launch(context, scheme, needResult);
    }
}
