// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.delegate.activity):
// the base of a task that runs on an activity of the main process. It reads mParams, writes
// mResult and calls finish() when done; onExec returning true means it is done at once.
package com.baidu.searchbox.process.ipc.delegate.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;

public abstract class BindingVariables {
    public Bundle mParams = new Bundle();
    public final Bundle mResult = new Bundle();
    private Activity mAgent;
    private DelegateListener mListener;
    private boolean mFinished;

    void attach(Activity agent, Bundle params, DelegateListener listener) {
        mAgent = agent;
        mParams = params == null ? new Bundle() : params;
        mListener = listener;
    }

    public abstract boolean onExec();

    /** Called once the task's activity is on screen. */
    public void onAttachedToWindow() {
    }

    public Activity getAgent() {
        return mAgent;
    }

    public void finish() {
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mListener != null) {
            mListener.onDelegateCallBack(new DelegateResult(DelegateResult.CODE_OK, mParams, mResult));
        }
    }
}
