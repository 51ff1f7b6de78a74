package component.thread.center;

import android.content.Context;

import component.thread.policy.ThreadPolicy;

/**
 * The worker and scheduled pools that the thread center dispatches to.
 */
public class ThreadPool extends ThreadManager {

    public ThreadPool(Context context, ThreadPolicy config) {
        super(context, config);
    }
}
