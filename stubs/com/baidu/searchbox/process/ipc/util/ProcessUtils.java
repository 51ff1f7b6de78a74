// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.util): asks the
// multi-process runtime whether this is the main process.
package com.baidu.searchbox.process.ipc.util;

public class ProcessUtils {
    public static boolean isMainProcess() {
        return com.baidu.pyramid.runtime.multiprocess.ProcessUtils.isMainProcess();
    }
}
