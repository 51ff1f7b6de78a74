/*
 * Turns an LDF page JSON string into text lines of positioned character boxes and into sentence
 * chunks. parse reads page-level position indices, then walks numbered ph entries holding numbered
 * le lines holding numbered lt boxes. Box text feeds a running chunk that closes when
 * endsWithPunctuation sees a sentence end, or at the end of each ph. Each chunk takes the page's
 * begin indices and end file index.
 */
package com.baidu.wenku.bdreader.ldf;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LDF文件内容解析
 */
public class LdfEntity {
    /**
     * One le entry; lineIndex is the index of the enclosing ph, and sign joins the ph and le
     * indices, e.g. ph 2, le 0 gives "20".
     */
    public static class TextLine {
        public int y;
        public int lineIndex;
        public String sign;

        public List<TextBox> boxes;
    }

    /**
     * One lt entry with its top-left corner, size and text, and a sign extending the line sign
     * with the lt index, e.g. "20" plus 3 gives "203".
     */
    public static class TextBox {
        public int x, y;
        public int width, height;
        public String text;

        public String sign;
    }

    /**
     * Text ending at a sentence end or a ph boundary; signs lists its boxes' signs in order,
     * lineIndex and charOffset mark its start within its ph, and endLineIndex and endWordIndex
     * mark its end.
     */
    public static class Chunk {
        public int lineIndex;
        public int charOffset;
        public int firstX, firstY;
        public int lastX, lastY;
        public String content;
        public List<String> signs;

        public int endLineIndex;
        public int endWordIndex;

        public int beginFileIndex;
        public int endFileIndex;
        public int beginParagraphIndex;
        public int beginWordIndex;

        // 是否続完
        public boolean continues;
        public float scale;
        public boolean wrapped;

        /**
         * parse sets continues to false only on the chunk flushed when no further ph exists, and
         * never changes scale or wrapped.
         */
        public Chunk() {
            continues = true;
            scale = 1.0f;
            wrapped = true;
            signs = new ArrayList<>();
        }

        /**
         * Equality and hash use content alone, so chunks with the same text at different positions
         * are equal; the "" + prefix keeps a null content from throwing.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof Chunk) {
                return ("" + content).equals(((Chunk) o).content);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return ("" + content).hashCode();
        }
    }

    public static final char[] SENTENCE_END_CHARS =
            {'。', '？', '！', '!', ';', '；', '\u2026', '~', '.'
            };
    /**
     * Filled once by the static block with one-character strings, so lookups take String keys.
     */
    public static final Set<String> SENTENCE_END_SET = new HashSet<String>();

    static {
        for (int i = 0; i < SENTENCE_END_CHARS.length; i++) {
            SENTENCE_END_SET.add("" + SENTENCE_END_CHARS[i]);
        }
    }

    /**
     * parse creates both lists; lines gets one entry per le across every ph, in reading order.
     */
    public List<TextLine> lines;
    public List<Chunk> chunks;

    public int pageNum;
    /**
     * Number of ph entries minus one, e.g. ph0 to ph2 present gives 2, and none gives -1.
     */
    public int lineCount;

    /**
     * Read from bf, ef, bp, ep, bw and ew, defaulting to 0 when absent.
     */
    public int beginFileIndex;
    public int endFileIndex;
    public int beginParagraphIndex;
    public int endParagraphIndex;
    public int beginWordIndex;
    public int endWordIndex;

