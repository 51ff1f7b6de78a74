// Stands in for the feed framework's TTS callback (com.baidu.searchbox.feed.tab.interaction.tts):
// what FeedTTSManager keeps for the feed views; the TTS engine is absent, so nothing calls it back.
package com.baidu.searchbox.feed.tab.interaction.tts;

public interface TtsCallback {
}
