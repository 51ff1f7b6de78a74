// Stands in for the feed framework's TTS switch config (com.baidu.searchbox.feed.tab.navigation.tts):
// no channel has TTS switched on.
package com.baidu.searchbox.feed.tab.navigation.tts;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class TtsConfigManager {
    private static final TtsConfigManager INSTANCE = new TtsConfigManager();

    public static TtsConfigManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Boolean> getTtsSwitchMap(Context context) {
        return Collections.emptyMap();
    }
}
