/*
 * Gives lazy singleton access to two private preference files, "voicewenku" and "voicewenku2". Of
 * the two, only "voicewenku" is used, and only for string reads and writes.
 */
package com.baidu.wenku.newcontentmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class VoicePreferences {

    public static VoicePreferences instance;

    public static Context mContext;

    public SharedPreferences mPreferences = null;
    public SharedPreferences.Editor mEditor = null;

    public SharedPreferences secondPreferences = null;
    public SharedPreferences.Editor secondEditor = null;

    /**
     * Only the first call's context is used, and any later call returns the same instance whatever
     * context it passes.
     */
    public static VoicePreferences getInstance(Context context) {
        synchronized (VoicePreferences.class) {
            if (instance == null) {
                return instance = new VoicePreferences(context);
            }
            return instance;
        }
    }

    private VoicePreferences(Context context) {
        // A first call with a null context leaves every preference and editor field null.
        if (context == null) {
            return;
        }

        mPreferences = context.getSharedPreferences("voicewenku", Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();

        secondPreferences = context.getSharedPreferences("voicewenku2", Context.MODE_PRIVATE);
        secondEditor = secondPreferences.edit();

        mContext = context;
    }

    public String getString(String key, String defString) {
        return mPreferences.getString(key, defString);
    }

    /**
     * Reuses the one shared editor, and commit() writes synchronously, returning whether the write
     * succeeded.
     */
    public boolean putString(String key, String value) {
        mEditor.putString(key, value);
        return mEditor.commit();
    }

}
