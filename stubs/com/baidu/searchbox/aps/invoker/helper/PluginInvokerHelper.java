// Stand-in for the plugin host's invoker (com.baidu.searchbox.aps.invoker.helper): no plugin is
// installed to take the call, so the host's own parse and action hooks handle the intent, and the
// invoke page closes.
package com.baidu.searchbox.aps.invoker.helper;

import android.app.Activity;
import android.content.Intent;

public class PluginInvokerHelper {

    public interface PluginExtraCallback {
        void onResult(Object[] results);
    }

    public interface HostTarget {
        void parseExtra(Intent intent, PluginExtraCallback callback);

        Object[] parseExtra(Intent intent);

        boolean handleAction(Intent intent, PluginExtraCallback callback, Object[] parseResultArray);
    }

    private final HostTarget mTarget;

    public PluginInvokerHelper(Activity activity, HostTarget target) {
        mTarget = target;
    }

    public void invoke(Activity activity) {
        Intent intent = activity.getIntent();
        mTarget.handleAction(intent, null, mTarget.parseExtra(intent));
        activity.finish();
    }
}
