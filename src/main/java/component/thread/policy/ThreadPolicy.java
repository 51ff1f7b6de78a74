/*
 * Strategy deciding whether an item may start, given the current per-type in-flight counts, plus
 * an overall concurrency cap.
 */
package component.thread.policy;

import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;

import java.util.Map;

/**
 * 线程池调度策略，或者说限流策略
 */
public interface ThreadPolicy {

    boolean admit(ThreadItem item, Map<ThreadType, Integer> inflight);

    int getMaxConcurrency();
}
