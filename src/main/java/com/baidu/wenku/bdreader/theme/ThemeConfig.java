package com.baidu.wenku.bdreader.theme;

/**
 * 阅读器主题配置（由 ThemeConfigParser 从主题 json 解析）：字号、版式间距、背景配色。
 */
public class ThemeConfig {
    public TextGroup textGroup;
    public ModeGroup modeGroup;
    public ColorGroup colorGroup;

    /**
     * 字号配置：small..sizeVII 八档，default 为正文基准字号。
     */
    public static class TextGroup {
        public KeyedValues style0;
        public KeyedValues style1;
        public KeyedValues style2;
        public KeyedValues style3;
        public KeyedValues style4;
        public KeyedValues style5;
        public KeyedValues style6;
        public KeyedValues style7;
        public double fontScale;

        public KeyedValues getFontSizeConfig(int fontIndex) {
            switch (fontIndex) {
                case 0:
                    return style0;
                case 1:
                    return style1;
                case 2:
                    return style2;
                case 3:
                    return style3;
                case 4:
                    return style4;
                case 5:
                    return style5;
                case 6:
                    return style6;
                case 7:
                    return style7;
                default:
                    return null;
            }
        }

        public double getContentFontSize() {
            return fontScale;
        }
    }

    /**
     * 一档字号下各字体（bold / tahoma / verdana）的栅格数。
     */
    public static class KeyedValues {
        public double valueFirst;
        public double valueSecond;
        public double valueThird;

        // 不属于三组的字体（内置的 DEFAULT、HYQIH18030F50 等）按第一组取
        public double getGridNum(String fontName) {
            switch (fontKey(fontName)) {
                case 2:
                    return valueSecond;
                case 3:
                    return valueThird;
                default:
                    return valueFirst;
            }
        }
    }

    /**
     * 版式：standard / tight / loose。
     */
    public static class ModeGroup {
        public ModeStyle lightMode;
        public ModeStyle darkMode;
        public ModeStyle sepiaMode;

        public ModeStyle getLayoutMode(int layoutIndex) {
            switch (layoutIndex) {
                case 0:
                    return lightMode;
                case 1:
                    return darkMode;
                case 2:
                    return sepiaMode;
                default:
                    return null;
            }
        }
    }

    /**
     * 一种版式的默认间距，以及 small / middle / large 三档字号下的间距。
     */
    public static class ModeStyle {
        public Spacing spacing;
        public ElementStyle elementOne;
        public ElementStyle elementTwo;
        public ElementStyle elementThree;

        public Spacing getSpacing() {
            return spacing;
        }

        // 大于 large 的字号（sizeIII..sizeVII）沿用 large 的间距
        public ElementStyle getFontSizeMode(int fontIndex) {
            switch (fontIndex) {
                case 0:
                    return elementOne;
                case 1:
                    return elementTwo;
                default:
                    return fontIndex >= 2 ? elementThree : null;
            }
        }
    }

    /**
     * 一档字号下的默认间距和各字体的间距。
     */
    public static class ElementStyle {
        public Spacing fallback;
        public Spacing first;
        public Spacing second;
        public Spacing third;

        public Spacing getSpacing() {
            return fallback;
        }

        public Spacing getFontSpacing(String fontName) {
            switch (fontKey(fontName)) {
                case 1:
                    return first;
                case 2:
                    return second;
                case 3:
                    return third;
                default:
                    return null;
            }
        }
    }

    /**
     * 字间距、行间距、段间距。
     */
    public static class Spacing {
        public double letterSpacing;
        public double lineSpacing;
        public double paraSpacing;

        /**
         * 用 other 中配置了的（非 0）值覆盖本对象。
         */
        public void merge(Spacing other) {
            if (other == null) {
                return;
            }
            if (other.letterSpacing != 0) {
                letterSpacing = other.letterSpacing;
            }
            if (other.lineSpacing != 0) {
                lineSpacing = other.lineSpacing;
            }
            if (other.paraSpacing != 0) {
                paraSpacing = other.paraSpacing;
            }
        }

        public double getLetterSpacing() {
            return letterSpacing;
        }

        public double getLineSpacing() {
            return lineSpacing;
        }

        public double getParaSpacing() {
            return paraSpacing;
        }
    }

    /**
     * 背景配色："-1" 为夜间，"0".."4" 为日间各配色。
     */
    public static class ColorGroup {
        public ColorStyle defaultColor;
        public ColorStyle colorOne;
        public ColorStyle colorTwo;
        public ColorStyle colorThree;
        public ColorStyle colorFour;
        public ColorStyle colorFive;

        public ColorStyle getNightColorStyle() {
            return defaultColor;
        }

        public ColorStyle getColorStyle(int mode) {
            switch (mode) {
                case 0:
                    return colorOne;
                case 1:
                    return colorTwo;
                case 2:
                    return colorThree;
                case 3:
                    return colorFour;
                case 4:
                    return colorFive;
                default:
                    return null;
            }
        }
    }

    public static class ColorStyle {
        public int textColor;

        public int getTextColor() {
            return textColor;
        }
    }

    // 字体名到配置键：1 bold，2 tahoma，3 verdana，0 未配置
    private static int fontKey(String fontName) {
        if (fontName == null) {
            return 0;
        }
        String name = fontName.toLowerCase();
        if (name.contains("bold")) {
            return 1;
        }
        if (name.contains("tahoma")) {
            return 2;
        }
        if (name.contains("verdana")) {
            return 3;
        }
        return 0;
    }
}
