/*
 * Saves and reads one boolean flag for the floating voice view in the app-wide
 * SharedPreferenceCache, using the application context from ServiceLocator.
 */
package com.baidu.wenku.newcontentmodule.utils;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class VoiceFloatingPrefs {
    private static final String KEY_VOICE_FLOATING_STATE = "key_voice_floating_last_operation";

    public static void saveVoiceFloatingState(boolean state) {
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .commitBoolean(KEY_VOICE_FLOATING_STATE, state);
    }

    public static boolean loadVoiceFloatingState() {
        // Before any value has been saved, the flag reads as true.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean(KEY_VOICE_FLOATING_STATE, true);
    }
}
