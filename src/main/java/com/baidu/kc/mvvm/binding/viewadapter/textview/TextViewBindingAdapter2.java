/*
 * Static helpers that apply text, a one-substring color highlight, a typeface and fake bold to a
 * TextView. The highlight reads back the view's current text, so it has to run after the text is
 * set.
 */
package com.baidu.kc.mvvm.binding.viewadapter.textview;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class TextViewBindingAdapter2 {

    public static void setText(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * Colors the first occurrence of {@code text} inside the view's current text.
     */
    public static void setHighlightColor(TextView textView, String text, int color) {
        try {
            String textViewText = textView.getText().toString();
            // Empty text, an empty target or a zero color makes the call a no-op.
            if (TextUtils.isEmpty(textViewText) || TextUtils.isEmpty(text) || color == 0
                    || textViewText.length() < text.length()) {
                return;
            }
            // Only the first match is colored: for view text "abcab" and target "ab", start is 0
            // and end is 2.
            int start = textViewText.indexOf(text);
            if (start < 0) {
                return;
            }
            int end = start + text.length();
            // The builder is made from the plain string, so any spans already on the view's text
            // are dropped.
            SpannableStringBuilder style = new SpannableStringBuilder(textViewText);
            style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        } catch (Exception e) {
            // Failures are rethrown unchecked instead of being swallowed.
            throw new RuntimeException(e);
        }
    }

    public static void setTypeface(TextView textView, Typeface typeface, int textStyle) {
        try {
            // A null typeface leaves the current typeface and style unchanged.
            if (typeface != null) {
                textView.setTypeface(typeface, textStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Boolean is unboxed when passed to the paint, so it must be non-null.
     */
    public static void setFakeBold(TextView textView, Boolean fakeBold) {
        TextPaint paint = textView.getPaint();
        paint.setFakeBoldText(fakeBold);
    }
}
