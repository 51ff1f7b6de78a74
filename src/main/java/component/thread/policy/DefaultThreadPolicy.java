/*
 * Admission policy that caps concurrency by CPU core count and by task type. admit defers to
 * ThreadLimiter using per-type limits computed once at construction. Types not listed are never
 * limited.
 */
package component.thread.policy;

import component.thread.ThreadLimiter;
import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;

import java.util.Map;

/**
 * 设计思想：
 * 1.基于 CPU 核心数做线程池并发上限约束；
 * 2.基于不同的任务类型做线程池并发数约束；
 */
public class DefaultThreadPolicy implements ThreadPolicy {

    public int ioLimit;
    public int cpuLimit;
    public int newThreadLimit;

    public DefaultThreadPolicy() {
        // Cores are clamped to 1..8. With 4 cores this gives io 8, cpu 4 and newThread 3, and with
        // 1 core io 2, cpu 1 and newThread 1.
        int cores = Math.min(8,
                Math.max(1, Runtime.getRuntime().availableProcessors()));
        this.ioLimit = Math.max(2, cores * 2);
        this.cpuLimit = cores;
        this.newThreadLimit = Math.max(1, cores - 1);
    }

    @Override
    public int getMaxConcurrency() {
        // ioLimit is always at least cpuLimit, so this returns cpuLimit.
        return Math.min(ioLimit, cpuLimit);
    }

    @Override
    public boolean admit(ThreadItem item,
                         Map<ThreadType, Integer> inflight) {
        ThreadType type = item.getThreadType();
        switch (type) {
            case CPU:
                // A true result has already counted the item, so it needs a matching
                // ThreadLimiter.release.
                return ThreadLimiter.tryAcquire(
                        inflight, ThreadType.CPU, cpuLimit);
            case IO:
                return ThreadLimiter.tryAcquire(
                        inflight, ThreadType.IO, ioLimit);
            case newThread:
                return ThreadLimiter.tryAcquire(
                        inflight, ThreadType.newThread, newThreadLimit);
            default:
                return true; // 其他类型不做并发限制
        }
    }
}
