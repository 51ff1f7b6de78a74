/*
 * Relays the argument-free completion-of-all event from DefaultCallback to each registered
 * listener, holding the callback list's lock during the loop. A throwing listener is logged and
 * skipped, so later ones are still called.
 */
package com.baidu.wenku.newcontentmodule.player.service;

public class CompletionAllRunnable implements Runnable {
    public final DefaultCallback owner;

    public CompletionAllRunnable(DefaultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (MediaServiceClient.getCallbacks()) {
            for (MediaServiceCallback.Stub callback : MediaServiceClient.getCallbacks()) {
                try {
                    callback.onCompletionAll();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
