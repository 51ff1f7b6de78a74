/*
 * Schedules chains of thread items through one serial executor. The ThreadPolicy gate decides from
 * per-type counts whether an item may run, ThreadManager runs it, and refused items wait in
 * pendingItems under lock. start schedules or parks a submitted holder. finish, complete and
 * cancelNow release counts and let findNext pick the chain's successor or the first admissible
 * pending item, which dispatchItem dequeues and executes. post and cancel move calls made on the
 * Android main thread onto the executor.
 */
package component.thread.center;

import android.os.Looper;

import component.thread.ThreadLimiter;
import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadItemHolder;
import component.thread.constants.ThreadType;
import component.thread.policy.ThreadPolicy;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 线程调度中心
 */
public class ThreadCenter {
    /**串行的线程池，用作调度*/
    public ThreadPoolExecutor executor;
    /**可重入的锁*/
    public ReentrantLock lock;
    /**检查是否有调度线程可以执行*/
    public ThreadPolicy gate;
    /**执行相应的线程*/
    public ThreadManager dispatcher;

    /**正在运行中的任务集*/
    public volatile Set<ThreadItemHolder> runningItems;
    /**等待中的任务集*/
    public List<ThreadItem> pendingItems;
    /**进行中的各种线程数目*/
    public Map<ThreadType, Integer> threadCounts;

    /**
     * 创建一个线程调度中心
     * @param threadManager 执行线程任务
     * @param threadPolicy 检查任务是否可以执行
     */
    public ThreadCenter(ThreadManager threadManager, ThreadPolicy threadPolicy) {
        dispatcher = threadManager;
        gate = threadPolicy;

        runningItems = Collections.synchronizedSet(new HashSet<ThreadItemHolder>());
        pendingItems = new LinkedList<>();
        threadCounts = new HashMap<>();
        // Every type starts at zero so the gate and ThreadLimiter find an entry for any type.
        for (ThreadType thd : ThreadType.values()) {
            threadCounts.put(thd, 0);
        }
        /*
         *注意，所有的任务执行都将使用串行调度的方式
         */
        executor = new ThreadPoolExecutor(1, 1,
                2L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory,
                new ThreadPoolExecutor.DiscardPolicy());
        lock = new ReentrantLock();
    }

    public void submit(ThreadItemHolder item) {
        execute(item, 0, 0);
    }

    public void execute(ThreadItemHolder item, long delay, long period) {
        executor.execute(new ScheduleTask(this, item, delay, period));
    }

    /**
     * The holder index picks the rule. Index 2 schedules without asking the gate, and anything the
     * gate admits is scheduled. A refused index 1 still runs after ThreadLimiter.acquire, and
     * everything else waits. For example, a builder chain (index 0) that the gate refuses is
     * parked until a slot frees.
     */
    void start(ThreadItemHolder item, long delay, long period) {
        runningItems.add(item);
        ThreadItem e = item.getItem();
        if (item.getIndex() == 2) {
            dispatcher.schedule(e, delay, period);
        } else if (gate.admit(e, threadCounts)) { /*检查是否允许执行*/
            dispatcher.schedule(e, delay, period);
        } else if ((item.getIndex()) == 1) { /*不允许的话，看看是否是一条道走到底的*/
            ThreadLimiter.acquire(threadCounts, e.getThreadType());
            dispatcher.schedule(e, delay, period);
        } else { /*对于等待的任务，我们调度到等待队列*/
            lock.lock();
            try {
                pendingItems.add(e);
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 任务完成后调度后续任务，在主线程调用时转到调度线程处理
     * @param item 已完成的任务
     */
    public void post(final ThreadItem item) {
        // On the main thread the work is handed to the serial executor; elsewhere finish runs on
        // the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(new FinishTask(this, item));
        } else {
            finish(item);
        }
    }

    /**
     * The finished item's count is released first so the gate sees the freed slot when a successor
     * is chosen.
     */
    void finish(final ThreadItem item) {
        /*释放使用权，后续将会调度*/
        ThreadLimiter.release(threadCounts, item.getThreadType());

        /*获取链表中的下一个任务，如果是UI线程任务则直接执行*/
        ThreadItem e = item.getNext();
        // State 0 means the successor is still waiting. A MainThread successor runs at once
        // without the gate, and the queue is then polled for the freed slot; any other successor
        // is offered first through findNext. Otherwise the chain ends and only the queue is
        // polled.
        if (e.getState() == 0) {
            if (e.getThreadType() == ThreadType.MainThread) {
                dispatcher.execute(e);
                e = pollNext();
            } else { /*优先检查链表中的下一个任务*/
                e = findNext(item);
            }

        } else { /*到此结束*/
            e = pollNext();
        }
        dispatchItem(e);
    }

    public void complete(final ThreadItem item) {
        runningItems.remove(item.getHolder());
        // MainThread items stop here, releasing no count and dispatching nothing.
        if (item.getThreadType() == ThreadType.MainThread) {
            return;
        }
        /*释放使用权，准备调度下一个线程*/
        ThreadLimiter.release(threadCounts, item.getThreadType());
        dispatchItem(pollNext());
    }

    public void cancel(final ThreadItem item, final boolean noDispatch) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(new CancelTask(this, item, noDispatch));
        } else {
            cancelNow(item, noDispatch);
        }
    }

