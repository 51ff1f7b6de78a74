package com.baidu.wenku.uniformcomponent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutor2Test {

    @Test
    public void executeTaskRunsOnWorkerAndUiTaskOnMainThread() throws Exception {
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final AtomicBoolean workerSawMain = new AtomicBoolean(true);
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor2.executeTask(() -> {
            worker.set(Thread.currentThread());
            workerSawMain.set(TaskExecutor2.isMainThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        assertFalse(workerSawMain.get());

        final AtomicReference<Thread> ui = new AtomicReference<>();
        TaskExecutor2.runTaskOnUiThread(() -> ui.set(Thread.currentThread()));
        ShadowLooper.idleMainLooper();
        assertSame(Looper.getMainLooper().getThread(), ui.get());
    }

    @Test
    public void scheduledUiTaskWaitsForDelayAndCanBeRemoved() {
        final int[] runs = new int[1];
        Runnable task = () -> runs[0]++;
        TaskExecutor2.scheduleTaskOnUiThread(task, 1000L);
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(0, runs[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);

        TaskExecutor2.scheduleTaskOnUiThread(task, 500L);
        TaskExecutor2.removeUiTask(task);
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);
    }
}
