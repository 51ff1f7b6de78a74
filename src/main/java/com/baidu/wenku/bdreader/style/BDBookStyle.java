/*
 * Holds one set of reader typography and box settings: colours, spacing, font, and the four
 * margins and paddings, with most sizes stored as a BDBookStyleValue that carries its own unit.
 * Its fields are public and are written directly. The nested enums give each keyword option a
 * fixed string tag, and TextAlign also gets a bit value. toString dumps every field as one "name:
 * value" line, using underscore names rather than the field names.
 */
package com.baidu.wenku.bdreader.style;

public class BDBookStyle {
    /**
     * Colour fields are plain ints and print as decimal numbers in toString.
     */
    public int background_color;
    public int textColor;
    public BDBookStyleValue letterSpacing;
    public BDBookStyleValue wordSpacing;
    public BDBookStyleValue lineSpacing;
    public BDBookStyleValue paraSpacing;
    /**
     * Unlike the other sizes, line height is a bare number with no unit attached.
     */
    public double lineHeight;
    public BDBookStyleValue textIndent;
    public TextDecoration textDecoration;
    public String fontFamily;
    public BDBookStyleValue fontSize;
    public FontStyle fontStyle;
    public FontWeight fontWeight;
    public BDBookStyleValue marginBottom;
    public BDBookStyleValue marginLeft;
    public BDBookStyleValue marginRight;
    public BDBookStyleValue marginTop;
    public BDBookStyleValue paddingBottom;
    public BDBookStyleValue paddingLeft;
    public BDBookStyleValue paddingRight;
    public BDBookStyleValue paddingTop;

    @Override
    public String toString() {
        // Calls toString on each BDBookStyleValue field, so every one of them must be non-null
        // here; the enum and String fields instead print as null when unset. Every entry, the last
        // one included, ends with a comma and a newline.
        return new StringBuffer().append("background_color: " + background_color + ", \n")
                .append("text_color: " + textColor + ", \n")
                .append("text_letter_spacing: " + letterSpacing.toString() + ", \n")
                .append("text_word_spacing: " + wordSpacing.toString() + ", \n")
                .append("text_line_spacing: " + lineSpacing.toString() + ", \n")
                .append("text_para_spacing: " + paraSpacing.toString() + ", \n")
                .append("text_line_height: " + lineHeight + ", \n")
                .append("text_indent: " + textIndent.toString() + ", \n")
                .append("text_decoration: " + textDecoration + ", \n")
                .append("font_family: " + fontFamily + ", \n")
                .append("font_size: " + fontSize.toString() + ", \n")
                .append("font_style: " + fontStyle + ", \n")
                .append("font_weight: " + fontWeight + ", \n")
                .append("margin_bottom: " + marginBottom.toString() + ", \n")
                .append("margin_left: " + marginLeft.toString() + ", \n")
                .append("margin_right: " + marginRight.toString() + ", \n")
                .append("margin_top: " + marginTop.toString() + ", \n")
                .append("padding_bottom: " + paddingBottom.toString() + ", \n")
                .append("padding_left: " + paddingLeft.toString() + ", \n")
                .append("padding_right: " + paddingRight.toString() + ", \n")
                .append("padding_top: " + paddingTop.toString() + ", \n")
                .toString();
    }

    public enum TextAlign {
        /**
         * Each constant's value is a different single bit, doubling from 1 up to 64 for INHERIT,
         * so no two constants share a value.
         */
        DEFAULT("default", 0x0001), LEFT("left", 0x0002), CENTER("center", 0x0004), RIGHT("right", 0x0008), TOP("top", 0x0010), BOTTOM("bottom", 0x0020), INHERIT("inherit", 0x0040);
        private String tag;
        private int value;

        private TextAlign(String tag, int value) {
            this.tag = tag;
            this.value = value;
        }

        public String getTag() {
            return tag;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TextDecoration {
        /**
         * Tags hold the lower-case keyword text, with a hyphen in the tag for LINE_THROUGH.
         */
        UNDERLINE("underline"), OVERLINE("overline"), LINE_THROUGH("line-through"), INHERIT("inherit");
        private String tag;

        private TextDecoration(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    public enum FontStyle {
        /**
         * FontStyle and FontWeight each offer one active value plus NONE and INHERIT, with tags
         * matching their lower-case names.
         */
        ITALIC("italic"), NONE("none"), INHERIT("inherit");

        private String tag;

        private FontStyle(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    public enum FontWeight {
        BOLD("bold"), NONE("none"), INHERIT("inherit");

        private String tag;

        private FontWeight(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * FloatValue has no INHERIT option, unlike the other keyword enums here.
     */
    public enum FloatValue {
        LEFT("left"), RIGHT("right"), NONE("none");

        private String tag;

        private FloatValue(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }
}
