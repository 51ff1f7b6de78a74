/*
 * Runs ElasticTask objects on a ThreadPoolExecutor that a subclass supplies, and tracks which
 * submitted tasks have not finished and how much run time falls inside a recording window. submit
 * attaches a listener so that the pool thread calls onTaskStart before the task body and onTaskEnd
 * after it; these update the task's status, set the thread's priority and name, and drop the task
 * from runningTasks. runningTasks and the recording fields are read and written only through
 * methods synchronized on the cell. Call startRecording, then stopRecording, then read
 * getRecordedTime and getRecordedCount.
 */
package com.baidu.searchbox.elasticthread.executor;

import android.os.SystemClock;

import com.baidu.searchbox.elasticthread.ThreadPriorityConfig;
import com.baidu.searchbox.elasticthread.statistic.Recordable;
import com.baidu.searchbox.elasticthread.task.ElasticTask;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 计量调节池。占位符，真实的线程池由继承者赋值
 */
public abstract class BaseExecutorCell implements Recordable {
    /**
     * Left null here; submit calls execute on it, so a subclass must assign it before any task is
     * submitted.
     */
    protected ThreadPoolExecutor mExecutor;
    /**
     * Holds tasks from submit until onTaskEnd, so tasks still queued in the pool count as running
     * too.
     */
    protected List<ElasticTask> runningTasks = new LinkedList<>();
    protected int cellId;

    protected BaseExecutorCell(int id) {
        cellId = id;
    }

    public static BaseExecutorCell create(int id, ExecutorType type) {
        switch (type) {
            case ARTERY:
                return new ArteryCell(id);

            case DREDGE_NORMAL:
                return new DredgeNormalCell(id);

            case DREDGE_DISASTER:
                return new DredgeDisasterCell(id);

            case SERIAL:
                return new SerialCell(id);

            default:
                return null;
        }
    }

    /**
     * Returns false without queuing when available() refuses; otherwise it hooks the task's
     * listener to this cell before handing the task to the executor.
     */
    public synchronized boolean submit(final ElasticTask task) {
        if (!available()) {
            return false;
        }

        task.setListener(new ElasticTask.TaskListener() {
            @Override
            public void onStart() {
                onTaskStart(task);
            }

            @Override
            public void onEnd() {
                onTaskEnd(task);
            }
        });

        runningTasks.add(task);
        mExecutor.execute(task);
        return true;
    }

    // 按任务优先级设置当前线程的优先级与名称
    private void prepareThread(ElasticTask task) {
        // Levels 0 to 4 map to the configured priorities; any other value leaves the pool thread's
        // priority unchanged, though the name is still set.
        int priority = task.getPriority();
        Thread theThread = Thread.currentThread();
        if (priority == 0) {
            theThread.setPriority(ThreadPriorityConfig.firstLevelThreadPriority);
        } else if (priority == 1) {
            theThread.setPriority(ThreadPriorityConfig.secondLevelThreadPriority);
        } else if (priority == 2) {
            theThread.setPriority(ThreadPriorityConfig.thirdLevelThreadPriority);
        } else if (priority == 3) {
            theThread.setPriority(ThreadPriorityConfig.fourthLevelThreadPriority);
        } else if (priority == 4) {
            theThread.setPriority(ThreadPriorityConfig.fifthLevelThreadPriority);
        }
        theThread.setName(task.getName());
    }

    protected synchronized void onTaskStart(ElasticTask task) {
        task.markRunning();
        prepareThread(task);
    }

    protected synchronized void onTaskEnd(ElasticTask task) {
        task.markComplete();
        runningTasks.remove(task);

        // Only tasks that end while recording add time, clipped to the window: with recording from
        // 1000, a task started at 800 and ending at 1500 adds 500.
        if (recordStatus == RecordStatus.RECORDING) {
            recordedTime += task.getRunTimeBetween(recordStartTime, recordEndTime);
            recordedCount++;
        }
    }

    public synchronized int getRunningCount() {
        return runningTasks.size();
    }

    public int getCellId() {
        return cellId;
    }

    protected abstract boolean available();

    protected abstract String getTag();

    /////////////////// Statistic //////////////////

    protected long recordStartTime = 0;
    protected long recordEndTime = Long.MAX_VALUE;
    protected long recordedTime;
    protected int recordedCount;
    protected RecordStatus recordStatus = RecordStatus.UNINITIATED;

    public synchronized void startRecording() {
        recordStartTime = SystemClock.elapsedRealtime();
        recordEndTime = Long.MAX_VALUE;
        recordedTime = 0;
        recordedCount = 0;
        recordStatus = RecordStatus.RECORDING;

    }
    /**
     * Adds the in-window time of tasks still running at the stop; since status then becomes
     * RECORD_END, their later onTaskEnd adds nothing, so no time counts twice, and recordedCount
     * covers only tasks that finished.
     */
    public synchronized void stopRecording() {
        recordEndTime = SystemClock.elapsedRealtime();

        for (ElasticTask task : runningTasks) {
            recordedTime += task.getRunTimeBetween(recordStartTime, recordEndTime);
        }
        recordStatus = RecordStatus.RECORD_END;
    }
    public synchronized int getRecordedCount() {
        return recordedCount;
    }
    public synchronized long getRecordedTime() {
        return recordedTime;
    }

    public enum ExecutorType {
        ARTERY,
        DREDGE_NORMAL,
        DREDGE_DISASTER,
        SERIAL;
    }

}
