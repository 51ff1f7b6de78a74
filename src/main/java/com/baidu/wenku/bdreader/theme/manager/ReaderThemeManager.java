/*
 * Loads the reader's theme configuration JSON, parses it into a ThemeConfig and derives the shared
 * ReadTheme (font family, font scale, spacing, text color) from settings supplied by the
 * registered themeConstantsListener. Access goes through the lazily created singleton: getInstance
 * and getStyle call init again whenever themeData or style is null. getStyle(true) forces a
 * rebuild, and release drops themeData so that the next call re-parses. The static colors list is
 * filled by init and read by the static index helpers. The remaining getters read the listener
 * directly, with hard-coded fallbacks when no listener bundle is registered.
 */
package com.baidu.wenku.bdreader.theme.manager;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.bdlayout.font.FontManager;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.wenku.bdreader.theme.FontSizes;
import com.baidu.wenku.bdreader.theme.ReadTheme;
import com.baidu.wenku.bdreader.theme.ThemeConfig;
import com.baidu.wenku.bdreader.theme.ThemeConfigParser;
import com.baidu.wenku.bdreader.ui.ReaderFlags;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器环境数据管理器
 * 负责管理阅读器环境数据的加载，更新，保存等事务
 */
public class ReaderThemeManager {

    /**
     * Created on the first getInstance call; there is no synchronization, so concurrent first
     * calls could each build an instance.
     */
    public static ReaderThemeManager instance;
    /**
     * Reused across init calls; init overwrites its fields in place rather than replacing the
     * object.
     */
    public ReadTheme style ;
    /**
     * Parsed result of the last init; null until parsing succeeds or after release, which makes
     * getInstance and getStyle run init again.
     */
    public ThemeConfig themeData ;
    /**
     * Static list shared by all callers; init refills it with the eight values
     * FontSizes.getFontSize(0..7), and release empties it.
     */
    public static List<Integer> colors = new ArrayList<>();

