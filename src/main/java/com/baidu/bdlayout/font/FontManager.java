/*
 * Keeps the Typeface objects that text can be drawn with, keyed by upper-cased file names with the
 * .ttf or .otf extension stripped. There are two maps: builtinFonts holds DEFAULT, HYQIH18030F50
 * and the files in fontDir, and externalFonts holds files loaded from other directories.
 * resolveTypeface tries each name in a comma list, checking builtinFonts before externalFonts, and
 * falls back to Typeface.DEFAULT. loadFonts clears both maps, so after a loadFonts or
 * deleteFontFile call the external fonts are gone until loadExternalFonts runs again.
 */
package com.baidu.bdlayout.font;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.baidu.bdlayout.file.FileUtils2;

import java.io.File;
import java.util.HashMap;

/**
 * <p>Title: 字体管理器</p>
 * <p/>
 *
 */
public class FontManager {

    /** 加载的字体 */
    public HashMap<String, Typeface> builtinFonts;
    /**
     * Filled only by loadExternalFonts and emptied by clearExternalFonts, unloadExternalFonts or
     * any loadFonts call.
     */
    public HashMap<String, Typeface> externalFonts;
    /** 支持字体族 */
    public Typeface primaryTypeface, boldTypeface;
    /** 字体目录 */
    public String fontDir;

    private FontManager() {
        this.primaryTypeface = null;
        this.boldTypeface = null;
        this.fontDir = null;
        this.builtinFonts = new HashMap<String, Typeface>();
        this.externalFonts = new HashMap<String, Typeface>();
        // All three arguments are the nulls just assigned, so this only adds DEFAULT and
        // HYQIH18030F50 and then returns at the empty-directory check.
        loadFonts(fontDir, primaryTypeface, boldTypeface);
    }

    /**
     * 单例持有类
     */
    private static class FontManagerHolder {

        /**
         * Class initialization of the holder runs the constructor once, on first access to
         * FontManager.getInstance.
         */
        public static FontManager instance = new FontManager();

        public static FontManager getInstance() {
            return instance;
        }
    }

    /**
     * 获得单例对象 FontManager
     *
     * @return FontManager 单例
     */
    public static FontManager getInstance() {
        // Reloads from the stored directory and typefaces only when builtinFonts is empty;
        // otherwise the existing maps are returned untouched.
        if (FontManagerHolder.getInstance() != null && FontManagerHolder.getInstance().builtinFonts.isEmpty()) {
            FontManagerHolder.getInstance().loadFonts(
                    FontManagerHolder.getInstance().fontDir,
                    FontManagerHolder.getInstance().primaryTypeface,
                    FontManagerHolder.getInstance().boldTypeface);
        }
        return FontManagerHolder.getInstance();
    }

