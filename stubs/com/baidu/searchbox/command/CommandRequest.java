// Stand-in for the maker's host command request (com.baidu.searchbox.command): a raw command and
// the intent made from it.
package com.baidu.searchbox.command;

import android.content.Intent;

public class CommandRequest {
    public final String command;
    public final Intent intent;

    public CommandRequest(String command, Intent intent) {
        this.command = command;
        this.intent = intent;
    }
}
