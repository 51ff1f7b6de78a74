package com.baidu.wenku.bdreader.theme.listener;

import android.graphics.Color;

import com.baidu.wenku.bdreader.theme.FontSizes;

/**
 * 阅读器主题常量回调
 * 宿主提供主题包路径、字体、字号、版式与背景等设置；未覆盖的方法取内置默认值
 */
public interface BDReaderBookThemeConstantsListener {

    default void onThemeChanged() {
    }

    /**
     * 五种背景下的文字配色
     */
    default int[] getThemeColors() {
        return new int[]{Color.parseColor("#777777"), Color.parseColor("#8f8272"),
                Color.parseColor("#b99195"), Color.parseColor("#89957f"), Color.parseColor("#545454")};
    }

    default String getLayoutThemeDir() {
        return "";
    }

    default String getCommonStyleDir() {
        return "";
    }

    default String getGeneralStyleDir() {
        return "";
    }

    default String getWenkuStDir() {
        return "";
    }

    default String getDefaultLayoutTheme() {
        return "assets://style/layoutTheme";
    }

    default String getDefaultCommonStyle() {
        return "assets://style/commonStyle.json";
    }

    default String getDefaultGeneralStyle() {
        return "assets://style/generalStyle.json";
    }

    /**
     * 已保存的主题配置
     */
    default String getThemePool() {
        return "{}";
    }

    default void setThemePool(String themePool) {
    }

    default int getDefaultThemeIndex() {
        return 0;
    }

    default int getFontSize() {
        return FontSizes.getFontSize(1);
    }

    default String getFontFamily() {
        return "";
    }

    /**
     * 版式（行距）序号
     */
    default int getSpacingIndex() {
        return 0;
    }

    /**
     * 换肤样式（阅读背景）序号
     */
    default int getPageBackground() {
        return 0;
    }

    default int getLayoutIndex() {
        return getSpacingIndex();
    }

    default int getThemeStyleIndex() {
        return getPageBackground();
    }

    /**
     * 主题包中的主题配置文件；不存在时读取 getDefaultThemeConfigPath 所指的 assets 文件
     */
    default String getThemeConfigFilePath() {
        return "";
    }

    default String getDefaultThemeConfigPath() {
        return "assets://style/themeConfig.json";
    }

    default String getDefaultThemeConfig() {
        return getThemePool();
    }

    default void setThemeConfig(String themeConfig) {
        setThemePool(themeConfig);
    }

    default String getBackgroundFilePath() {
        return "";
    }

    default String getDefaultBackgroundPath() {
        return "";
    }

    default String getDecorFilePath() {
        return "";
    }

    default String getDefaultDecorPath() {
        return "";
    }

    default String getTypefacePath() {
        return "";
    }

    default int getTextColor2() {
        return Color.parseColor("#191d23");
    }
}
