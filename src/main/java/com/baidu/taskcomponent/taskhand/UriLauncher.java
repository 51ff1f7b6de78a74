/*
 * Opens each non-empty URI the SDK reports in whatever activity handles it, ignoring the status
 * code.
 */
package com.baidu.taskcomponent.taskhand;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.bdtask.framework.event.EventSink;

class UriLauncher implements EventSink {

    private final TaskHandManager taskHandManager;
    private final Context context;

    UriLauncher(TaskHandManager taskHandManager, Context context) {
        this.taskHandManager = taskHandManager;
        this.context = context;
    }

    @Override
    public void report(String uri, int status) {
        if (!TextUtils.isEmpty(uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // NEW_TASK is needed when the context is not an activity, such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // A missing handler throws here; the exception is printed and the report is
                // dropped.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
