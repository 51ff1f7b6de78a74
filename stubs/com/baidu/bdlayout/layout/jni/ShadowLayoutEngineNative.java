// Stand-in for the readers' native page layout library (WKGDI) behind LayoutEngineNative, which
// can't be had: a Robolectric shadow that lays out plain text. Paragraphs are the text leaves of
// what the Java side hands over (a page file's JSON, a txt chunk; of an (X)HTML file, the text of
// its block elements), in one font size and line height;
// a line takes the characters that fit the layout width (measured through the library's font-width
// callback), a page the lines that fit the layout height. It pages, hands out page
// windows, draws their lines, searches and selects lines through the library's own callbacks.
// Its XReader engine (the thesis reader's) takes each page file as one page of such lines, as tall
// as they are or as the file's page frame, and draws them and marks search hits on them.
package com.baidu.bdlayout.layout.jni;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKGContext;
import com.baidu.bdlayout.layout.entity.WKLayoutCoreSwap;
import com.baidu.bdlayout.layout.entity.WKPosition;

import org.jsoup.parser.Parser;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@Implements(LayoutEngineNative.class)
public class ShadowLayoutEngineNative {
    /** text size in dip at 100 percent; the font-width callback measures at this size */
    static final int FONT_SIZE = 18;
    static final int MEASURE_SIZE = 3000;
    static final int LDF_PAGES = 20;

    static final Map<Integer, Engine> ENGINES = new HashMap<>();
    static int sNextHandle = 1;

    static class Line {
        int file;
        int para;
        int start;
        String text;
    }

    static class Page {
        int file;
        List<Line> lines = new ArrayList<>();

        Line first() {
            return lines.get(0);
        }

        Line last() {
            return lines.get(lines.size() - 1);
        }

        /** The page's text: a paragraph's lines run on, a line break between paragraphs. */
        String content() {
            StringBuilder sb = new StringBuilder();
            for (Line line : lines) {
                if (sb.length() > 0 && line.start == 0) {
                    sb.append('\n');
                }
                sb.append(line.text);
            }
            return sb.toString();
        }
    }

    static class Engine {
        int width = 360;
        int height = 640;
        /** the text area inside the page margins, in dip; the drawing context adds the margins */
        int layoutWidth = 320;
        int layoutHeight = 640;
        Map<Character, Integer> advances = new HashMap<>();
        int fontPercent = 100;
        int runPageNum;
        /** the page window read from the last LDF, and the screen index of its first page */
        List<Page> window = new ArrayList<>();
        int windowBase;
        /** whether the window ends the book (its output was forced: no next file), so none comes after it */
        boolean windowLast;
        /** the font size the window was laid out in (a drawing engine gets no theme style) */
        int windowFontSize;
        /** the pages of the window being laid out, file after file */
        List<Page> filling = new ArrayList<>();
        int triggered = -1;
        Line selected;

        int fontSize() {
            return Math.max(8, FONT_SIZE * fontPercent / 100);
        }

        int lineHeight() {
            return fontSize() * 8 / 5;
        }

        /** A character's advance at MEASURE_SIZE, as the library asks the host for it; at least a quarter em. */
        int advance(int handle, char c) {
            Integer width = advances.get(c);
            if (width == null) {
                width = Math.max(MEASURE_SIZE / 4,
                        LayoutEngineNative.onGetFontWidth(handle, "", String.valueOf(c), false, false));
                advances.put(c, width);
            }
            return width;
        }

        /** How many characters of the paragraph from start fit one line; a word is kept whole where it can be. */
        int lineLength(int handle, String para, int start) {
            long room = (long) layoutWidth * MEASURE_SIZE;
            long used = 0;
            int end = start;
            while (end < para.length()) {
                used += (long) advance(handle, para.charAt(end)) * fontSize();
                if (used > room && end > start) {
                    break;
                }
                end++;
            }
            if (end < para.length() && para.charAt(end) != ' ') {
                int space = para.lastIndexOf(' ', end - 1);
                if (space > start + (end - start) / 2) {
                    end = space + 1;
                }
            }
            return end - start;
        }

