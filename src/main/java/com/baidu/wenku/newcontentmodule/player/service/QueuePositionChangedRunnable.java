/*
 * Delivers a new queue position from DefaultCallback to every registered listener, as the single
 * int the service reported. The callback list is locked for the loop, and a listener that throws
 * is logged and skipped.
 */
package com.baidu.wenku.newcontentmodule.player.service;

public class QueuePositionChangedRunnable implements Runnable {
    public final int val$position;
    public final DefaultCallback owner;

    public QueuePositionChangedRunnable(final DefaultCallback owner, final int val$position) {
        this.owner = owner;
        this.val$position = val$position;
    }

    @Override
    public void run() {
        synchronized (MediaServiceClient.getCallbacks()) {
            for (MediaServiceCallback.Stub callback : MediaServiceClient.getCallbacks()) {
                try {
                    callback.onQueuePositionChanged(val$position);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
