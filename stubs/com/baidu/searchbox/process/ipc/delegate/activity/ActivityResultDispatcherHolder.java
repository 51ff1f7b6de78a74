// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.delegate.activity):
// an activity that owns a result dispatcher.
package com.baidu.searchbox.process.ipc.delegate.activity;

public interface ActivityResultDispatcherHolder {
    ActivityResultDispatcher getResultDispatcher();
}
