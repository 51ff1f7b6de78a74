// Stands in for the feed framework's reading-aloud event
// (com.baidu.searchbox.feed.tab.interaction.tts.TtsProgressEvent): the id of the item being read.
package com.baidu.searchbox.feed.tab.interaction.tts;

public class TtsProgressEvent {
    public String id;
}
