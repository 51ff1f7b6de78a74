/*
 * Forwards a new-list loading event to each registered listener. It passes the three integers in
 * the order DefaultCallback received them (first, last, append type), stored here as start, count
 * and type. The callback list's lock is held while looping, and failures are logged per listener.
 */
package com.baidu.wenku.newcontentmodule.player.service;

public class LoadingNewListRunnable implements Runnable {
    public final DefaultCallback owner;
    public final int val$start;
    public final int val$count;
    public final int val$type;

    public LoadingNewListRunnable(final DefaultCallback owner, final int val$start, final int val$count, final int val$type) {
        this.owner = owner;
        this.val$start = val$start;
        this.val$count = val$count;
        this.val$type = val$type;
    }

    @Override
    public void run() {
        synchronized (MediaServiceClient.getCallbacks()) {
            for (MediaServiceCallback.Stub callback : MediaServiceClient.getCallbacks()) {
                try {
                    callback.onLoadingNewList(val$start, val$count, val$type);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
