/*
 * Keeps per-type in-flight counters in a map the caller owns. All three methods lock on the class,
 * so updates to any map are serialized. tryAcquire counts an item only when it is under its limit,
 * acquire counts without a limit, and release uncounts.
 */
package component.thread;

import component.thread.constants.ThreadType;

import java.util.Map;

public class ThreadLimiter {

    public static boolean tryAcquire(Map<ThreadType, Integer> map, ThreadType type, int limit) {
        synchronized (ThreadLimiter.class) {
            Integer count = map.get(type);
            if (count == null) {
                count = 0;
            }
            if (count < limit) {
                map.put(type, count + 1);
                return true;
            }
            return false;
        }
    }

    public static void release(Map<ThreadType, Integer> map, ThreadType type) {
        synchronized (ThreadLimiter.class) {
            Integer count = map.get(type);
            // Clamps the decrement so a missing or zero count stays at zero instead of going
            // negative.
            if (count == null || count == 0) {
                count = 1;
            }
            map.put(type, count - 1);
        }
    }

    /**
     * Unlike tryAcquire, counts the item even when the count is already over any limit.
     */
    public static void acquire(Map<ThreadType, Integer> map, ThreadType type) {
        synchronized (ThreadLimiter.class) {
            Integer count = map.get(type);
            if (count == null) {
                count = 0;
            }
            map.put(type, count + 1);
        }
    }
}
