// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.delegate): the app
// runs in one process here, so the task runs on the calling activity instead of a new one.
package com.baidu.searchbox.process.ipc.delegate;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.activity.BindingVariables;
import com.baidu.searchbox.process.ipc.delegate.activity.DelegateAccess;

public class DelegateLauncher {
    public static void launch(Activity activity, Class<? extends Activity> agentActivity,
            Class<? extends BindingVariables> delegation, Bundle params, DelegateListener listener) {
        BindingVariables task;
        try {
            task = delegation.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            if (listener != null) {
                listener.onDelegateCallBack(new DelegateResult(DelegateResult.CODE_ERROR, params, null));
            }
            return;
        }
        DelegateAccess.attach(task, activity, params, listener);
        if (task.onExec()) {
            task.finish();
        } else {
            task.onAttachedToWindow();
        }
    }
}
