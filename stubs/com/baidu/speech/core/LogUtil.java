// Stand-in for the maker's speech recognition SDK (com.baidu.speech): no recognizer
// engine or microphone exists here.
package com.baidu.speech.core;

import android.util.Log;

public class LogUtil {
    public static void log_d(String msg) {
        Log.d("BDSpeech", String.valueOf(msg));
    }
}
