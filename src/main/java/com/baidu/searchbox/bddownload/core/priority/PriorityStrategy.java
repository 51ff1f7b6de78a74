package com.baidu.searchbox.bddownload.core.priority;

import com.baidu.searchbox.bddownload.DownloadTask;

public class PriorityStrategy {

    public enum Priority {
        DEFAULT,
        BACKGROUND,
        USER_INTERACTIVE,
        SPECIAL
    }

    /**
     * Task 排序逻辑
     */
    public static int compare(DownloadTask t1, DownloadTask t2) {
        // A null t1 returns -1, even when t2 is also null.
        if (t1 == null) {
            return -1;
        }
        if (t2 == null) {
            return 1;
        }
        // Equal priorities compare as 0 only when enqueue times are equal. When both times are set, the later one goes first:
        // times 100 and 200 give 1, so t1 sorts after t2.
        if (t1.getPriority() == t2.getPriority()) {
            long diff = t1.getEnqueueTime() - t2.getEnqueueTime();
            if (diff == 0) {
                return 0;
            }
            if (t1.getEnqueueTime() > 0 && t2.getEnqueueTime() > 0) {
                return (diff <= 0) ? 1 : -1;
            }
            return (diff > 0) ? 1 : -1;
        } else {
            // Different priorities sort by ascending getPriority() value.
            return t1.getPriority() - t2.getPriority();
        }
    }
}
