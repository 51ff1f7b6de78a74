// Stand-in for the maker's speech recognition SDK (com.baidu.speech): no recognizer
// engine exists here, so no recognition event ever comes.
package com.baidu.speech;

import android.content.Context;

import org.json.JSONObject;

public class SpeechEventManager {
    public static void startAsr(Context context, JSONObject params, IEventListener listener) {
    }

    public static void stopASR() {
    }

    public static void exitASR() {
    }
}
