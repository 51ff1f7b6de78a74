/*
 * Runs a countdown whose progress a floating view shows. startCountDown sets the total and
 * remaining time, then a UniversalCountDownTimer, created on the first start, reports to
 * internalListener. Each tick recomputes progress as elapsed over total and calls the subclass's
 * updateProgress. On finish, remaining time becomes zero and progress 1, and currentProgressFinish
 * runs before the optional statusListener is told. Stop, pause and resume do nothing until a start
 * has created the timer.
 */
package com.baidu.searchbox.feed.widget.floating.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 领金币阅读时间开启计时器进度更新控制类
 */
public abstract class BaseGainGoldCountDownView extends FloatingOperationView {

    /**
     * 保存总共的开启计时器总时间 毫秒
     */
    public long mTotalCountTime;
    /**
     * 用于记录当前的进度 百分比
     */
    public float mCurrentProgress;
    /**
     * 保存剩余的时间
     */
    public long mLeftCountTime;
    public Context mContext;
    // 状态回调
    public UniversalCountDownTimer.StatusListener statusListener;
    // 计时器
    public UniversalCountDownTimer countDownTimer;
    // 计时回调
    public UniversalCountDownTimer.StatusListener internalListener =
            new UniversalCountDownTimer.StatusListener() {
                @Override
                public void onFinish() {
                    mLeftCountTime = 0L;
                    // Both fields are set before the subclass callbacks run, so updateProgress and
                    // currentProgressFinish read the final values.
                    mCurrentProgress = 1.0f;
                    updateProgress();
                    currentProgressFinish();

                    if (statusListener != null) {
                        statusListener.onFinish();
                    }
                }

                @Override
                public void onTick(long countDownLeftTimeM) {
                    mLeftCountTime = countDownLeftTimeM;
                    // Progress is the elapsed fraction of the total: with a total of 10000 and
                    // 2500 left, it is (10000 - 2500) / 10000 = 0.75.
                    mCurrentProgress = (float) (mTotalCountTime - mLeftCountTime)
                            / (float) mTotalCountTime;
                    updateProgress();

                    if (statusListener != null) {
                        statusListener.onTick(countDownLeftTimeM);
                    }
                }
            };

    public BaseGainGoldCountDownView(Context context) {
        this(context, null);
    }

    public BaseGainGoldCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 开启计时器方法
     *
     * @param totalCountTime 计时总时长
     */
    public void startCountDown(long totalCountTime) {
        startCountDown(totalCountTime, 0);
    }

    /**
     * 开启计时器方法
     *
     * @param totalCountTime   计时总时长
     * @param startCountOffset 开始计时的时刻
     */
    public void startCountDown(long totalCountTime, long startCountOffset) {
        mTotalCountTime = totalCountTime;
        mLeftCountTime = totalCountTime - startCountOffset;

        // If the offset reaches or passes the total, the countdown finishes at once and the timer
        // is never touched. For example, a total of 5000 with an offset of 6000 leaves -1000.
        if (mLeftCountTime <= 0) {
            internalListener.onFinish();
            return;
        }

        // The timer and its listener are set up only once. Each later start just resets the
        // duration before starting again.
        if (countDownTimer == null) {
            countDownTimer = new UniversalCountDownTimer(mLeftCountTime, 100L);
            countDownTimer.setStatusListener(internalListener);
        }

        countDownTimer.setMillisInFuture(mLeftCountTime);
        countDownTimer.start();
    }

    /**
     * 停止计时器方法
     */
    public void stopCountDown() {
        if (countDownTimer == null) {
            return;
        }

        countDownTimer.cancel();
    }

    /**
     * 恢复计时器方法
     */
    public void resumeCountDown() {
        if (countDownTimer == null) {
            return;
        }

        countDownTimer.resume();
    }

    /**
     * 暂停计时器方法
     */
    public void pauseCountDown() {
        if (countDownTimer == null) {
            return;
        }

        countDownTimer.pause();
    }

    /**
     * 更新进度
     */
    public abstract void updateProgress();

    /**
     * 当前进度完成
     */
    public abstract void currentProgressFinish();

    /**
     * 获取当前进度的所用时间
     *
     * @return 进度所用时间
     */
    public long elapsedTimeMills() {
        // Right after a start this equals the start offset. After that it follows the last tick,
        // and after finish it equals the full total.
        return mTotalCountTime - mLeftCountTime;
    }

    /**
     * The listener is read on every tick and on finish, so it may be set before or after a start.
     */
    public void setStatusListener(UniversalCountDownTimer.StatusListener listener) {
        statusListener = listener;
    }
}
