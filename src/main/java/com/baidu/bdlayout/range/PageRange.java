/*
 * Records a page count together with the start and end positions, by file, paragraph and word, of
 * the text those pages cover. As with the per-page range, the constructor assigns every field or
 * none, leaving all at -1 if any argument is negative.
 */
package com.baidu.bdlayout.range;

public class PageRange {

    /**
     * -1 marks a rejected or unset range.
     */
    public int pageCount = -1;
    public int startFileIndex = -1;
    public int startParagraphIndex = -1;
    public int startWordIndex = -1;
    public int endFileIndex = -1;
    public int endParagraphIndex = -1;
    public int endWordIndex = -1;

    /**
     * 任一参数为负时所有字段保持 -1
     *
     * @param pageCount            页数
     * @param startFileIndex       开始页的起始JSON
     * @param startParagraphIndex  开始页的起始段落
     * @param startWordIndex       开始页的起始文字
     * @param endFileIndex         结束页的结束JSON
     * @param endParagraphIndex    结束页的结束段落
     * @param endWordIndex         结束页的结束文字
     */
    public PageRange(int pageCount, int startFileIndex, int startParagraphIndex, int startWordIndex, int endFileIndex, int endParagraphIndex, int endWordIndex) {
        // A pageCount of 0 passes the check; only negative values are refused.
        if (pageCount >= 0 && startFileIndex >= 0
                && startParagraphIndex >= 0 && startWordIndex >= 0
                && endFileIndex >= 0 && endParagraphIndex >= 0
                && endWordIndex >= 0) {
            this.pageCount = pageCount;
            this.startFileIndex = startFileIndex;
            this.startParagraphIndex = startParagraphIndex;
            this.startWordIndex = startWordIndex;
            this.endFileIndex = endFileIndex;
            this.endParagraphIndex = endParagraphIndex;
            this.endWordIndex = endWordIndex;
        }
    }
}
