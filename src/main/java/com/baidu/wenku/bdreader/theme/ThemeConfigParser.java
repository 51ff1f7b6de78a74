/*
 * Turns a JSON theme configuration string into a ThemeConfig, going from three top-level sections
 * (fontSizes, layouts, readBgs) through nested objects down to numeric spacing and scale values
 * and parsed text colours. Every key is checked with has() before it is read, so an absent key
 * leaves the matching ThemeConfig field as ThemeConfig sets it. The nested parsers throw
 * JSONException when a present value has the wrong type; parseThemeConfig catches it and returns
 * the partly filled config. Colour parsing is the only step that catches its own errors.
 */
package com.baidu.wenku.bdreader.theme;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题配置文件解析器
 */
public class ThemeConfigParser {

    /**
     * 将字符串配置文件转换成ThemeConfig数据类型
     *
     * @param config 字符串类型的配置文件
     */
    public static ThemeConfig parseThemeConfig(String config) {
        JSONObject jObject;
        ThemeConfig themeConfig = new ThemeConfig();

        try {
            // Throws JSONException for text that is not a JSON object; the catch then returns the
            // ThemeConfig built above with nothing filled in.
            jObject = new JSONObject(config);

            // Sections are parsed in this order, so a JSONException in fontSizes leaves layouts
            // and readBgs unparsed even if they are valid.
            if (jObject.has("fontSizes")) {
                themeConfig.textGroup = parseFontSizeConfig(jObject.getJSONObject("fontSizes"));
            }
            if (jObject.has("layouts")) {
                themeConfig.modeGroup = parseLayoutConfig(jObject.getJSONObject("layouts"));
            }
            if (jObject.has("readBgs")) {
                themeConfig.colorGroup = parseReadBackgrounds(jObject.getJSONObject("readBgs"));
            }
        } catch (JSONException e) {

        }

        return themeConfig;
    }

    /**
     * 解析字体大小配置
     *
     * @param jFontSizes 字体大小配置
     * @return 字体大小配置信息数据类型
     */
    public static ThemeConfig.TextGroup parseFontSizeConfig(JSONObject jFontSizes) throws JSONException {
        // Maps small, middle and large to style0 to style2, and sizeIII to sizeVII to style3 to
        // style7; "default" here is a plain number read into fontScale, not an object.
        ThemeConfig.TextGroup textGroup = new ThemeConfig.TextGroup();

        if (jFontSizes.has("small")) {
            textGroup.style0 = parseFontSizeScale(jFontSizes.getJSONObject("small"));
        }
        if (jFontSizes.has("middle")) {
            textGroup.style1 = parseFontSizeScale(jFontSizes.getJSONObject("middle"));
        }
        if (jFontSizes.has("large")) {
            textGroup.style2 = parseFontSizeScale(jFontSizes.getJSONObject("large"));
        }
        if (jFontSizes.has("sizeIII")) {
            textGroup.style3 = parseFontSizeScale(jFontSizes.getJSONObject("sizeIII"));
        }
        if (jFontSizes.has("sizeIV")) {
            textGroup.style4 = parseFontSizeScale(jFontSizes.getJSONObject("sizeIV"));
        }
        if (jFontSizes.has("sizeV")) {
            textGroup.style5 = parseFontSizeScale(jFontSizes.getJSONObject("sizeV"));
        }
        if (jFontSizes.has("sizeVI")) {
            textGroup.style6 = parseFontSizeScale(jFontSizes.getJSONObject("sizeVI"));
        }
        if (jFontSizes.has("sizeVII")) {
            textGroup.style7 = parseFontSizeScale(jFontSizes.getJSONObject("sizeVII"));
        }
        if (jFontSizes.has("default")) {
            // getDouble throws JSONException if the value cannot be read as a number, which ends
            // the whole parse in parseThemeConfig.
            textGroup.fontScale = jFontSizes.getDouble("default");
        }
        return textGroup;
    }

