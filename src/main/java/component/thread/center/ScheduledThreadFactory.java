/*
 * Thread factory for the scheduled pool: each thread wraps the given runnable and, on SDK levels
 * up to N_MR1, lowers its own priority to background before running it.
 */
package component.thread.center;

import android.os.Build;
import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class ScheduledThreadFactory implements ThreadFactory {


    @Override
    public Thread newThread(final Runnable r) {
        // lower the priority of the new thread itself, not of the caller
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // On later SDK levels no priority change is made here.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                }
                r.run();
            }
        });
        return t;
    }
}
