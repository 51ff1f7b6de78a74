package component.thread.adapter;

import component.thread.policy.Job;
import component.thread.policy.ScheduledTask;

/**
 * Lets a plain Job run in the thread center. Once canceled it stays canceled.
 */
public class CallbackAdapter<Input, Output> implements ScheduledTask<Input, Output> {

    public final Job<Input, Output> job;

    public volatile boolean canceled;

    public CallbackAdapter(Job<Input, Output> job) {
        this.job = job;
    }

    @Override
    public Output run(Input input) {
        return job.run(input);
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void onCancel() {
        canceled = true;
    }
}
