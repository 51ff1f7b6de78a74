/*
 * Marks words inside a string with color spans, and in the bold variant also with bold-italic
 * spans, searching each word in list order from just after the previous match.
 */
package com.baidu.wenku.rememberword.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.List;

public class SpanHelper {
    public static SpannableString highlightWords(String origin,int foreColor,List<String> words) {
        SpannableString strBuilder = new SpannableString(origin);
        int testStart = 0;
        int size = words.size();
        for (int i = 0; i < size; i++) {
            String word=words.get(i);
            // Empty words are skipped; an empty origin skips every word, so the result has no
            // spans.
            if (TextUtils.isEmpty(word) || TextUtils.isEmpty(origin)) {
                continue;
            }
            // A repeated word finds its next occurrence: origin "go to go" with words [go, go]
            // colors 0–2, then searches from 1 and colors 6–8.
            int start = origin.indexOf(word, testStart);
            if (start < 0) {
                continue;
            }
            int end=start+word.length();
            strBuilder.setSpan(new ForegroundColorSpan(foreColor), start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // Advancing by one rather than by the word's length lets the next word match inside or
            // overlap the one just marked.
            testStart = start+1;
        }
        return strBuilder;
    }
    public static SpannableString highlightWordsBold(String origin,int foreColor, List<String> words) {
        SpannableString strBuilder = new SpannableString(origin);
        int testStart = 0;
        int size = words.size();
        for (int i = 0; i < size; i++) {
            String word=words.get(i);
            if (TextUtils.isEmpty(word) || TextUtils.isEmpty(origin)) {
                continue;
            }
            int start = origin.indexOf(word, testStart);
            if (start < 0) {
                continue;
            }
            int end=start+word.length();
            strBuilder.setSpan(new ForegroundColorSpan(foreColor), start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same search as highlightWords; each match also gets a bold-italic style over the
            // same range.
            strBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            testStart = start+1;
        }
        return strBuilder;
    }
}
