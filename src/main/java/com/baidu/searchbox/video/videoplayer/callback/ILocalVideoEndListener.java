/*
 * Declares a single no-argument callback, onLocalVideoEnd, for local-video end notifications.
 */
package com.baidu.searchbox.video.videoplayer.callback;

public interface ILocalVideoEndListener {
    void onLocalVideoEnd();
}