        int linesPerPage() {
            return Math.max(2, layoutHeight / lineHeight());
        }

        Page page(int screen) {
            int i = screen - windowBase;
            return i >= 0 && i < window.size() ? window.get(i) : null;
        }
    }

    static synchronized Engine engine(int handle) {
        Engine engine = ENGINES.get(handle);
        if (engine == null) {
            engine = new Engine();
            ENGINES.put(handle, engine);
        }
        return engine;
    }

    static synchronized int newEngine(int screenWidth, int screenHeight, int layoutWidth, int layoutHeight) {
        int handle = sNextHandle++;
        Engine engine = new Engine();
        // the layout style hands the screen and its text area in dip
        if (screenWidth > 0) {
            engine.width = screenWidth;
        }
        if (screenHeight > 0) {
            engine.height = screenHeight;
        }
        engine.layoutWidth = layoutWidth > 0 ? layoutWidth : engine.width - 40;
        engine.layoutHeight = layoutHeight > 0 ? layoutHeight : engine.height;
        ENGINES.put(handle, engine);
        return handle;
    }

    /** The paragraphs of one file: the text leaves of its JSON, the text of its (X)HTML, or the lines of plain text. */
    static List<String> paragraphs(String text) {
        List<String> paras = new ArrayList<>();
        if (text == null) {
            return paras;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                collect(JSON.parse(trimmed), paras);
                return paras;
            } catch (Exception e) {
                paras.clear();
            }
        }
        if (trimmed.startsWith("<") && HTML.matcher(trimmed).find()) {
            markup(trimmed, paras);
            return paras;
        }
        for (String line : text.split("\r?\n")) {
            if (line.trim().length() > 0) {
                paras.add(line);
            }
        }
        return paras;
    }

    static final Pattern HTML = Pattern.compile("(?i)<(html|body)\\b");
    /** What a page doesn't show: comments, declarations and the head, scripts and styles with their content. */
    static final Pattern HIDDEN = Pattern.compile("(?is)<!--.*?-->|<[?!][^>]*>|<(head|script|style)\\b.*?</\\1\\s*>");
    /** The tags of block elements (and line breaks): each ends the paragraph before it. */
    static final Pattern BLOCK = Pattern.compile("(?i)</?(p|div|h[1-6]|li|dt|dd|blockquote|pre|tr|table|ul|ol|dl"
            + "|section|article|header|footer|aside|nav|figure|figcaption|address|hr|br|body)\\b[^>]*>");
    /** The paragraphs of an (X)HTML file: the text of its block elements, without tags, entities decoded. */
    private static void markup(String html, List<String> paras) {
        String shown = HIDDEN.matcher(html).replaceAll(" ");
        for (String block : BLOCK.matcher(shown).replaceAll("\n").split("\n")) {
            String para = decode(block.replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim());
            if (para.trim().length() > 0) {
                paras.add(para);
            }
        }
    }

    /** HTML's character references, named (every name HTML defines) and numeric, decoded as jsoup knows them. */
    private static String decode(String text) {
        return Parser.unescapeEntities(text, false);
    }

    private static void collect(Object node, List<String> paras) {
        if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) node).entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    // "c" holds the text of a flow file; the other string fields are its tags
                    if ("c".equals(entry.getKey()) && ((String) value).trim().length() > 0) {
                        paras.add((String) value);
                    }
                } else {
                    collect(value, paras);
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                if (item instanceof String && ((String) item).trim().length() > 0) {
                    paras.add((String) item);
                } else {
                    collect(item, paras);
                }
            }
        }
    }

    /** Lays a file out into pages; the same text and size always give the same pages. */
    static List<Page> paginate(int handle, Engine engine, int file, String text) {
        List<Page> pages = new ArrayList<>();
        List<String> paras = paragraphs(text);
        int perPage = engine.linesPerPage();
        Page page = null;
        for (int p = 0; p < paras.size(); p++) {
            String para = paras.get(p);
            for (int start = 0, chars; start < para.length(); start += chars) {
                chars = engine.lineLength(handle, para, start);
                if (page == null || page.lines.size() >= perPage) {
                    page = new Page();
                    page.file = file;
                    pages.add(page);
                }
                Line line = new Line();
                line.file = file;
                line.para = p;
                line.start = start;
                line.text = para.substring(start, Math.min(para.length(), start + chars));
                page.lines.add(line);
            }
        }
        return pages;
    }

    static JSONObject pageJson(Page page) {
        JSONObject obj = new JSONObject(true);
        Line first = page.first();
        Line last = page.last();
        obj.put("bf", first.file);
        obj.put("bp", first.para);
        obj.put("bw", first.start);
        obj.put("bc", first.start);
        obj.put("ef", last.file);
        obj.put("ep", last.para);
        obj.put("ew", last.start + last.text.length() - 1);
        obj.put("ec", last.start + last.text.length() - 1);
        return obj;
    }

    /** Pages one file and reports its page list. */
    static void pageFile(int handle, int fileIndex, String text) {
        Engine engine = engine(handle);
        List<Page> pages = paginate(handle, engine, fileIndex, text);
        JSONArray list = new JSONArray();
        for (Page page : pages) {
            JSONObject obj = pageJson(page);
            obj.put("pagenum", engine.runPageNum++);
            list.add(obj);
        }
        JSONObject sdf = new JSONObject();
        sdf.put("pages", list);
        if (pages.isEmpty()) {
            LayoutEngineNative.onGeneratedSDFFile(handle, fileIndex, 0, 0, 0, 0, sdf.toJSONString(), false,
                    fileIndex, 0, 0, 0);
            return;
        }
        Line first = pages.get(0).first();
        Line last = pages.get(pages.size() - 1).last();
        int end = last.start + last.text.length() - 1;
        LayoutEngineNative.onGeneratedSDFFile(handle, fileIndex, first.para, first.start, first.start, pages.size(),
                sdf.toJSONString(), false, last.file, last.para, end, end);
    }

    @Implementation
    protected static void initNative() {
    }

    @Implementation
    protected static int createLayoutEngine(int engineType, boolean trimSpaceStart, int screenWidth,
                                            int screenHeight, int layoutWidth, int layoutHeight,
                                            int offsetX, int offsetY, float density, int leftHold, int topHold,
                                            int rightHold, int bottomHold, int layoutMode, int width,
                                            boolean performanceBase, String fontPath, String titleFontPath,
                                            String inscribedFontPath, String tmpPath, int engineMode,
                                            int hashCode) {
        return newEngine(screenWidth, screenHeight, layoutWidth, layoutHeight);
    }

    @Implementation
    protected static int createRetrievalEngine(int maxLoad) {
        return newEngine(0, 0, 0, 0);
    }

    @Implementation
    protected static int createXReaderRetrievalEngine(int maxLoad) {
        return newEngine(0, 0, 0, 0);
    }

    @Implementation
    protected static int createXReaderEngine(int left, int top, int width) {
        return newEngine(0, 0, 0, 0);
    }

    @Implementation
    protected static void freeLayoutEngine(int handle, boolean retrieval) {
        synchronized (ShadowLayoutEngineNative.class) {
            ENGINES.remove(handle);
        }
    }

    @Implementation
    protected static void engineReInit(int handle) {
        // a new run counts its pages from 0; the page window stays until the next is read
        engine(handle).runPageNum = 0;
    }

    @Implementation
    protected static void engineSetThemeStyle(int handle, String fontFamily, int fontSizePercent,
                                              int lineHeightPercent, int paragraphPercent, int kerningPercent,
                                              int textColor) {
        if (fontSizePercent > 0) {
            engine(handle).fontPercent = fontSizePercent;
        }
    }

    @Implementation
    protected static void engineReSetWidthHeight(int handle, int screenWidth, int screenHeight) {
        Engine engine = engine(handle);
        float scale = LayoutEngineNative.scale > 0 ? LayoutEngineNative.scale : 1f;
        // the text area keeps its margins
        engine.layoutWidth += (int) (screenWidth / scale) - engine.width;
        engine.layoutHeight += (int) (screenHeight / scale) - engine.height;
        engine.width = (int) (screenWidth / scale);
        engine.height = (int) (screenHeight / scale);
        engine.advances.clear();
    }

    @Implementation
    protected static void engineStartLayoutingWithFileIndex(int handle, String text, int fileIndex, int pageType,
                                                            boolean probation, int endFileIndex, int endParaIndex) {
        pageFile(handle, fileIndex, text);
    }

    @Implementation
    protected static void engineStartPagingWithFileIndex(int handle, String text, int fileIndex, int pageIndex,
                                                         boolean breakByChapter, int width, int height) {
        pageFile(handle, fileIndex, text);
    }

    @Implementation
    protected static void engineFinishAllFilesLayouting(int handle) {
        engine(handle).runPageNum = 0;
    }

    /**
     * Lays out a window of pages from the page holding the given start. A file that ends before the
     * window is full asks for the next file, whose pages (from its start) fill the window on; the
     * window is handed out once full, or when the output is forced (no next file).
     */
    @Implementation
    protected static void engineStartLayoutingWithBookmark(int handle, String text, int fileIndex, int paraIndex,
                                                           int wordIndex, int charIndex, int pageKind,
                                                           boolean probation, int endFileIndex, int endParaIndex) {
        Engine engine = engine(handle);
        List<Page> pages = paginate(handle, engine, fileIndex, text);
        boolean goesOn = !engine.filling.isEmpty() && engine.filling.get(engine.filling.size() - 1).file == fileIndex - 1
                && paraIndex == 0 && wordIndex == 0;
        if (!goesOn) {
            engine.filling.clear();
        }
        int from = 0;
        for (int i = 0; i < pages.size() && !goesOn; i++) {
            Line first = pages.get(i).first();
            if (first.para < paraIndex || (first.para == paraIndex && first.start <= wordIndex)) {
                from = i;
            }
        }
        int to = Math.min(pages.size(), from + LDF_PAGES - engine.filling.size());
        if (from >= to && engine.filling.isEmpty()) {
            LayoutEngineNative.onGeneratedLDFFile(handle, fileIndex, 0, 0, 0, "{\"pages\":[]}", false,
                    fileIndex, 0, 0);
            return;
        }
        engine.filling.addAll(pages.subList(Math.min(from, to), to));
        if (to < pages.size() || engine.filling.size() >= LDF_PAGES) {
            outputLdf(handle, engine, false);
        } else {
            LayoutEngineNative.onNeedOtherBookFile(handle, fileIndex + 1);
        }
    }

    /** Hands out the window filled so far; it ends the book when no file comes after it. */
    static void outputLdf(int handle, Engine engine, boolean ends) {
        List<Page> window = new ArrayList<>(engine.filling);
        engine.filling.clear();
        JSONArray list = new JSONArray();
        for (Page page : window) {
            JSONObject obj = pageJson(page);
            JSONArray lines = new JSONArray();
            for (Line line : page.lines) {
                JSONObject l = new JSONObject(true);
                l.put("p", line.para);
                l.put("s", line.start);
                l.put("t", line.text);
                lines.add(l);
            }
            obj.put("lines", lines);
            list.add(obj);
        }
        JSONObject ldf = new JSONObject();
        ldf.put("pages", list);
        ldf.put("size", engine.fontSize());
        ldf.put("last", ends);
        Line first = window.get(0).first();
        Line last = window.get(window.size() - 1).last();
        LayoutEngineNative.onGeneratedLDFFile(handle, first.file, first.para, first.start, window.size(),
                ldf.toJSONString(), false, last.file, last.para, last.start + last.text.length() - 1);
    }

    @Implementation
    protected static void engineForceLdfOutput(int handle) {
        Engine engine = engine(handle);
        if (!engine.filling.isEmpty()) {
            outputLdf(handle, engine, true);
        }
    }

    /** Takes a page window (an LDF) as the pages from the given screen on. */
    @Implementation
    protected static WKLayoutCoreSwap engineReadLDFCacheFile(int handle, String ldf, int screenIndex) {
        List<Page> window = new ArrayList<>();
        int size;
        boolean last;
        try {
            size = JSON.parseObject(ldf).getIntValue("size");
            last = JSON.parseObject(ldf).getBooleanValue("last");
            JSONArray list = JSON.parseObject(ldf).getJSONArray("pages");
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = list.getJSONObject(i);
                Page page = new Page();
                page.file = obj.getIntValue("bf");
                JSONArray lines = obj.getJSONArray("lines");
                for (int j = 0; lines != null && j < lines.size(); j++) {
                    JSONObject l = lines.getJSONObject(j);
                    Line line = new Line();
                    line.file = page.file;
                    line.para = l.getIntValue("p");
                    line.start = l.getIntValue("s");
                    line.text = l.getString("t");
                    page.lines.add(line);
                }
                if (!page.lines.isEmpty()) {
                    window.add(page);
                }
            }
        } catch (Exception e) {
            return null;
        }
        if (window.isEmpty()) {
            return null;
        }
        Engine engine = engine(handle);
        engine.window = window;
        engine.windowBase = screenIndex;
        engine.windowFontSize = size;
        engine.windowLast = last;
        engine.triggered = -1;
        return LayoutEngineNative.onCreateWKLayoutCoreSwap(screenIndex, screenIndex + window.size() - 1);
    }

    @Implementation
    protected static WKLayoutCoreSwap engineReadLDFCacheFileForSpecialVector(int handle, String ldf, int screenIndex,
                                                                             boolean paging) {
        return engineReadLDFCacheFile(handle, ldf, screenIndex);
    }

    /** Draws each line of the page, then tells the page is rendered. */
    @Implementation
    protected static boolean engineStartRendering(int handle, int screen, WKGContext context, int width, int height) {
        Engine engine = engine(handle);
        Page page = engine.page(screen);
        if (page == null || context == null) {
            return false;
        }
        int size = engine.windowFontSize > 0 ? engine.windowFontSize : engine.fontSize();
        int lineHeight = size * 8 / 5;
        // the context's offset puts the text area inside the page margins
        int y = (lineHeight - size) / 2;
        for (Line line : page.lines) {
            // textStyle 1 draws the run in one call, in the host's text colour (-1)
            LayoutEngineNative.onDrawNTextInRect(context, 0, y, 0, 0, 0, size, 1, line.text, "", size,
                    false, false, false, -1);
            y += lineHeight;
        }
        LayoutEngineNative.onFinishPageRender(handle, screen, 0);
        return true;
    }

    /**
     * Near the window's edge, asks for the next window with the page read: the layout takes the asked page as
     * its saved page and lays the window out around it. A window that ends the book has none after it.
     */
    @Implementation
    protected static boolean engineStartTextTrigger(int handle, int screen) {
        Engine engine = engine(handle);
        int end = engine.windowBase + engine.window.size();
        if (engine.window.isEmpty() || engine.windowLast || screen < end - 2 || engine.triggered == end) {
            return false;
        }
        engine.triggered = end;
        LayoutEngineNative.onNeedOtherLdfFile(handle, screen);
        return true;
    }

    @Implementation
    protected static WKPosition engineGetPositionWithPageIndex(int handle, int screen) {
        Page page = engine(handle).page(screen);
        if (page == null) {
            return null;
        }
        return LayoutEngineNative.onCreateWKPosition(page.file, page.first().para, page.first().start);
    }

    @Implementation
    protected static WKPosition engineGetEndPositionWithPageIndex(int handle, int screen) {
        Page page = engine(handle).page(screen);
        if (page == null) {
            return null;
        }
        Line last = page.last();
        return LayoutEngineNative.onCreateWKPosition(last.file, last.para, last.start + last.text.length() - 1);
    }

    @Implementation
    protected static WKBookmark engineGetBookmarkWithPageIndex(int handle, String bookUri, int screen) {
        Page page = engine(handle).page(screen);
        if (page == null) {
            return null;
        }
        String content = page.content();
        return LayoutEngineNative.onCreateWKBookmark(bookUri, page.file, page.first().para, page.first().start,
                content.substring(0, Math.min(content.length(), 50)));
    }

    @Implementation
    protected static int engineGetPageFileIndex(int handle, int screen) {
        Page page = engine(handle).page(screen);
        return page == null ? 0 : page.file;
    }

    @Implementation
    protected static int engineGetPageEndFileIndex(int handle, int screen) {
        Page page = engine(handle).page(screen);
        return page == null ? 0 : page.last().file;
    }

    @Implementation
    protected static int engineGetPageLineCount(int handle, int screen) {
        Page page = engine(handle).page(screen);
        return page == null ? 0 : page.lines.size();
    }

    @Implementation
    protected static String engineGetPageContent(int handle, int screen) {
        Page page = engine(handle).page(screen);
        return page == null ? "" : page.content();
    }

    /**
     * A catalogue entry's offset in dip from the top of the page that holds it: the top of the line where its
     * paragraph (file, paragraph) starts; the caller scrolls the page it jumped to by it. A paragraph broken
     * across pages (a bookmark at a page's start) is reached at the top of its page: 0.
     */
    @Implementation
    protected static int engineGetCatalogOffset(int handle, int page, int fileIndex, int paraIndex, int wordIndex,
                                                int bodyHeight, int footerHeight, int screen, boolean paging) {
        Engine engine = engine(handle);
        int size = engine.windowFontSize > 0 ? engine.windowFontSize : engine.fontSize();
        List<Page> window = engine.window;
        for (int p = 0; p < window.size(); p++) {
            List<Line> lines = window.get(p).lines;
            for (int i = 0; i < lines.size(); i++) {
                Line line = lines.get(i);
                if (line.file == fileIndex && line.para == paraIndex && line.start == 0) {
                    boolean broken = p + 1 < window.size() && window.get(p + 1).first().file == fileIndex
                            && window.get(p + 1).first().para == paraIndex && window.get(p + 1).first().start > 0;
                    return broken ? 0 : i * (size * 8 / 5);
                }
            }
        }
        return 0;
    }

    /** A page's height in dip: every page of the window is one screen high. */
    @Implementation
    protected static int engineGetLdfPageHeight(int handle, int screen) {
        Engine engine = engine(handle);
        return engine.page(screen) == null ? 0 : engine.height;
    }

    @Implementation
    protected static String engineGetPageLDF(int handle, int screen) {
        Page page = engine(handle).page(screen);
        return page == null ? null : pageJson(page).toJSONString();
    }

    /** Every hit of the keyword in one file, as its start and end position. */
    @Implementation
    protected static void engineStartRetrieval(int handle, String text, int fileIndex, String keyword) {
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        List<String> paras = paragraphs(text);
        for (int p = 0; p < paras.size(); p++) {
            String para = paras.get(p);
            for (int at = para.indexOf(keyword); at >= 0; at = para.indexOf(keyword, at + keyword.length())) {
                int end = at + keyword.length() - 1;
                int from = Math.max(0, at - 10);
                String around = para.substring(from, Math.min(para.length(), end + 20));
                // the hit's start in the text around it and its length, as the result list marks it
                LayoutEngineNative.onGeneratedRetrievalInfo(handle, new int[]{fileIndex, p, at, fileIndex, p, end},
                        around, new int[]{at - from, keyword.length()});
            }
        }
    }

    /** Selection for notes: the touched line. */
    @Implementation
    protected static void engineStartSelectWithPoint(int handle, int screen, int x, int y, boolean start) {
        Engine engine = engine(handle);
        Page page = engine.page(screen);
        engine.selected = null;
        if (page == null) {
            return;
        }
        // the point is in dip on the page, as the note view reckons it
        int size = engine.windowFontSize > 0 ? engine.windowFontSize : engine.fontSize();
        int lineHeight = size * 8 / 5;
        int row = Math.max(0, Math.min(page.lines.size() - 1, y / lineHeight));
        engine.selected = page.lines.get(row);
        // the selection's box over that line on its page (in dip), where the note view puts its handles
        LayoutEngineNative.onEditSelection(handle, screen, new int[][]{{screen, 0, row * lineHeight,
                engine.layoutWidth, lineHeight, 0}}, 0, true);
    }

    @Implementation
    protected static String engineGetSelectionContent(int handle) {
        Line line = engine(handle).selected;
        return line == null ? null : line.text;
    }

    // The XReader engine of the thesis reader: each page file the Java side hands over is one page,
    // its text leaves laid out in lines of the same font and width inside a margin, the page as tall
    // as its lines or its file's page frame (pw, ph) asks; the engine holds the pages read since its
    // last re-init and answers for a run of them.

    /** the margin around an XReader page's text, in dip */
    static final int XREADER_MARGIN = 20;
    static final Map<Integer, Map<Integer, XPage>> XPAGES = new HashMap<>();
    /** per engine, the page last asked for past the held run */
    static final Map<Integer, Integer> XASKED = new HashMap<>();

    static class XPage extends Page {
        int width;
        int height;
        int textWidth;
    }

    static synchronized Map<Integer, XPage> xpages(int handle) {
        Map<Integer, XPage> pages = XPAGES.get(handle);
        if (pages == null) {
            pages = new HashMap<>();
            XPAGES.put(handle, pages);
        }
        return pages;
    }

    static synchronized XPage xpage(int handle, int page) {
        return xpages(handle).get(page);
    }

    /** The last page of the held run of pages from the given one on. */
    static synchronized int xrunEnd(int handle, int page) {
        Map<Integer, XPage> pages = xpages(handle);
        int end = page;
        while (pages.containsKey(end + 1)) {
            end++;
        }
        return end;
    }

    /** A text's width in dip, as the lines are measured. */
    static int xwidth(int handle, Engine engine, String text) {
        long width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += (long) engine.advance(handle, text.charAt(i)) * engine.fontSize();
        }
        return (int) (width / MEASURE_SIZE);
    }

    @Implementation
    protected static void engineReInitXReader(int handle) {
        synchronized (ShadowLayoutEngineNative.class) {
            XPAGES.remove(handle);
            XASKED.remove(handle);
        }
    }

    /** Lays one page file out as the page of that index and answers the held run that holds it. */
    @Implementation
    protected static WKLayoutCoreSwap engineReadXReaderCacheFile(int handle, String text, int fileIndex,
                                                                  int pageType) {
        Engine engine = engine(handle);
        if (LayoutEngineNative.screenWidth > 0) {
            float scale = LayoutEngineNative.scale > 0 ? LayoutEngineNative.scale : 1f;
            engine.width = (int) (LayoutEngineNative.screenWidth / scale);
        }
        engine.layoutWidth = engine.width - 2 * XREADER_MARGIN;
        XPage page = new XPage();
        page.file = fileIndex;
        for (Page part : paginate(handle, engine, fileIndex, text)) {
            page.lines.addAll(part.lines);
        }
        page.width = engine.width;
        page.textWidth = engine.layoutWidth;
        page.height = page.lines.size() * engine.lineHeight() + 2 * XREADER_MARGIN;
        try {
            JSONObject frame = JSON.parseObject(text).getJSONObject("page");
            float pw = frame.getFloatValue("pw");
            if (pw > 0) {
                page.height = Math.max(page.height, (int) (page.width * frame.getFloatValue("ph") / pw));
            }
        } catch (Exception e) {
            // a file without a page frame is as tall as its lines
        }
        int begin = fileIndex;
        synchronized (ShadowLayoutEngineNative.class) {
            Map<Integer, XPage> pages = xpages(handle);
            pages.put(fileIndex, page);
            XASKED.remove(handle);
            while (pages.containsKey(begin - 1)) {
                begin--;
            }
        }
        return LayoutEngineNative.onCreateWKLayoutCoreSwap(begin, xrunEnd(handle, fileIndex));
    }

    /** A page's size and its text area, in hundredths of a dip: width, height, left, top, text width and height. */
    @Implementation
    protected static int[] engineGetXReaderPageRectInfo(int handle, int index) {
        XPage page = xpage(handle, index);
        if (page == null) {
            return null;
        }
        int m = LayoutEngineNative.MAGNIFICATION;
        return new int[]{page.width * m, page.height * m, XREADER_MARGIN * m, XREADER_MARGIN * m,
                page.textWidth * m, page.lines.size() * engine(handle).lineHeight() * m};
    }

    /** Draws each line of the page in its place, between the page's begin and finish events. */
    @Implementation
    protected static boolean engineStartXReaderRendering(int handle, int index, WKGContext context) {
        XPage page = xpage(handle, index);
        if (page == null || context == null) {
            return false;
        }
        Engine engine = engine(handle);
        int m = LayoutEngineNative.MAGNIFICATION;
        int size = engine.fontSize();
        LayoutEngineNative.onBeginXReaderPageObjectRender(handle, index, 0);
        int top = XREADER_MARGIN + (engine.lineHeight() - size) / 2;
        for (Line line : page.lines) {
            // one run a line, its width the text area's, in the host's text colour (-1)
            LayoutEngineNative.onDrawXReaderTextInRect(context, XREADER_MARGIN * m, top * m, page.textWidth * m, 0,
                    0, 0, 0, 0, line.text, "", size * m, false, false, false, -1);
            top += engine.lineHeight();
        }
        LayoutEngineNative.onFinishXReaderPageRender(handle, index, 0);
        return true;
    }

    /** Near the end of the held run, asks once for the page after it. */
    @Implementation
    protected static boolean engineStartXReaderTextTrigger(int handle, int index) {
        if (xpage(handle, index) == null) {
            return false;
        }
        int next = xrunEnd(handle, index) + 1;
        synchronized (ShadowLayoutEngineNative.class) {
            if (next - index > 3 || Integer.valueOf(next).equals(XASKED.get(handle))) {
                return false;
            }
            XASKED.put(handle, next);
        }
        LayoutEngineNative.onNeedOtherLdfFile(handle, next);
        return true;
    }

    @Implementation
    protected static WKBookmark engineGetXReaderBookmarkWithPageIndex(int handle, String bookUri, int index,
                                                                      int catalogType) {
        XPage page = xpage(handle, index);
        if (page == null) {
            return null;
        }
        if (page.lines.isEmpty()) {
            return LayoutEngineNative.onCreateWKBookmark(bookUri, index, 0, 0, "");
        }
        String content = page.content();
        return LayoutEngineNative.onCreateWKBookmark(bookUri, index, page.first().para, page.first().start,
                content.substring(0, Math.min(content.length(), 50)));
    }

    /** Marks a hit (its begin and end paragraph and character) on the page: a box over each line it covers. */
    @Implementation
    protected static boolean engineDrawXReaderRetrieval(int handle, int index, int beginFile, int beginPara,
                                                        int beginChar, int endFile, int endPara, int endChar) {
        XPage page = xpage(handle, index);
        if (page == null) {
            return false;
        }
        Engine engine = engine(handle);
        List<int[]> boxes = new ArrayList<>();
        int top = XREADER_MARGIN;
        for (Line line : page.lines) {
            int last = line.start + line.text.length() - 1;
            boolean afterBegin = line.para > beginPara || (line.para == beginPara && last >= beginChar);
            boolean beforeEnd = line.para < endPara || (line.para == endPara && line.start <= endChar);
            if (afterBegin && beforeEnd) {
                int from = line.para == beginPara ? Math.max(beginChar, line.start) - line.start : 0;
                int to = line.para == endPara ? Math.min(endChar, last) - line.start + 1 : line.text.length();
                boxes.add(new int[]{index, XREADER_MARGIN + xwidth(handle, engine, line.text.substring(0, from)), top,
                        xwidth(handle, engine, line.text.substring(from, to)), engine.lineHeight(), 0});
            }
            top += engine.lineHeight();
        }
        if (boxes.isEmpty()) {
            return false;
        }
        LayoutEngineNative.onBindRetrievalView(handle, index, boxes.toArray(new int[0][]));
        return true;
    }
}
