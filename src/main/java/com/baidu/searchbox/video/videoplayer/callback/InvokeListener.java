package com.baidu.searchbox.video.videoplayer.callback;

/**
 * Handles a JSON-encoded invocation and returns a result string.
 */
public interface InvokeListener {


    /**
     * Implementations here return an empty or fixed string when nothing matches.
     */
    String execute2(String json);

}
