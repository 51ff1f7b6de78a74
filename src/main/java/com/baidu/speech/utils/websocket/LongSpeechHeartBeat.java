/*
 * Sends a periodic ping through a caller-supplied PingControl on one background scheduler thread.
 * Callers set the payload, the PingControl and the period, then call init, which runs this object
 * as a Runnable first after two seconds and then every connectTimeout milliseconds. destory stops
 * the scheduler and clears it so a later init builds a new one.
 */
package com.baidu.speech.utils.websocket;

import com.baidu.speech.utils.LogUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LongSpeechHeartBeat extends Thread {
    public String TAG = "LongSpeechHeartBeat";

    public ScheduledExecutorService heartThreadService;

    /**
     * Period in milliseconds between pings. It is read only when init schedules, so set it before
     * init; later changes do not alter a running schedule.
     */
    public int connectTimeout = 1000;

    public PingControl nativePingControl;

    public void setNativePingControl(PingControl nativePingControl) {
        this.nativePingControl = nativePingControl;
    }

    public interface PingControl {
        void pong();

        void ping(byte[] data);
    }

    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public LongSpeechHeartBeat() {
    }

    public byte[] pingData;

    public void setPing(byte[] pingData) {
        this.pingData = pingData;
    }

    public int init() {
        if (heartThreadService == null) {
            LogUtil.i(TAG, "longSpeech init");
            heartThreadService = Executors.newSingleThreadScheduledExecutor();
        }
        LogUtil.i(TAG, "longSpeech start");
        // Each call adds another periodic task to the same executor, so calling init twice without
        // destory sends pings twice as often.
        heartThreadService.scheduleAtFixedRate(this, 2000, connectTimeout, TimeUnit.MILLISECONDS);
        return 0;
    }

    public int destory() {

        try {
            if (heartThreadService != null && !heartThreadService.isShutdown()) {
                LogUtil.i(TAG, "shutdown longSpeech" );
                List<Runnable> runList = heartThreadService.shutdownNow();

                if (runList != null && !runList.isEmpty()) {
                    LogUtil.i(TAG, "shutdown longSpeech  again" );
                    heartThreadService.shutdown();
                }
                // Clearing the field lets the next init create a fresh executor, because a
                // shut-down executor rejects new tasks.
                heartThreadService = null;
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "shutdown destory");
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void run() {

        Thread.currentThread().setName("sdk_long_heart");
        LogUtil.i(TAG, "longSpeechrun"  );
        // nativePingControl must be set before the first run, two seconds after init.
        nativePingControl.ping(pingData);
    }
}