    private ReaderThemeManager() {
        style = new ReadTheme() ;
    }
    public static ReaderThemeManager getInstance() {
        if (instance == null) {
            instance = new ReaderThemeManager() ;
            instance.init();
        }else if(instance.themeData == null || instance.style == null){
            instance.init();
        }

        return instance;
    }
    private void init() {
        if (ListenerRegistry.getInstance().getListenerBundle() == null ||
                ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener == null){
            // Without a listener nothing is loaded and themeData stays null, so every later
            // getInstance call retries init.
            return;
        }
        File jsonFile = new  File(ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getThemeConfigFilePath()) ;

        //读取json文件文本
        String jsonStr = null;

        // Cleared before refilling so repeated init calls do not append duplicates.
        colors.clear();

        colors.add(FontSizes.getFontSize(0));
        colors.add(FontSizes.getFontSize(1));
        colors.add(FontSizes.getFontSize(2));
        colors.add(FontSizes.getFontSize(3));
        colors.add(FontSizes.getFontSize(4));
        colors.add(FontSizes.getFontSize(5));
        colors.add(FontSizes.getFontSize(6));
        colors.add(FontSizes.getFontSize(7));

        //如果主题包主题配置文件存在则读取该文件，否则读取系统默认主题文件
        if (jsonFile.exists()){
            // A theme-package config file takes precedence; otherwise the default path minus its
            // first nine characters is read as an asset.
            jsonStr = FileUtils2.readTextFile(jsonFile.getAbsolutePath()) ;
        }else{
            //读取系统默认文件
            jsonStr = FileUtils2.readAssetString(ReaderGlobals.mApplicationContext,ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getDefaultThemeConfigPath().substring(9));
        }

        //如果读取的文本为空则使用默认的主题
        if(TextUtils.isEmpty(jsonStr)){
            // An empty read falls back to the listener's built-in default JSON, which is not
            // stored back through setThemeConfig.
            jsonStr = ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getDefaultThemeConfig() ;
        }else{
            // Only text actually read from the file or asset is pushed back to the listener.
            ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.setThemeConfig(jsonStr);
        }

        themeData = ThemeConfigParser.parseThemeConfig(jsonStr) ;

        //读取并设置字体,字体大小
        //初始字体分组名
        String fontName = ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getFontFamily();
        //初始化字体大小
        int fontSize = ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getFontSize() ;
        // Maps the stored pixel size to its position among the eight FontSizes entries; for
        // example, a value equal to getFontSize(3) gives index 3.
        int fontIndex = 0;
        if(fontSize == FontSizes.getFontSize(0)){
            fontIndex = 0;
        }else if(fontSize == FontSizes.getFontSize(1)){
            fontIndex = 1;
        }else if(fontSize == FontSizes.getFontSize(2)){
            fontIndex = 2;
        }else if(fontSize == FontSizes.getFontSize(3)){
            fontIndex = 3;
        }else if(fontSize == FontSizes.getFontSize(4)){
            fontIndex = 4;
        }else if(fontSize == FontSizes.getFontSize(5)){
            fontIndex = 5;
        }else if(fontSize == FontSizes.getFontSize(6)){
            fontIndex = 6;
        }else if(fontSize == FontSizes.getFontSize(7)){
            fontIndex = 7;
        }else{
            // Any size not in the table falls back to index 1.
            fontIndex = 1;
        }

        //读取版式信息
        int layoutIndex = ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getLayoutIndex();

        //读取换帖样式信息
        int themeStyleIndex = ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getThemeStyleIndex() ;

        style.setFontFamily(fontName);
        //设置变量标记默认字体
            FontManager.getInstance().setPrimaryTypeface(fontName);

        //计算字体大小
        if(themeData!=null&&themeData.textGroup!=null){
            // fontRate scales the configured grid number against the base content size; for
            // example, gridNum 18 and contentFontSize 16 give 1.125.
            float girdNum = (float) themeData.textGroup.getFontSizeConfig(fontIndex).getGridNum(fontName);
            float contentFontSize = (float) themeData.textGroup.getContentFontSize();
            float fontRate = 1f;
            // A zero content size would divide by zero, so the rate stays 1.
            if(contentFontSize!=0){
                fontRate = girdNum / contentFontSize;
            }
            // A zero grid number would make text vanish, so the rate is also forced back to 1.
            if (fontRate == 0)
                fontRate = 1f;


            //计算行间距和段间距
            try {
                // Layout-level spacing is the base; the font-size mode spacing and then the
                // font-specific spacing are merged over it in that order.
                ThemeConfig.Spacing spacingCommon = themeData.modeGroup.getLayoutMode(layoutIndex).getSpacing();
                try {
                    ThemeConfig.Spacing spacingCommonModex = themeData.modeGroup.getLayoutMode(layoutIndex).getFontSizeMode(fontIndex).getSpacing();
                    ThemeConfig.Spacing spacingModex = themeData.modeGroup.getLayoutMode(layoutIndex).getFontSizeMode(fontIndex).getFontSpacing(fontName);

                    spacingCommon.merge(spacingCommonModex);
                    spacingCommon.merge(spacingModex);
                }catch (Exception e){
                    // If an inner lookup or merge throws, whatever spacing has been merged so far
                    // is still applied below.
                    e.printStackTrace() ;
                }

                float lineSpacing = (float) spacingCommon.getLineSpacing() ;
                float parSpacing = (float) spacingCommon.getParaSpacing() ;
                float wordSpacing = (float)spacingCommon.getLetterSpacing() ;

                style.setLineSpacing(lineSpacing);
                style.setParagraphSpacing(parSpacing);
                style.setLetterSpacing(wordSpacing);

            }catch (Exception e){
                e.printStackTrace() ;
            }

            int textColor = 0 ;
            //获取文字颜色，要根据当前样式是否为夜间样式
            if(ReaderFlags.isNightMode){
                // ReaderFlags.isNightMode is read only here, so a mode change takes effect only
                // after init runs again, for example via getStyle(true).
                textColor = themeData.colorGroup.getNightColorStyle().getTextColor();
            }else{
                // The theme style index is translated to a color style index; for example,
                // themeStyleIndex 3 selects color style 1.
                int modex = mapThemeMode(themeStyleIndex) ;
                textColor = themeData.colorGroup.getColorStyle(modex).getTextColor();
            }

            style.setFontSize(fontRate);
            style.setTextColor(textColor);

        }
    }

    //将换肤样式序号映射为配色序号
    private int mapThemeMode(int pIndex) {
        // Maps 0→0, 1→3, 2→4, 3→1 and 4→2.
        switch (pIndex) {
            case 0:
                return 0;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 1;
            case 4:
                return 2;
            default:
                break;
        }
        // Any other index, for example 7, uses color style 0.
        return 0;
    }

