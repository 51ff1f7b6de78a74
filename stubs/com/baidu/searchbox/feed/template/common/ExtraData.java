// Stands in for the feed framework's bind extras (com.baidu.searchbox.feed.template.common.ExtraData):
// what a template is told when it binds an item: whether the bind refreshes a clicked item, and
// whether reading aloud is on.
package com.baidu.searchbox.feed.template.common;

import java.util.HashMap;

public class ExtraData extends HashMap<String, Object> {
    public static final String KEY_CLICK_UPDATE = "click_update";
    public static final String KEY_TTS_ACTIVE = "tts_active";

    public static ExtraData newInstance(boolean clickUpdate, boolean ttsActive) {
        ExtraData data = new ExtraData();
        data.put(KEY_CLICK_UPDATE, clickUpdate);
        data.put(KEY_TTS_ACTIVE, ttsActive);
        return data;
    }
}
