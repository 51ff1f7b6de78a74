// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.delegate): told
// the result of a delegated activity task.
package com.baidu.searchbox.process.ipc.delegate;

public interface DelegateListener {
    void onDelegateCallBack(DelegateResult result);
}