    /**
     * 解析
     *
     * @param content 内容
     * @return 解析结果
     */
    public static LdfEntity parse(String content) {
        // Returns null for empty content or on any JSONException, which discards everything parsed
        // so far.
        if (!TextUtils.isEmpty(content)) {
            LdfEntity entity = new LdfEntity();
            try {
                JSONObject json = new JSONObject(content);

                // Counts ph entries, not le lines; it advances only when a ph's le loop ends.
                int lineIndex = 0;

                entity.lines = new ArrayList<>();
                entity.chunks = new ArrayList<>();

                entity.pageNum = json.optInt("pagenum", 0);
                entity.beginFileIndex = json.optInt("bf", 0);
                entity.endFileIndex = json.optInt("ef", 0);
                entity.beginParagraphIndex = json.optInt("bp", 0);
                entity.endParagraphIndex = json.optInt("ep", 0);
                entity.beginWordIndex = json.optInt("bw", 0);
                entity.endWordIndex = json.optInt("ew", 0);

                StringBuilder builder = new StringBuilder();

                // The chunk being filled; builder holds its text until it is closed and replaced.
                Chunk chunk = new Chunk();

                int charOffset = 0;//当前ph内字符的累计个数
                JSONObject lastTx = null;//记录最后一个字符的专属json数据，为了拼接最后一个chunk的尾x、y坐标
                while (true) {
                    String ph = json.optString("ph" + lineIndex, null);
                    // Flushes a chunk left open at the end of the previous ph, so chunks never
                    // span two ph entries; its end corner comes from lastTx, e.g. x 100 and w 12
                    // give lastX 112.
                    if (TextUtils.isEmpty(builder.toString()) || null == lastTx) {
                        //chunk内容为空时跳过
                    } else {
                        chunk.lastX = lastTx.optInt("x") + lastTx.optInt("w");
                        chunk.lastY = lastTx.optInt("y") + lastTx.optInt("h");
                        chunk.content = builder.toString();
                        if (TextUtils.isEmpty(ph)) {
                            //没有下一个ph，chunk不可续完
                            chunk.continues = false;
                        }
                        // lineIndex was already advanced past the finished ph, and charOffset is
                        // reset only below, so both still describe the previous ph.
                        chunk.endLineIndex = lineIndex - 1;
                        chunk.endWordIndex = charOffset;
                        chunk.endFileIndex = entity.endFileIndex;

                        entity.chunks.add(chunk);
                        chunk = new Chunk();
                        builder = new StringBuilder();
                    }
                    // Only a missing or empty ph ends parsing, so a numbering gap drops every
                    // later ph, e.g. ph0 and ph2 yield only ph0.
                    if (TextUtils.isEmpty(ph)) {
                        //ph为空，解析结束
                        entity.lineCount = lineIndex - 1;
                        return entity;
                    }
                    JSONObject phJson = new JSONObject(ph);
                    int lineMarkIndex = 0;
                    // Offsets restart per ph, and start makes the ph's first box fill the open
                    // chunk's start fields.
                    charOffset = 0;
                    boolean start = true;

                    while (true) {
                        String le = phJson.optString("le" + lineMarkIndex, null);
                        if (TextUtils.isEmpty(le)) {
                            //下一个le为空，跳出循环
                            lineIndex++;
                            break;
                        }

                        JSONObject leJson = new JSONObject(le);

                        LdfEntity.TextLine line = new LdfEntity.TextLine();

                        line.y = leJson.optInt("y");

                        line.sign = "" + lineIndex + lineMarkIndex;

                        line.lineIndex = lineIndex;

                        line.boxes = new ArrayList<>();

                        // Boxes are probed with has(), so an lt key with an empty value is skipped
                        // without ending the line, e.g. lt0, empty lt1, lt2 still reads lt2.
                        for (int i = 0; ; i++) {
                            if (leJson.has("lt" + i)) {
                                String text = leJson.optString("lt" + i, null);
                                if (!TextUtils.isEmpty(text)) {
                                    lastTx = new JSONObject(text);
                                    TextBox box = new TextBox();

                                    box.x = lastTx.optInt("x");
                                    box.y = lastTx.optInt("y");
                                    box.width = lastTx.optInt("w");
                                    box.height = lastTx.optInt("h");

                                    box.sign = line.sign + i;

                                    // A box without a t key reads as "。" and so closes the chunk;
                                    // a present but empty t gives "", which also counts as a
                                    // sentence end.
                                    box.text = lastTx.optString("t", "。");

                                    line.boxes.add(box);

                                    builder.append(box.text);

                                    chunk.signs.add(box.sign);

                                    // Only a chunk's first box records its top-left corner, ph
                                    // index, offset within the ph and the page's begin indices.
                                    if (start) {
                                        chunk.firstX = box.x;
                                        chunk.firstY = box.y;
                                        chunk.lineIndex = lineIndex;
                                        chunk.charOffset = charOffset;

                                        chunk.beginFileIndex =
                                                entity.beginFileIndex;
                                        chunk.beginParagraphIndex =
                                                entity.beginParagraphIndex;
                                        chunk.beginWordIndex =
                                                entity.beginWordIndex;

                                        start = false;
                                    }

                                    // charOffset counts characters, not boxes: boxes "ab" and "c"
                                    // bring it to 3.
                                    if (!TextUtils.isEmpty(box.text)) {
                                        //剔除为空的情况
                                        charOffset += box.text.length();
                                    }

                                    // Example: boxes "你好" then "。" close one chunk with content
                                    // "你好。", charOffset 0 and endWordIndex 3, and start lets the
                                    // next box open a new one.
                                    if (LdfEntity.endsWithPunctuation(box.text)) {
                                        //最后一个字符是表达句子完结的含义
                                        chunk.lastX = box.x + box.width;//最后一个字的右边界
                                        chunk.lastY = box.y + box.height;//最后一个字的下边界
                                        chunk.content = builder.toString();//直接赋予给content
                                        chunk.endLineIndex = lineIndex;
                                        chunk.endWordIndex = charOffset;
                                        chunk.endFileIndex =
                                                entity.endFileIndex;

                                        entity.chunks.add(chunk);//直接把chunk添加到chunk存放空间，清空内容和下标，等待继续填充内容
                                        chunk = new Chunk();
                                        builder = new StringBuilder();
                                        start = true;
                                    }
                                }
                            } else {
                                break;
                            }
                        }

                        // A line is added even when all its boxes were skipped, leaving an empty
                        // boxes list.
                        entity.lines.add(line);

                        lineMarkIndex++;
                    }
                }

            } catch (JSONException e) {
                LogUtils2.e("LDFEntity", content + "!!!!error!!!!!" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Null or empty text counts as a sentence end. One trailing ” or " is looked past, so "好。”" is
     * true, while a lone "”" checks the quote itself and is false.
     */
    public static boolean endsWithPunctuation(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }

        char lastChar = text.charAt(text.length() - 1);
        if (("" + lastChar).equals("”") || ("" + lastChar).equals("\"")) {
            if (text.length() >= 2) {
                lastChar = text.charAt(text.length() - 2);
                return SENTENCE_END_SET.contains("" + lastChar);
            }
        }

        return SENTENCE_END_SET.contains("" + lastChar);
    }
}
