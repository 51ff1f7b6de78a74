/*
 * Describes the text span of a single page as start and end positions given by file, paragraph,
 * word and character index. The constructor is all-or-nothing: unless every argument is zero or
 * more, no field is assigned and all remain -1. A pageIndex of -1 therefore tells callers the
 * range was rejected, and the getters pass that -1 on unchanged.
 */
package com.baidu.bdlayout.range;

public class PageCharRange {

    /**
     * -1 is the "unset" value kept when the constructor rejects its arguments.
     */
    public int pageIndex = -1;
    public int startFileIndex = -1;
    public int startParagraphIndex = -1;
    public int startWordIndex = -1;
    public int startCharIndex = -1;
    public int endFileIndex = -1;
    public int endParagraphIndex = -1;
    public int endWordIndex = -1;
    public int endCharIndex = -1;

    /**
     * 任一参数为负时所有字段保持 -1
     *
     * @param pageIndex            页index
     * @param startFileIndex       开始页的起始JSON index
     * @param startParagraphIndex  开始页的起始段落 index
     * @param startWordIndex       开始页的起始文字 index
     * @param startCharIndex       开始页的起始字符 index
     * @param endFileIndex         结束页的结束JSON
     * @param endParagraphIndex    结束页的结束段落
     * @param endWordIndex         结束页的结束文字
     * @param endCharIndex         结束页的结束字符 index
     */
    public PageCharRange(int pageIndex, int startFileIndex, int startParagraphIndex, int startWordIndex, int startCharIndex, int endFileIndex, int endParagraphIndex, int endWordIndex, int endCharIndex) {
        // Example: pageIndex 7 with startCharIndex -1 stores nothing, so pageIndex also stays -1
        // rather than 7.
        if (pageIndex >= 0 && startFileIndex >= 0
                && startParagraphIndex >= 0 && startWordIndex >= 0
                && startCharIndex >= 0 && endFileIndex >= 0
                && endParagraphIndex >= 0 && endWordIndex >= 0
                && endCharIndex >= 0) {
            this.pageIndex = pageIndex;
            this.startFileIndex = startFileIndex;
            this.startParagraphIndex = startParagraphIndex;
            this.startWordIndex = startWordIndex;
            this.startCharIndex = startCharIndex;
            this.endFileIndex = endFileIndex;
            this.endParagraphIndex = endParagraphIndex;
            this.endWordIndex = endWordIndex;
            this.endCharIndex = endCharIndex;
        }
    }

    /**
     * Returns -1 when construction was rejected.
     */
    public int getStartFileIndex() {
        return startFileIndex;
    }

    public int getStartParagraphIndex() {
        return startParagraphIndex;
    }

    public int getStartCharIndex() {
        return startCharIndex;
    }

    public int getEndFileIndex() {
        return endFileIndex;
    }

    public int getEndParagraphIndex() {
        return endParagraphIndex;
    }

    public int getEndCharIndex() {
        return endCharIndex;
    }
}