    /**
     * 解析字体大小缩放比例配置
     *
     * @param jFontSizeScale 字体大小缩放比例配置
     * @return 字体大小缩放比例配置信息数据
     */
    public static ThemeConfig.KeyedValues parseFontSizeScale(JSONObject jFontSizeScale) throws JSONException {
        // Reads the font keys bold, tahoma and verdana into valueFirst, valueSecond and
        // valueThird, each only when present.
        ThemeConfig.KeyedValues keyedValues = new ThemeConfig.KeyedValues();

        if (jFontSizeScale.has("bold")) {
            keyedValues.valueFirst = jFontSizeScale.getDouble("bold");
        }
        if (jFontSizeScale.has("tahoma")) {
            keyedValues.valueSecond = jFontSizeScale.getDouble("tahoma");
        }
        if (jFontSizeScale.has("verdana")) {
            keyedValues.valueThird = jFontSizeScale.getDouble("verdana");
        }

        return keyedValues;
    }

    /**
     * 解析阅读页面布局配置
     *
     * @param jLayout 布局配置Json数据
     * @return 布局配置信息数据
     */
    public static ThemeConfig.ModeGroup parseLayoutConfig(JSONObject jLayout) throws JSONException {
        // Key names and field names differ here: standard fills lightMode, tight fills darkMode
        // and loose fills sepiaMode.
        ThemeConfig.ModeGroup modeGroup = new ThemeConfig.ModeGroup();

        if (jLayout.has("standard")) {
            modeGroup.lightMode = parseLayoutSpacingSet(jLayout.getJSONObject("standard"));
        }
        if (jLayout.has("tight")) {
            modeGroup.darkMode = parseLayoutSpacingSet(jLayout.getJSONObject("tight"));
        }
        if (jLayout.has("loose")) {
            modeGroup.sepiaMode = parseLayoutSpacingSet(jLayout.getJSONObject("loose"));
        }

        return modeGroup;
    }

    /**
     * 解析字体间距配置
     *
     * @param jSpacingSet 字体间距配置Json
     * @return 字体间距配置信息数据
     */
    public static ThemeConfig.ModeStyle parseLayoutSpacingSet(JSONObject jSpacingSet) throws JSONException {
        // "default" holds spacing values directly, while small, middle and large each hold a
        // per-font set read by parseFontStyleSet, so the nesting runs layout, size, font, spacing.
        ThemeConfig.ModeStyle modeStyle = new ThemeConfig.ModeStyle();

        if (jSpacingSet.has("default")) {
            modeStyle.spacing = parseSpacingValues(jSpacingSet.getJSONObject("default"));
        }
        if (jSpacingSet.has("small")) {
            modeStyle.elementOne = parseFontStyleSet(jSpacingSet.getJSONObject("small"));
        }
        if (jSpacingSet.has("middle")) {
            modeStyle.elementTwo = parseFontStyleSet(jSpacingSet.getJSONObject("middle"));
        }
        if (jSpacingSet.has("large")) {
            modeStyle.elementThree = parseFontStyleSet(jSpacingSet.getJSONObject("large"));
        }

        return modeStyle;
    }

    /**
     * 解析字体样式配置
     *
     * @param jFontStyleSet 字体样式配置Json
     * @return 字体样式配置信息数据
     */
    public static ThemeConfig.ElementStyle parseFontStyleSet(JSONObject jFontStyleSet) throws JSONException {
        // Each of default, bold, tahoma and verdana is an object of spacing values, and default
        // goes to fallback.
        ThemeConfig.ElementStyle elementStyle = new ThemeConfig.ElementStyle();

        if (jFontStyleSet.has("default")) {
            elementStyle.fallback = parseSpacingValues(jFontStyleSet.getJSONObject("default"));
        }
        if (jFontStyleSet.has("bold")) {
            elementStyle.first = parseSpacingValues(jFontStyleSet.getJSONObject("bold"));
        }
        if (jFontStyleSet.has("tahoma")) {
            elementStyle.second = parseSpacingValues(jFontStyleSet.getJSONObject("tahoma"));
        }
        if (jFontStyleSet.has("verdana")) {
            elementStyle.third = parseSpacingValues(jFontStyleSet.getJSONObject("verdana"));
        }

        return elementStyle;
    }

