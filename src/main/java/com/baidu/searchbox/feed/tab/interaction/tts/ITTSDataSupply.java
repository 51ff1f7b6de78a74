/*
 * Groups two listener interfaces for TTS data, both without methods.
 */
package com.baidu.searchbox.feed.tab.interaction.tts;

public interface ITTSDataSupply {
    interface ITTSDataListener {
    }

    interface ITTSDataSupplyListener {
    }
}
