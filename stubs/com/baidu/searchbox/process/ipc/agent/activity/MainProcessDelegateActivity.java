// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.agent.activity):
// the main-process activity that hosts a delegated task. Tasks run in place here, so it is never
// started.
package com.baidu.searchbox.process.ipc.agent.activity;

import android.app.Activity;

public class MainProcessDelegateActivity extends Activity {
}
