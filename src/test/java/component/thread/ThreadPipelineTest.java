package component.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import component.thread.constants.ThreadItemHolder;
import component.thread.policy.Job;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPipelineTest {

    /** As StorageBridge runs a read: the IO job's output is the main-thread job's input. */
    @Test
    public void ioJobOutputReachesMainThreadJob() throws Exception {
        ThreadManager.init(RuntimeEnvironment.getApplication());
        final AtomicReference<Thread> ioThread = new AtomicReference<>();
        final AtomicReference<Thread> mainThread = new AtomicReference<>();
        final AtomicReference<String> received = new AtomicReference<>();

        ThreadManager.getInstance()
                .submit(new Job<Object, String>() {
                    @Override
                    public String run(Object o) {
                        ioThread.set(Thread.currentThread());
                        return "file content";
                    }
                })
                .onIoThread()
                .then(new Job<String, Object>() {
                    @Override
                    public Object run(String s) {
                        mainThread.set(Thread.currentThread());
                        received.set(s);
                        return null;
                    }
                })
                .onMainThread()
                .start();

        long deadline = System.currentTimeMillis() + 5000;
        while (received.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("file content", received.get());
        assertNotSame(Looper.getMainLooper().getThread(), ioThread.get());
        assertSame(Looper.getMainLooper().getThread(), mainThread.get());
    }

    /** A job that throws still ends: the center takes its holder out of the running ones. */
    @Test
    public void aThrowingJobStillEnds() throws Exception {
        ThreadManager.init(RuntimeEnvironment.getApplication());
        final CountDownLatch ran = new CountDownLatch(1);
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // The job's exception goes on to the worker thread's handler, as it did before.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        try {
            ThreadItemHolder holder = ThreadManager.getInstance()
                    .submit(new Job<Object, Object>() {
                        @Override
                        public Object run(Object o) {
                            ran.countDown();
                            throw new IllegalStateException("job failed");
                        }
                    })
                    .onIoThread()
                    .start();

            assertTrue(ran.await(5, TimeUnit.SECONDS));
            long deadline = System.currentTimeMillis() + 2000;
            while (ThreadManager.getInstance().cleaner.runningItems.contains(holder)
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            assertFalse(ThreadManager.getInstance().cleaner.runningItems.contains(holder));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
