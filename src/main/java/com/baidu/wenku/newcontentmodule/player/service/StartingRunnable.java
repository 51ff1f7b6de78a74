/*
 * Forwards a starting event and its URL from DefaultCallback to each registered listener. It holds
 * the callback list's lock during the loop and logs any listener that throws, then moves on to the
 * next.
 */
package com.baidu.wenku.newcontentmodule.player.service;

public class StartingRunnable implements Runnable {
    public final DefaultCallback owner;
    public final String val$url;

    public StartingRunnable(final DefaultCallback owner, final String val$url) {
        this.owner = owner;
        this.val$url = val$url;
    }

    @Override
    public void run() {
        synchronized (MediaServiceClient.getCallbacks()) {
            for (MediaServiceCallback.Stub callback : MediaServiceClient.getCallbacks()) {
                try {
                    callback.onStarting(val$url);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
