// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.delegate.activity):
// starts an activity for a result from its owner activity, for the consumers added to it. The
// owner (a host activity that is an ActivityResultDispatcherHolder) would hand them the result;
// no activity here is one.
package com.baidu.searchbox.process.ipc.delegate.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityResultDispatcher {
    private final Activity mActivity;
    private final int mRequestCode;
    private final List<ActivityResultConsumer> mConsumers = new CopyOnWriteArrayList<>();

    public ActivityResultDispatcher(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    public void addConsumer(ActivityResultConsumer consumer) {
        if (consumer != null) {
            mConsumers.add(consumer);
        }
    }

    public void startActivityForResult(Intent intent) {
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
