/*
 * Hands the track list from a queue-change event to each registered listener on the UI thread.
 * Every listener receives the same List reference that DefaultCallback captured. The loop holds
 * the callback list's lock, and failures are logged per listener.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import java.util.List;

public class PlayQueueChangedRunnable implements Runnable {
    public final List val$tracks;
    public final DefaultCallback owner;

    public PlayQueueChangedRunnable(final DefaultCallback owner, final List val$tracks) {
        this.owner = owner;
        this.val$tracks = val$tracks;
    }

    @Override
    public void run() {
        synchronized (MediaServiceClient.getCallbacks()) {
            for (MediaServiceCallback.Stub callback : MediaServiceClient.getCallbacks()) {
                try {
                    callback.onPlayQueueChanged(val$tracks);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
