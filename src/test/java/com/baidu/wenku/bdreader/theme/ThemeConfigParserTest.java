package com.baidu.wenku.bdreader.theme;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeConfigParserTest {

    /** As ReaderThemeManager applies a theme: font grid, layered spacing and palette text colour. */
    @Test
    public void parsedThemeGivesSizeSpacingAndColour() {
        String json = "{\"fontSizes\":{\"default\":16,\"middle\":{\"bold\":20}},"
                + "\"layouts\":{\"tight\":{\"default\":{\"kerning\":1,\"lineSpacing\":2,\"paragraphSpacing\":3},"
                + "\"middle\":{\"default\":{\"lineSpacing\":5},\"bold\":{\"paragraphSpacing\":7}}}},"
                + "\"readBgs\":{\"-1\":{\"textColor\":\"#888888\"},\"3\":{\"textColor\":\"#112233\"}}}";

        ThemeConfig config = ThemeConfigParser.parseThemeConfig(json);

        assertEquals(20.0, config.textGroup.getFontSizeConfig(1).getGridNum("bold"), 0);
        assertEquals(16.0, config.textGroup.getContentFontSize(), 0);

        ThemeConfig.Spacing spacing = config.modeGroup.getLayoutMode(1).getSpacing();
        ThemeConfig.ElementStyle sizeMode = config.modeGroup.getLayoutMode(1).getFontSizeMode(1);
        spacing.merge(sizeMode.getSpacing());
        spacing.merge(sizeMode.getFontSpacing("bold"));
        assertEquals(1.0, spacing.getLetterSpacing(), 0);
        assertEquals(5.0, spacing.getLineSpacing(), 0);
        assertEquals(7.0, spacing.getParaSpacing(), 0);

        assertEquals(Color.parseColor("#888888"), config.colorGroup.getNightColorStyle().getTextColor());
        assertEquals(Color.parseColor("#112233"), config.colorGroup.getColorStyle(3).getTextColor());
    }

    /** The large font size (index 2) takes the spacing configured for it. */
    @Test
    public void largeFontSizeGetsItsSpacing() {
        ThemeConfig config = ThemeConfigParser.parseThemeConfig(
                "{\"layouts\":{\"standard\":{\"large\":{\"default\":{\"lineSpacing\":9}}}}}");

        assertEquals(9.0, config.modeGroup.getLayoutMode(0).getFontSizeMode(2).getSpacing().getLineSpacing(), 0);
    }
}