    /**
     * 解析间距配置
     *
     * @param jSpacingValues 间距配置Json
     * @return 字体间距配置
     */
    public static ThemeConfig.Spacing parseSpacingValues(JSONObject jSpacingValues) throws JSONException {
        // The JSON key kerning fills letterSpacing and paragraphSpacing fills paraSpacing; a
        // missing key leaves its field unset.
        ThemeConfig.Spacing spacing = new ThemeConfig.Spacing();

        if (jSpacingValues.has("kerning")) {
            spacing.letterSpacing = jSpacingValues.getDouble("kerning");
        }
        if (jSpacingValues.has("lineSpacing")) {
            spacing.lineSpacing = jSpacingValues.getDouble("lineSpacing");
        }
        if (jSpacingValues.has("paragraphSpacing")) {
            spacing.paraSpacing = jSpacingValues.getDouble("paragraphSpacing");
        }

        return spacing;
    }

    /**
     * 解析阅读页面背景配置
     *
     * @param jReadBg 阅读背景配置Json
     * @return 阅读背景配置
     */
    public static ThemeConfig.ColorGroup parseReadBackgrounds(JSONObject jReadBg) throws JSONException {
        // Keys are the strings "-1" to "4"; "-1" goes to defaultColor and "0" to colorOne, so each
        // numbered colour field sits one above its key, and any other key is ignored.
        ThemeConfig.ColorGroup colorGroup = new ThemeConfig.ColorGroup();

        // 解析默认背景颜色
        if (jReadBg.has("-1")) {
            colorGroup.defaultColor = parseBackgroundColor(jReadBg.getJSONObject("-1"));
        }

        // 解析背景1颜色
        if (jReadBg.has("0")) {
            colorGroup.colorOne = parseBackgroundColor(jReadBg.getJSONObject("0"));
        }

        // 解析背景2颜色
        if (jReadBg.has("1")) {
            colorGroup.colorTwo = parseBackgroundColor(jReadBg.getJSONObject("1"));
        }

        // 解析背景3颜色
        if (jReadBg.has("2")) {
            colorGroup.colorThree = parseBackgroundColor(jReadBg.getJSONObject("2"));
        }

        // 解析背景4颜色
        if (jReadBg.has("3")) {
            colorGroup.colorFour = parseBackgroundColor(jReadBg.getJSONObject("3"));
        }

        // 解析背景5颜色
        if (jReadBg.has("4")) {
            colorGroup.colorFive = parseBackgroundColor(jReadBg.getJSONObject("4"));
        }

        return colorGroup;
    }

    /**
     * 解析背景色配置
     *
     * @param jColorStyle Json格式的色调配置
     * @return 色调配置信息数据
     */
    public static ThemeConfig.ColorStyle parseBackgroundColor(JSONObject jColorStyle) {
        // Reads only textColor and ignores other keys in the object; its JSON and colour errors
        // are caught here, so one bad entry does not stop the other readBgs entries from being
        // parsed.
        ThemeConfig.ColorStyle colorStyle = new ThemeConfig.ColorStyle();

        if (jColorStyle.has("textColor")) {
            try {
                // The value must be a colour string Color.parseColor accepts, such as "#RRGGBB";
                // anything else throws IllegalArgumentException, which is caught here and leaves
                // textColor unset.
                colorStyle.textColor = Color.parseColor(jColorStyle.getString("textColor"));
            } catch (JSONException e) {

            } catch (IllegalArgumentException e) {

            }
        }

        return colorStyle;
    }

}
