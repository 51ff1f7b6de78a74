/*
 * Holds one process-wide countdown in static fields: a length in seconds and an elapsedRealtime
 * start mark, from which the remaining time is derived. reset clears the length, the mark and the
 * pause flag.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.os.SystemClock;

/**
 * Static countdown state: a duration in seconds measured from a start timestamp.
 */

public class PlaybackClock {
    public static long timerSeconds;
    public static boolean paused;
    public static long startTime;
    public static int timerValue;

    public PlaybackClock() {
    }

    public static void reset(boolean hasPendingEvent) {
        timerSeconds = 0L;
        paused = false;
        startTime = 0L;
    }

    public static long getRemainingMillis() {
        // For example, 60 seconds started 15000 ms ago gives 45000; the result goes negative once
        // the countdown has run out.
        return timerSeconds * 1000L - (SystemClock.elapsedRealtime() - startTime);
    }

    public static long getElapsedSeconds() {
        return timerSeconds;
    }

    public static boolean isPaused() {
        return paused;
    }
}
