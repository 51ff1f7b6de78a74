/*
 * Plays a list of drawable resource ids as a frame animation on an ImageView. A Timer thread runs
 * FrameTask at a fixed rate, but each tick only posts a message. mHandler is bound to the Looper
 * of the thread that built the animator; it sets the image, advances frameIndex and calls
 * FrameCallback after the last frame. Callers must bind frames before startFrames, since every
 * tick reads frameIds.size().
 */
package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FrameAnimator {

    private static final int CODE_SETIMG = 241;
    private static final int CODE_STOP = 242;

    private static final int STATE_PLAYING = 244;
    private static final int STATE_STOP = 243;

    public volatile int frameIndex = 0;
    public volatile boolean repeat = false;

    public List<Integer> frameIds;

    public ImageView imageView;
    public FrameTask frameTask;
    public Timer mTimer;
    public FrameCallback callback;

    public volatile int mState = STATE_PLAYING;

    public FrameAnimator() {
        frameIds = null;
        mTimer = null;
        frameTask = null;
        frameIndex = 0;
        repeat = false;
    }

    /**
     * A cancelled Timer cannot schedule again, so release nulls it and this recreates it for the
     * next startFrames.
     */
    public void init() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
    }

    public void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    public void bindFrames(ImageView imageView, List<Integer> frameIds) {
        this.imageView = imageView;
        this.frameIds = frameIds;
    }

    /**
     * Stopping first replaces any earlier task rather than running beside it. E.g. 20 frames at 46
     * ms: frames appear from 0 to 874 ms, and the tick at 920 ms only resets frameIndex. With
     * repeat, the next pass starts at 966 ms.
     */
    public void startFrames(boolean repeat, final int gapMilliSeconds) {
        stop();

        init();

        this.repeat = repeat;
        this.frameIndex = 0;
        mState = STATE_PLAYING;

        frameTask = new FrameTask();
        mTimer.schedule(frameTask, 0, gapMilliSeconds);
    }

    /**
     * Acts only while a task is scheduled. Nulling frameTask makes the handler drop frame messages
     * the old task already queued, because they fail the msg.obj check.
     */
    public void stop() {
        if (frameTask != null && mTimer != null) {
            frameIndex = 0;
            mState = STATE_STOP;
            mTimer.purge();
            frameTask.cancel();
            frameTask = null;
            imageView.setBackgroundResource(0);
        }
    }

    public void release() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        if (frameTask != null) {
            frameTask.cancel();
            frameTask = null;
        }

        callback = null;
    }

    final class FrameTask extends TimerTask {
        private FrameTask() {
        }

        @Override
        public void run() {
            // Runs on the timer thread, so it only posts messages tagged with this task. The tick
            // after the last frame resets the index and, without repeat, asks the handler to stop.
            if (frameIndex >= 0 && mState != STATE_STOP) {
                if (frameIndex < frameIds.size()) {
                    mHandler.obtainMessage(CODE_SETIMG, 0, 0, FrameTask.this).sendToTarget();
                } else {
                    frameIndex = 0;
                    if (!repeat) {
                        mHandler.obtainMessage(CODE_STOP, 0, 0, FrameTask.this).sendToTarget();
                    }
                }
            }
        }
    }

    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_SETIMG:
                    // These are checked again here because stop, a rebind or a newer task may have
                    // changed the state after the message was posted.
                    if (msg.obj == frameTask && frameIndex >= 0 && frameIndex < frameIds.size() && mState == STATE_PLAYING) {
                        imageView.setImageResource(frameIds.get(frameIndex));
                        frameIndex++;
                        if (frameIndex == frameIds.size()) {
                            if (callback != null) callback.callBack();
                        }
                    }
                    break;
                case CODE_STOP:
                    if (frameTask != null && mTimer != null && msg.obj == frameTask) {
                        frameIndex = 0;
                        mTimer.purge();
                        frameTask.cancel();
                        mState = STATE_STOP;
                        frameTask = null;
                        imageView.setImageResource(0);
                    }
                    break;
            }

            return false;
        }
    });


    public interface FrameCallback {
        void callBack();
    }
}