    /**
     * 加载字体
     */
    public void loadFonts(String fontDir, Typeface primaryTypeface, Typeface boldTypeface) {
        try {
            // Both maps are emptied first, so a reload drops any font whose file is no longer in
            // the directory.
            this.builtinFonts.clear();
            this.externalFonts.clear();
            // 支持字体族
            if (primaryTypeface != null) {
                // A null argument keeps the current field, which lets callers reload by passing
                // the fields themselves.
                this.primaryTypeface = primaryTypeface;
            }
            if (boldTypeface != null) {
                this.boldTypeface = boldTypeface;
            }
            this.builtinFonts.put("DEFAULT", Typeface.DEFAULT);
            // While primaryTypeface is null this key maps to null, so a lookup of it falls through
            // to externalFonts and resolveTypeface moves on to the next name.
            this.builtinFonts.put("HYQIH18030F50", this.primaryTypeface);
            if (!TextUtils.isEmpty(fontDir)) {
                // An empty argument keeps the previously stored directory.
                this.fontDir = fontDir;
            }
            if (TextUtils.isEmpty(this.fontDir)) {
                return;
            }
            File file = new File(this.fontDir);
            // File.list returns null for a path that is not a readable directory, and cnt is then
            // 0, so nothing is loaded.
            String subFiles[] = file.list();
            for (int i = 0, cnt = (subFiles == null ? 0 : subFiles.length); i < cnt; i++) {
                String fontName = subFiles[i];
                if (fontName.endsWith(".ttf") || fontName.endsWith(".TTF") || fontName.endsWith(".otf") || fontName.endsWith(".OTF")) {
                    // Every occurrence of each extension is removed and the rest upper-cased, so
                    // "Kai.ttf" becomes the key "KAI".
                    String _fontName = fontName.replace(".ttf", "").replace(".TTF", "").replace(".OTF", "").replace(".otf", "");
                    _fontName = _fontName.toUpperCase();
                    _fontName = _fontName.intern();
                    // The first file to produce a key wins, so "kai.ttf" and "KAI.otf" share one
                    // entry and a file named DEFAULT.ttf never replaces Typeface.DEFAULT.
                    if (!this.builtinFonts.containsKey(_fontName)) {
                        // If one font fails to load, it is skipped and the remaining files are
                        // still loaded.
                        try {
                            this.builtinFonts.put(_fontName, Typeface.createFromFile(new File(file, fontName)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理自定义字体
     */
    public void clearExternalFonts() {
        this.externalFonts.clear();
    }

    /**
     * 加载自定义字体
     *
     * @param fontDir 自定义字体所在目录
     */
    public void loadExternalFonts(String fontDir) {
        try {
            // A null fontDir makes this constructor throw NullPointerException, which the outer
            // catch absorbs, so nothing is added.
            File file = new File(fontDir);
            String subFiles[] = file.list();
            for (int i = 0, cnt = (subFiles == null ? 0 : subFiles.length); i < cnt; i++) {
                String fontName = subFiles[i];
                if (fontName.endsWith(".ttf") || fontName.endsWith(".TTF") || fontName.endsWith(".otf") || fontName.endsWith(".OTF")) {
                    String _fontName = fontName.replace(".ttf", "").replace(".TTF", "").replace(".OTF", "").replace(".otf", "");
                    _fontName = _fontName.toUpperCase();
                    _fontName = _fontName.intern();
                    // Only externalFonts is checked, so a name may exist in both maps, and
                    // findTypeface then returns the builtin one.
                    if (!this.externalFonts.containsKey(_fontName)) {
                        try {
                            this.externalFonts.put(_fontName, Typeface.createFromFile(fontDir + File.separator + fontName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 卸载自定义字体
     */
    public void unloadExternalFonts(String fontDir) {
        try {
            File file = new File(fontDir);
            String subFiles[] = file.list();
            for (int i = 0, cnt = (subFiles == null ? 0 : subFiles.length); i < cnt; i++) {
                String fontName = subFiles[i];
                if (fontName.endsWith(".ttf") || fontName.endsWith(".TTF") || fontName.endsWith(".otf") || fontName.endsWith(".OTF")) {
                    String _fontName = fontName.replace(".ttf", "").replace(".TTF", "").replace(".OTF", "").replace(".otf", "");
                    _fontName = _fontName.toUpperCase();
                    _fontName = _fontName.intern();
                    // Keys are derived from the files present now, so an entry whose file was
                    // already deleted from the directory is not removed.
                    this.externalFonts.remove(_fontName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找匹配字体
     * （无异常获取字体）
     *
     * @param fontName 字体名
     * @return 字体 typeface
     */
    private Typeface findTypeface(String fontName) {
        // 查找内置字体
        if (builtinFonts.containsKey(fontName)) {
            try {
                // Because containsKey decides, a key mapped to null returns null here without
                // trying externalFonts.
                return builtinFonts.get(fontName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 查找外部字体
        if (externalFonts.containsKey(fontName)) {
            try {
                return externalFonts.get(fontName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 如果都没找到，则返回 null，由调用方使用默认字体
        return null;
    }

    /**
     * 解析字体 TypeFace
     *
     * @param fontNames 名字，多个字体以逗号分隔
     * @return 字体 typeface
     */
    public Typeface resolveTypeface(String fontNames) {
        // 先获取字体名称数组
        String splitFontNames[] = fontNames.split(",");
        // 遍历字体名数组，查找字体，如果找到，则跳出遍历
        Typeface typeface = null;
        // Names are looked up exactly as split, without trimming or upper-casing, so "KAI, SONG"
        // looks up " SONG" with its leading space; fontNames must not be null.
        for (String splitName : splitFontNames) {
            typeface = findTypeface(splitName.intern());
            if (typeface != null) {
                break;
            }
        }
        // 如果字体还是为 null，则使用默认字体
        return typeface == null ? Typeface.DEFAULT : typeface;
    }

    /**
     * 设置主字体
     *
     * @param fontName 字体名称
     */
    public void setPrimaryTypeface(String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            return;
        }
        // The whole list is upper-cased to match the stored keys, e.g. "kai,song" becomes
        // "KAI,SONG". When nothing matches, resolveTypeface returns Typeface.DEFAULT, so the
        // primary becomes DEFAULT rather than staying unchanged.
        Typeface typeface = resolveTypeface(fontName.toUpperCase().intern());
        if (typeface != null) {
            this.primaryTypeface = typeface;
        }
    }

    /**
     * 获得主字体
     *
     * @return 一般为主字体，如果主字体为空，则使用 Typeface.DEFAULT
     */
    public Typeface getPrimaryTypeface() {
        return this.primaryTypeface != null ? this.primaryTypeface : Typeface.DEFAULT;
    }

    /**
     * 获得粗体
     *
     * @return 加粗字体，如果字体为空，则使用 Typeface.DEFAULT_BOLD
     */
    public Typeface getBoldTypeface() {
        // boldTypeface is set only through a non-null loadFonts argument.
        return this.boldTypeface != null ? this.boldTypeface : Typeface.DEFAULT_BOLD;
    }

    /**
     * 删除指定的字体文档，并更新字体列表
     *
     * @param fontFilePath 要删除的字体文件路径
     */
    public void deleteFontFile(String fontFilePath) {
        // An empty path skips the delete, but the reload below still runs.
        if (!TextUtils.isEmpty(fontFilePath)) {
            // Reloading with the current fields rebuilds builtinFonts without the deleted file and
            // also empties externalFonts.
            FileUtils2.deleteFile(fontFilePath);
        }
        // 更新字体列表
        loadFonts(this.fontDir, this.primaryTypeface, this.boldTypeface);
    }
}
