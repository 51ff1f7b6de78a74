/*
 * Runs a thread with its own message loop and lets other threads schedule or cancel runnables on
 * it through the handler created inside run(). Until run() has set ready, posting returns false
 * and removing does nothing.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * 带有自己Looper的线程，用于投递任务
 */

public class LooperThread extends Thread {

    /**
     * 当前handler是不是已经初始化好
     */
    public boolean ready = false;
    /**
     * handler
     */
    public Handler mHandler;

    @Override
    public void run() {
        Looper.prepare();
        mHandler = new Handler();
        // Set only after the handler is assigned; loop() then blocks this thread until the looper
        // quits.
        ready = true;
        Looper.loop();
    }

    /**
     * 移除任务
     *
     * @param cmd 任务
     */
    public void removeCallbacks(Runnable cmd) {
        if (ready && mHandler != null) {
            mHandler.removeCallbacks(cmd);
        }
    }

    /**
     * 增加任务
     *
     * @param cmd   任务
     * @param delay 延迟实现
     * @return 是否成功
     */
    public boolean postDelayed(Runnable cmd, long delay) {
        if (ready && mHandler != null) {
            return mHandler.postDelayed(cmd, delay);
        }
        return false;
    }

    public void quit2() {
        if (mHandler == null) {
            return;
        }
        // quitSafely, from API 18, still runs messages already due and drops later ones; older
        // versions fall back to quit, which drops every pending message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mHandler.getLooper().quitSafely();
        } else {
            mHandler.getLooper().quit();
        }

    }

}
