/*
 * Empty marker interface for feed TTS player listeners.
 */
package com.baidu.searchbox.feed.tts.player;

public interface FeedTTSPlayerListener {
}