    /**
     * 获取主题
     * @return
     */
    public ReadTheme getStyle(boolean flag) {
        //flag为true时强制检索，重新初始化主题配置数据
        if(themeData == null || style == null || flag){
            // Rebuilds the style from the current listener settings and file contents.
            init() ;
        }
        return style;
    }

    /**
     * 释放ThemeConfig
     */
    public void release(){
        // Clears the groups on the object itself as well, so any other holder of this ThemeConfig
        // also loses them.
        if(this.themeData!=null){
            this.themeData.textGroup = null;
            this.themeData.modeGroup = null;
            this.themeData.colorGroup = null;
        }
        // Setting themeData to null makes the next getInstance or getStyle call run init again.
        this.themeData = null ;

        colors.clear();
    }
    /**
     * 返回图浏览背景色
     * @return
     */
    public int getBackgroundColor(){
        // Stays 0 when no listener bundle is registered; otherwise it is the listener's theme
        // style index.
        int bgColor = 0 ;
        if (ListenerRegistry.getInstance().getListenerBundle() == null ||
                ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener == null){

        }else{
            bgColor = ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getThemeStyleIndex();
        }
        return bgColor ;
    }

    /**
     * 返回主题配色
     * @param mode
     * @return
     */
    public int getThemeColor(int mode){
        if (ListenerRegistry.getInstance().getListenerBundle() == null ||
                ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener == null){
            // The fallback palette has five entries, so a mode outside 0..4 throws
            // ArrayIndexOutOfBoundsException.
            return new int[]{Color.parseColor("#777777"),Color.parseColor("#8f8272"),Color.parseColor("#b99195"),Color.parseColor("#89957f"),Color.parseColor("#545454")}[mode] ;
        }else{
            // The index is not range-checked against the listener's array.
            return ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getThemeColors()[mode] ;
        }
    }

    /**
     * 返回背景图片路径
     * @return
     */
    public String getBackgroundPath(){
        //获取图片路径
        if (ListenerRegistry.getInstance().getListenerBundle() == null ||
                ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener == null){
            return "" ;
        }else{
            // A custom background file is used only if it exists on disk; otherwise the listener's
            // default path is returned.
            File picFile = new File(ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getBackgroundFilePath()) ;
            if(picFile.exists()){
                return picFile.getAbsolutePath() ;
            }else{
                return ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getDefaultBackgroundPath() ;
            }
        }
    }
    /**
     * 返回翻页背景图片路径
     * @return
     */
    public String getDecorPath(){
        if (ListenerRegistry.getInstance().getListenerBundle() == null ||
                ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener == null){
            return "" ;
        }else{
            // The same existence check as getBackgroundPath, applied to the page-turn decoration
            // image.
            File picFile = new File(ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getDecorFilePath()) ;
            if(picFile.exists()){
                return picFile.getAbsolutePath() ;
            }else{
                return ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getDefaultDecorPath() ;
            }
        }
    }

    /**
     * 返回字体所在路径
     * @return
     */
    public String getTypefacePath(){
        if (ListenerRegistry.getInstance().getListenerBundle() == null ||
                ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener == null){
            return "" ;
        }else{
            return ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getTypefacePath();
        }
    }

    /**
     * 返回文字颜色2
     * @return
     */
    public int getTextColor2(){
        if (ListenerRegistry.getInstance().getListenerBundle() == null ||
                ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener == null){
            // Fixed color used only when no listener bundle is registered.
            return Color.parseColor("#191d23") ;
        }else{
            return ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getTextColor2();
        }
    }

    /**
     * Linear search of colors by exact value; returns the first matching position, or -1 if absent
     * or if the list is empty (before init or after release).
     */
    public static int indexOfColor(int pColor) {
        int index = 0;
        int count = colors.size();
        for (index = 0; index < count; ++index) {
            // Unboxing is safe here because init adds only int values.
            if (pColor == colors.get(index))
                return index;
        }
        return -1;
    }

    public static int colorCount() {
        return colors.size();
    }

    public static int colorAt(int pPosition) {
        // Out-of-range positions, including any position while the list is empty, return -1
        // instead of throwing.
        if (pPosition < 0 || pPosition >= colors.size())
            return -1;
        return colors.get(pPosition);
    }
}
