/*
 * Returns the JSON glyph-metrics description of a named typeface, reading it from a per-typeface
 * file under the app's external files directory (or the cache directory if that is null) when the
 * file already holds text. Otherwise it measures a fixed character set with TextMeasure, collects
 * the results in a FontInfo, writes FontInfo's JSON to that file and returns it. A later call for
 * the same typeface therefore reads the stored text instead of measuring again.
 */
package com.baidu.bdlayout.font;

import android.text.TextUtils;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.font.glyph.FontInfo;
import com.baidu.bdlayout.font.glyph.GlyphMetrics;
import com.baidu.bdlayout.layout.entity.ReaderConsts;

import component.toolkit.utils.App;

import java.io.File;

import org.json.JSONObject;

/**
 * <p>Title: 字体数据加载器</p>
 * <p/>
 */
public class FontDataLoader {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static FontDataLoader instance = null;

    /** 字体数据文件所在的相对目录 */
    public static final String fontDirSuffix = "/" + ReaderConsts.APP_WORK_PATH + "/fonts/";

    /** 加载指定字体数据 */
    public String loadFontJson(String typeface) {
        // Stays "" unless generation and writing both finish, so any exception caught below makes
        // the method return "".
        String jsonText = "";
        try {
            if (TextUtils.isEmpty(typeface)) {
                return "";
            }
            // 字体数据文件的根目录
            File fontDir = App.getInstance().app.getExternalFilesDir(null);
            if (fontDir == null) {
                fontDir = App.getInstance().app.getCacheDir();
            }
            if (fontDir == null) {
                return "";
            }
            // For typeface "SONG" this gives <files dir>/<APP_WORK_PATH>/fonts/SONG.json.
            String fontJsonPath = fontDir.getAbsolutePath() + fontDirSuffix + typeface + ".json";
            // 判断字体数据文件是否存在
            File fontJsonFile = new File(fontJsonPath);
            if (fontJsonFile.exists()) {
                // 尝试加载字体数据
                String fontJson = FileUtils2.readTextFileUtf8(fontJsonPath);
                // An empty stored file is treated as missing, so the data is regenerated and the
                // file is overwritten.
                if (!TextUtils.isEmpty(fontJson)) {
                    return fontJson; // 直接返回字体数据
                }
            }
            // The size is passed to every measurement and is also stored as text in
            // fontInfo.fontSize, so both describe the same size.
            int fontSize = 30; // 字体大小
            int orientation = 0; // 字符方向
            // 生成 JSON 格式的字体数据
            // 字体基本信息
            FontInfo fontInfo = new FontInfo();
            fontInfo.fontName = typeface;
            fontInfo.fontSize = fontSize + "";
            fontInfo.bold = "0";
            fontInfo.italic = "0";
            // ASCII字符::: 0x20 => 32 => 空格 ~ 0x7F => 127 => DEL（删除）
            for (int c = ' '; c <= 127; c++) {
                // Covers code points 32 through 127 inclusive, which is 96 glyphs, each measured
                // as a one-character string.
                GlyphMetrics gm = TextMeasure.measureGlyphByName(typeface, orientation, fontSize, ("" + (char) c));
                // 保存到 glyphInfos 中
                fontInfo.glyphInfos.add(gm);
                // Only the space, which is the first character measured, sets fontHeight.
                if (c == 32) { // 空格字符的行高作为字体高度
                    fontInfo.fontHeight = gm.getLineHeight();
                }
            }
            // 标点符号
            String punctuations = "±•―‖‘’“”′″、。〃〈〉《》「」『』【】〔〕〖〗〘〙〚〛〝〞〟﹐﹑﹒﹔﹕﹖﹗﹘﹙﹚﹛﹜﹝﹞﹟﹠﹡﹢﹣﹤﹥﹦﹨﹩﹪﹫！＂＃＄＆＇（）＊＋，－．／：；＜＝＞？［＼］＾＿｀｛｜｝～｟｠｡｢｣､･";
            // Each char of the string is measured separately, in string order, after the ASCII
            // glyphs.
            for (int i = 0; i < punctuations.length(); i++) {
                char punc = punctuations.charAt(i);
                GlyphMetrics gm = TextMeasure.measureGlyphByName(typeface, orientation, fontSize, ("" + (char) punc));
                // 保存到 glyphInfos 中
                fontInfo.glyphInfos.add(gm);
            }
            // 获取 json 格式的字体数据
            JSONObject json = fontInfo.toJson();
            if (json != null) {
                String fontJson = json.toString();
                if (!TextUtils.isEmpty(fontJson)) {
                    // Writing the file to fontJsonPath makes the next call for this typeface take
                    // the early return above.
                    FileUtils2.writeText(fontJsonPath, fontJson, false);
                    jsonText = fontJson; // 返回字体数据
                }
            }
        } catch (Exception e) {
        }
        return jsonText;
    }

    // 私有构造函数
    private FontDataLoader() {
    }

    /** 静态工厂方法 */
    public static FontDataLoader getInstance() {
        if (instance == null) {
            instance = new FontDataLoader();
        }
        return instance;
    }
}
