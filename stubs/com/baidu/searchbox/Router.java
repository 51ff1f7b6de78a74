// Stand-in for the maker's host router (com.baidu.searchbox.Router): a command is opened as a VIEW
// intent; false when nothing takes it.
package com.baidu.searchbox;

import android.content.Context;

public class Router {
    public static boolean invokeCommand(Context context, String command) {
        return SchemeLauncher.open(context, command);
    }
}
