package component.thread.adapter;

import component.thread.policy.Job;

/**
 * Runs a Runnable as a Job; its output is always null.
 */
public class RunnableJob implements Job<Object, Object> {

    public final Runnable runnable;

    public RunnableJob(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Object run(Object input) {
        runnable.run();
        return null;
    }
}
