// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.delegate.activity):
// takes an activity result; true when it used it.
package com.baidu.searchbox.process.ipc.delegate.activity;

import android.content.Intent;

public interface ActivityResultConsumer {
    boolean consume(ActivityResultDispatcher dispatcher, int resultCode, Intent data);
}
