/*
 * Wraps one ScheduledTask as a Runnable link in a chain: the item runs its task on its input, then
 * passes the output to the next item as input, moves the holder to that next item and calls the
 * callback's post, or calls complete when there is no next item. The volatile state gates
 * execution, so the task runs only while the state is 1 (started), and a canceled task is routed
 * to the callback's cancel instead.
 */
package component.thread.constants;

import component.thread.center.ThreadCenter;
import component.thread.policy.CancelableTask;
import component.thread.policy.ScheduledTask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ThreadItem<Input, Output> implements CancelableTask, Runnable {
    public ScheduledTask<Input, Output> task;
    public Input input;
    public Output output;

    public ThreadCenter callback;

    public ThreadType threadType;

    //指向队列中下一个线程
    public ThreadItem next;

    //当前线程的细分小任务
    public ThreadItemHolder holder;

    //线程当前状态
    public volatile int mState;

    public ThreadItem(ThreadCenter callback, ScheduledTask<Input, Output> task, ThreadType type) {
        this.callback = callback;
        this.task = task;
        this.threadType = type;
    }

    public void setNext(ThreadItem next) {
        this.next = next;
    }

    public ThreadItem getNext() {
        return next;
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    /**
     * Private, so within this class only a preceding item's run sets an item's input; the first
     * item's input stays null unless the public field is set directly.
     */
    private void setInput(Input input){
        this.input = input;
    }

    public void setHolder(ThreadItemHolder holder) {
        this.holder = holder;
    }

    public ThreadItemHolder getHolder() {
        return holder;
    }

    public void setState(@State int state){
        mState = state;
    }

    public int getState(){
        return mState;
    }

    @Override
    public void run() {
        // An item runs at most once per setState(1); a repeated or late invocation returns here.
        if (mState != 1) {
            return;
        }

        if (task.isCanceled() && mState == 1 ) {
            callback.cancel(this, false);
            return;
        }

        // If task.run throws, the chain ends here: the state becomes 5 and complete is called.
        mState = 2;

            try {
                output = task.run(input);
            } catch (RuntimeException e) {
                // The state is set and complete is called before rethrowing, so the callback hears
                // of the end even on failure, and later items in the chain never run.
                mState = 5;
                callback.complete(this);
                throw e;
            }

        mState = 5;
        if (next != null){
            next.setInput(output);
            holder.setItem(next);
            callback.post(this);
        } else {
            callback.complete(this);
        }
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
        }

    @Override
    public void onCancel() {
        // The state is 3 while the task's own cancel handler runs and ends at 4; in either state
        // run returns early.
        mState = 3;
        task.onCancel();
        mState = 4;
    }

    // 1 started, 2 running, 3 canceling, 4 canceled, 5 run finished
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
