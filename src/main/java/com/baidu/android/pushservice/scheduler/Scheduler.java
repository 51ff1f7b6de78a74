package com.baidu.android.pushservice.scheduler;

import android.app.PendingIntent;

/**
 * Fires a PendingIntent again and again; AlarmScheduler and HandlerScheduler implement it.
 */
public interface Scheduler {
    void scheduleRepeating(long triggerAtMillis, long intervalMillis, PendingIntent pendingIntent);

    void cancel(PendingIntent pendingIntent);
}
