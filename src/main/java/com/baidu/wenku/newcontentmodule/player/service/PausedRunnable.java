/*
 * Delivers a pause event and its URL from DefaultCallback to every registered listener. It holds
 * the callback list's lock while looping and logs any listener that throws, so the others are
 * still notified.
 */
package com.baidu.wenku.newcontentmodule.player.service;

public class PausedRunnable implements Runnable {
    public final DefaultCallback owner;
    public final String val$url;

    public PausedRunnable(final DefaultCallback owner, final String val$url) {
        this.owner = owner;
        this.val$url = val$url;
    }

    @Override
    public void run() {
        synchronized (MediaServiceClient.getCallbacks()) {
            for (MediaServiceCallback.Stub callback : MediaServiceClient.getCallbacks()) {
                try {
                    callback.onPaused(val$url);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
