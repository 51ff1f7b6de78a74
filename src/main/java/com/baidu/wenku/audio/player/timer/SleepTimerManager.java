package com.baidu.wenku.audio.player.timer;

/**
 * 定时关闭：记录定时是否在运行，到点后由播放器停止播放
 */
public class SleepTimerManager {
    private static SleepTimerManager sInstance;
    public boolean running;

    public static void init() {
        getInstance();
    }

    public static synchronized SleepTimerManager getInstance() {
        if (sInstance == null) {
            sInstance = new SleepTimerManager();
        }
        return sInstance;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }
}
