/*
 * Holds the settings of the current reading theme in public fields, with defaults set by the
 * constructor and plain getters and setters for spacing, font and text colour.
 */
package com.baidu.wenku.bdreader.theme;

import android.graphics.Color;

import com.baidu.wenku.reader.R;

/**
 * 当前阅读主题类，存放当前阅读主题的必要属性
 */
public class ReadTheme {

    // 样式标识
    public int styleIndex;

    /**
     * Starts at 120; padding, shadow and background fields have no accessors and are read and
     * written directly.
     */
    public float lineHeight;
    public float paddingLeft;
    public float paddingRight;
    public float letterSpacing;
    public float lineSpacing;
    public float paragraphSpacing;
    public String mFontFamily;
    public float mFontSize;
    public int mTextColor;
    public int mBackgroundColor;

    public int shadowColor;

    /**
     * Background drawables for reading pages in the order listed; index 1 is reader_bg_clip_4 and
     * index 2 is reader_bg_clip_2, so indexes do not follow the numbers in the names, and the
     * array is static and shared by all instances.
     */
    public static int[] drawableIds = { // 阅读页各种样式背景图
            R.drawable.reader_bg_clip_1,
            R.drawable.reader_bg_clip_4,
            R.drawable.reader_bg_clip_2,
            R.drawable.onlinereader_bg_4
    };

    /**
     * Defaults are style 0, line height 120, spacing and padding 0, an empty font family and font
     * size 0 until set, with text, background and shadow all Color.WHITE.
     */
    public ReadTheme() {
        this.styleIndex = 0;

        this.lineHeight = 120f;
        this.paddingLeft = 0;
        this.paddingRight = 0;
        this.letterSpacing = 0;
        this.lineSpacing = 0;
        this.paragraphSpacing = 0;
        this.mFontFamily = "";
        this.mFontSize = 0;
        this.mTextColor = Color.WHITE;
        this.mBackgroundColor = Color.WHITE;

        this.shadowColor = Color.WHITE;
    }

    /**
     * 设置文字间距
     *
     * @param letterSpacing 文字间距
     */
    public void setLetterSpacing(float letterSpacing) {
        // Stored as given, with no range check; the same holds for every setter here.
        this.letterSpacing = letterSpacing;
    }

    /**
     * 获取文字间距
     *
     * @return 文字间距
     */
    public float getLetterSpacing() {
        return this.letterSpacing;
    }

    /**
     * 设置行间距
     *
     * @param lineSpacing 行间距
     */
    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * 获取行间距
     *
     * @return float 行间距
     */
    public float getLineSpacing() {
        return this.lineSpacing;
    }

    /**
     * 设置段落间距
     *
     * @param paragraphSpacing 段落间距
     */
    public void setParagraphSpacing(float paragraphSpacing) {
        this.paragraphSpacing = paragraphSpacing;
    }

    /**
     * 获取段落间距
     *
     * @return 段落间距
     */
    public float getParagraphSpacing() {
        return this.paragraphSpacing;
    }

    /**
     * 设置字体类型
     *
     * @param fontFamily 字体类型
     */
    public void setFontFamily(String fontFamily) {
        this.mFontFamily = fontFamily;
    }

    /**
     * 获取字体类型
     *
     * @return 字体类型
     */
    public String getFontFamily() {
        return this.mFontFamily;
    }

    /**
     * 设置字体大小
     *
     * @param fontSize 字体大小
     */
    public void setFontSize(float fontSize) {
        this.mFontSize = fontSize;
    }

    /**
     * 获取字体大小
     *
     * @return 字体大小
     */
    public float getFontSize() {
        return this.mFontSize;
    }

    /**
     * 设置字体颜色
     *
     * @param textColor 字体颜色
     */
    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    /**
     * 获取字体颜色
     *
     * @return 字体颜色
     */
    public int getTextColor() {
        return this.mTextColor;
    }
}
