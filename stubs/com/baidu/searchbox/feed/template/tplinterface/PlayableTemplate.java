// Stands in for the feed framework's playable template contract (com.baidu.searchbox.feed.template.tplinterface.PlayableTemplate):
// a template that plays in the list, which the page pauses or stops when it leaves.
package com.baidu.searchbox.feed.template.tplinterface;

public interface PlayableTemplate {
    boolean isPlaying();

    void pause();

    void stop();
}
