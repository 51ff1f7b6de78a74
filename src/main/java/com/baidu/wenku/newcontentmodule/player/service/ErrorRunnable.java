/*
 * Moves an error report from DefaultCallback to the UI thread and passes its track id, URL and
 * both integer codes unchanged to every registered listener. The error code and type are stored
 * here as code and extra. Iteration holds the callback list's lock, and a listener's exception is
 * printed while the loop goes on.
 */
package com.baidu.wenku.newcontentmodule.player.service;

public class ErrorRunnable implements Runnable {
    public final DefaultCallback owner;
    public final String val$trackId;
    public final String val$url;
    public final int val$code;
    public final int val$extra;

    public ErrorRunnable(DefaultCallback owner, String val$trackId, String val$url, int val$code, int val$extra) {
        this.owner = owner;
        this.val$trackId = val$trackId;
        this.val$url = val$url;
        this.val$code = val$code;
        this.val$extra = val$extra;
    }

    @Override
    public void run() {
        synchronized (MediaServiceClient.getCallbacks()) {
            for (MediaServiceCallback.Stub callback : MediaServiceClient.getCallbacks()) {
                try {
                    callback.onError(val$trackId, val$url, val$code, val$extra);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
