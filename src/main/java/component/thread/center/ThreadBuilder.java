/*
 * Builds a chain of jobs that run one after another, each with its own thread type, and submits
 * the chain to a ThreadCenter. setJob and then set the pending job and type. attach turns that job
 * into a ThreadItem linked after the current tail, and the first item attached becomes the
 * holder's head item. start attaches the last job, resets the holder index and submits, returning
 * the holder to the caller.
 */
package component.thread.center;

import component.thread.adapter.CallbackAdapter;
import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadItemHolder;
import component.thread.constants.ThreadType;
import component.thread.policy.Job;
import component.thread.policy.ScheduledTask;

public class ThreadBuilder {
    public ThreadCenter center;
    public ThreadItem tail;

    public ThreadType type;
    public ScheduledTask job;
    public ThreadItemHolder task;

    public boolean paused = false;
    public boolean detached = false;

    public ThreadBuilder(ThreadCenter center) {
        this.center = center;
    }

    /**
     * Resets the type to newThread, so cpu, onIoThread or onMainThread must come after setJob or then to
     * take effect.
     */
    public ThreadBuilder setJob(ScheduledTask job) {
        this.job = job;
        this.type = ThreadType.newThread;
        return this;
    }

    public ThreadBuilder cpu() {
        this.type = ThreadType.CPU;
        return this;
    }

    public ThreadBuilder onMainThread() {
        this.type = ThreadType.MainThread;
        return this;
    }

    public ThreadBuilder onIoThread() {
        this.type = ThreadType.IO;
        return this;
    }

    public ThreadBuilder then(final Job r) {
        // Wraps a plain Job in a CallbackAdapter so it can join the chain like any ScheduledTask.
        return then(new CallbackAdapter<>(r));
    }

    /**
     * For example, setJob(a).onIoThread().then(b).start() gives a on IO, followed by b on newThread.
     */
    public ThreadBuilder then(ScheduledTask job) {
        attach();
        return setJob(job);
    }

    public ThreadItemHolder start() {
        attach();
        // Index 0 makes ThreadCenter.start ask the policy gate, and queue the item if the gate
        // refuses it.
        task.setIndex(0);
        center.submit(task);
        return task;
    }

    private void attach() {
        ThreadItem item = new ThreadItem(center, job, type);
        if (task == null) {
            task = new ThreadItemHolder();
            task.setItem(item);
        }
        item.setHolder(task);

        if (tail != null) {
            tail.setNext(item);
        }
        tail = item;
    }
}