    /**
     * waiting is captured before the onCancel loop, so the later release decision uses the state
     * the item had when cancellation began.
     */
    void cancelNow(ThreadItem item, boolean noDispatch) {
        runningItems.remove(item.getHolder());

        /*仍然在等待的话，将该任务从队列中移除*/
        boolean waiting = item.getState() == 0;
        if (waiting) {
            lock.lock();
            try {
                pendingItems.remove(item);
            } finally {
                lock.unlock();
            }
        }

        /*结束当前任务链表后续任务状态*/
        for (ThreadItem e = item; e != null; e = e.getNext()) {
            if (e.getState() == 0 || e.getState() == 1) {
                e.onCancel();
            }
        }

        if (noDispatch) {
            return;
        }
        // Only an item that was no longer waiting gives back its count.
        if (!waiting) {
            ThreadLimiter.release(threadCounts, item.getThreadType());
        }
        dispatchItem(pollNext());
    }

    private ThreadItem pollNext() {
        return findNext(null);
    }

    /**
     * A waiting successor that the gate admits wins outright. If the gate refuses it, it is pushed
     * to the front of pendingItems to keep priority. The queue is then scanned in order: entries
     * not in state 0 are dropped, and the first admitted entry is returned while still queued.
     * Returns null when nothing is admitted.
     */
    private ThreadItem findNext(ThreadItem item) {
        ThreadItem e = item != null ? item.getNext() : null;

        if (e != null && e.getState() == 0) {
            if (gate.admit(e, threadCounts)) {
                return e;
            }
            lock.lock();
            try {
                pendingItems.add(0, e);
            } finally {
                lock.unlock();
            }
        }
        /*查找任务*/
        lock.lock();
        try {
            if (pendingItems.isEmpty()) {
                return null;
            }
            for (Iterator<ThreadItem> itr = pendingItems.iterator(); itr.hasNext();) {
                ThreadItem n = itr.next();
                if (n.getState() != 0) {
                    /*任务中途取消，缺省结束执行*/
                    itr.remove();
                    continue;
                }
                if (gate.admit(n, threadCounts)) {
                    return n;
                }
            }
        } finally {
            lock.unlock();
        }
        return null;
    }

    /**
     * The item is dequeued before execution so a later scan cannot pick it again. A successor
     * taken straight from the chain is not queued, so the remove changes nothing.
     */
    private void dispatchItem(ThreadItem item) {
        if (item == null) {
            return;
        }
        lock.lock();
        try {
            pendingItems.remove(item);
        } finally {
            lock.unlock();
        }
        dispatcher.execute(item);
    }

    /**
     * Zeroes every count and drops all pending items under the lock; runningItems is left
     * untouched.
     */
    public void cleanup() {
        lock.lock();
        try {
            for (ThreadType thd : ThreadType.values()) {
                threadCounts.put(thd, 0);
            }
            pendingItems.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Static, so all ThreadCenter instances share one counter and thread numbers keep rising
     * across centers.
     */
    public static final ThreadFactory threadFactory = new NamedThreadFactory();
}
