/*
 * Creates threads named ThreadCenter #1, #2 and so on. The atomic counter keeps the numbers unique
 * even when newThread is called concurrently.
 */
package component.thread.center;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private AtomicInteger mCount = new AtomicInteger(1);
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "ThreadCenter #" + mCount.getAndIncrement());
        return thread;
    }
}
