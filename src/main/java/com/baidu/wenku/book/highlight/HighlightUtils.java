/*
 * Colors the first occurrence of each keyword, searched in order, with one foreground color.
 */
package com.baidu.wenku.book.highlight;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 关键信息高亮
 */
public class HighlightUtils {

    /**
     * @param str     原始文本
     * @param color   高亮字体颜色
     * @param regulas 需要高亮的关键字串
     */
    public static SpannableString highlightKeywords(String str, int color, String... regulas) {
        SpannableString spannableString = new SpannableString(str);
        int fromIndex = 0;
        for (String regula : regulas) {
            // Null or empty keywords are skipped without moving fromIndex.
            if (TextUtils.isEmpty(regula) || TextUtils.isEmpty(str)) {
                continue;
            }

            int start = str.indexOf(regula, fromIndex);
            if (start >= 0) {
                int end = start + regula.length();
                spannableString.setSpan(new ForegroundColorSpan(color), start
                        , end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Later keywords are searched only from one past this match start. For "abcab"
                // with keywords "b", "a": "b" matches at 1, then "a" is searched from 2 and
                // matches at 3, not 0.
                fromIndex = start + 1;
            }
        }
        return spannableString;
    }
}
