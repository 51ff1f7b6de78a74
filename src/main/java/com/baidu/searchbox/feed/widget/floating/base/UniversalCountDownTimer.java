package com.baidu.searchbox.feed.widget.floating.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停、恢复的倒计时：每 countDownInterval 毫秒回调一次 onTick(剩余毫秒)，到时回调 onFinish，都在主线程
 */
public class UniversalCountDownTimer {

    /**
     * 倒计时回调，按需覆写
     */
    public static class StatusListener {
        public void onTick(long countDownLeftTimeM) {
        }

        public void onFinish() {
        }
    }

    private final long mCountDownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mMillisInFuture;
    private long mStopTimeInFuture;
    /** 暂停时剩余的毫秒数 */
    private long mPausedLeft;
    private boolean mRunning;
    private boolean mPaused;
    private StatusListener mStatusListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mPaused) {
                return;
            }
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                if (mStatusListener != null) {
                    mStatusListener.onFinish();
                }
                return;
            }
            if (mStatusListener != null) {
                mStatusListener.onTick(left);
            }
            mHandler.postDelayed(this, Math.min(left, mCountDownInterval));
        }
    };

    public UniversalCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    public UniversalCountDownTimer setStatusListener(StatusListener listener) {
        mStatusListener = listener;
        return this;
    }

    public void setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    /**
     * 从头开始计时，正在进行的计时作废
     */
    public void start() {
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mPaused = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
    }

    public void cancel() {
        mRunning = false;
        mPaused = false;
        mHandler.removeCallbacks(mTick);
    }

    public void pause() {
        if (!mRunning || mPaused) {
            return;
        }
        mPaused = true;
        mPausedLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
        mHandler.removeCallbacks(mTick);
    }

    public void resume() {
        if (!mRunning || !mPaused) {
            return;
        }
        mPaused = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mPausedLeft;
        mHandler.post(mTick);
    }
}
