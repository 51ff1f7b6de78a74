// Part of the process IPC stand-in (com.baidu.searchbox.process.ipc.delegate.activity): lets the
// launcher hand a task its activity, parameters and listener.
package com.baidu.searchbox.process.ipc.delegate.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.DelegateListener;

public final class DelegateAccess {
    private DelegateAccess() {
    }

    public static void attach(BindingVariables task, Activity agent, Bundle params, DelegateListener listener) {
        task.attach(agent, params, listener);
    }
}
