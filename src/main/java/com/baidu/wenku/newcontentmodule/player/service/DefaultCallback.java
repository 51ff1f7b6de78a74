/*
 * Receives playback events from the media service, which gets this object as its callback on each
 * connection, and moves them onto the UI thread. Each forwarding method wraps its arguments in a
 * matching Runnable and passes it to TaskExecutor.runTaskOnUiThread. That Runnable later walks
 * MediaServiceClient's callback list, so listeners never run on the thread the service called in
 * on.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import java.util.List;

public final class DefaultCallback extends MediaServiceCallback.Stub {
    @Override
    public void onPrepared(String url) {
        // The listener list is read only when the Runnable runs. A listener added after this call,
        // but before the task executes, still receives the event.
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new PreparedRunnable(this, url));
    }

    @Override
    public void onCompletionAll() {
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new CompletionAllRunnable(this));
    }

    /**
     * Completion of a single track is accepted but not forwarded; listeners learn of completion
     * only through onCompletionAll.
     */
    @Override
    public void onCompletion(final MusicTrack musicTrack) {

    }

    @Override
    public void onStarting(String url) {
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new StartingRunnable(this, url));
    }

    @Override
    public void onBufferingUpdate(String trackId, int percent) {
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new BufferingUpdateRunnable(this, trackId, percent));
    }

    @Override
    public void onError(String trackId, String url, int errorCode, int errorType) {
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new ErrorRunnable(this, trackId, url, errorCode, errorType));
    }

    @Override
    public void onPaused(String url) {
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new PausedRunnable(this, url));
    }

    /**
     * Track changes are likewise not forwarded to the listeners.
     */
    @Override
    public void onNextTrack(MusicTrack oldTrack, MusicTrack newTrack) {

    }

    @Override
    public void onPlayQueueChanged(List<MusicTrack> tracks) {
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new PlayQueueChangedRunnable(this, tracks));
    }

    @Override
    public void onProgressChanged(String trackId, long progress, long duration) {
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new ProgressChangedRunnable(this, trackId, progress, duration));
    }

    @Override
    public void onQueuePositionChanged(int position) {
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new QueuePositionChangedRunnable(this, position));
    }

    @Override
    public void onAudioLoading(boolean isLoading) {
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new AudioLoadingRunnable(this, isLoading));
    }

    @Override
    public void onLoadingNewList(int first, int last, int appendType) {
        com.baidu.wenku.uniformcomponent.service.TaskExecutor.runTaskOnUiThread(new LoadingNewListRunnable(this, first, last, appendType));
    }
}
