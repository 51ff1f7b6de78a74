// Stand-in for the maker's host command dispatcher (com.baidu.searchbox.CommandDispatcher): a
// command is opened as a VIEW intent; false when nothing takes it.
package com.baidu.searchbox;

import android.content.Context;

public class CommandDispatcher {
    public static boolean invoke(Context context, String command) {
        return SchemeLauncher.open(context, command);
    }
}
