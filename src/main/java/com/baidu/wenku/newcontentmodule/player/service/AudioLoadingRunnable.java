/*
 * Carries one audio-loading flag from DefaultCallback to the UI thread. When run, it hands the
 * flag to every listener in MediaServiceClient's callback list while holding that list's lock, and
 * it logs any listener that throws before moving on to the next.
 */
package com.baidu.wenku.newcontentmodule.player.service;

public class AudioLoadingRunnable implements Runnable {
    public final boolean val$loading;
    public final DefaultCallback owner;

    public AudioLoadingRunnable(final DefaultCallback owner, final boolean val$loading) {
        this.owner = owner;
        this.val$loading = val$loading;
    }

    @Override
    public void run() {
        synchronized (MediaServiceClient.getCallbacks()) {
            for (MediaServiceCallback.Stub callback : MediaServiceClient.getCallbacks()) {
                try {
                    callback.onAudioLoading(val$loading);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
