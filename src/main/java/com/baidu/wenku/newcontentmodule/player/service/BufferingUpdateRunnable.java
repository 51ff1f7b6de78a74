/*
 * Delivers a buffering event, a track id plus a percent, that DefaultCallback posts through
 * runTaskOnUiThread to each registered listener. The loop holds the callback list's lock. A
 * listener that throws is logged, so the rest still receive the update.
 */
package com.baidu.wenku.newcontentmodule.player.service;

public class BufferingUpdateRunnable implements Runnable {
    public final DefaultCallback owner;
    public final String val$trackId;
    public final int val$percent;

    public BufferingUpdateRunnable(final DefaultCallback owner, final String val$trackId, final int val$percent) {
        this.owner = owner;
        this.val$trackId = val$trackId;
        this.val$percent = val$percent;
    }

    @Override
    public void run() {
        synchronized (MediaServiceClient.getCallbacks()) {
            for (MediaServiceCallback.Stub callback : MediaServiceClient.getCallbacks()) {
                try {
                    callback.onBufferingUpdate(val$trackId, val$percent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
