// Stand-in for the maker's emoticon library (com.baidu.spswitch.emotion): no emoticon pictures
// ship, so text comes back as it is.
package com.baidu.spswitch.emotion;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

public class EmotionLoader {
    private static final EmotionLoader INSTANCE = new EmotionLoader();

    public static EmotionLoader getInstance() {
        return INSTANCE;
    }

    public SpannableString parseEmotion(EmotionType type, Context context, CharSequence text, TextView view) {
        return new SpannableString(text == null ? "" : text);
    }
}
