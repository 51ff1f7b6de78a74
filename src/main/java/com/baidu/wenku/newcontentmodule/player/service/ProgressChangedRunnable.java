/*
 * Relays a progress update for one track from DefaultCallback to each registered listener.
 * Progress and duration are longs, passed unchanged in whatever units the service sent. The loop
 * runs under the callback list's lock, and a listener that throws is logged while the next one is
 * still called.
 */
package com.baidu.wenku.newcontentmodule.player.service;

public class ProgressChangedRunnable implements Runnable {
    public final DefaultCallback owner;
    public final String val$trackId;
    public final long val$progress;
    public final long val$duration;

    public ProgressChangedRunnable(final DefaultCallback owner, final String val$trackId, final long val$progress, final long val$duration) {
        this.owner = owner;
        this.val$trackId = val$trackId;
        this.val$progress = val$progress;
        this.val$duration = val$duration;
    }

    @Override
    public void run() {
        synchronized (MediaServiceClient.getCallbacks()) {
            for (MediaServiceCallback.Stub callback : MediaServiceClient.getCallbacks()) {
                try {
                    callback.onProgressChanged(val$trackId, val$progress, val$duration);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
