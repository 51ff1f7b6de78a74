package com.baidu.bdlayout.ui.entity;

/**
 * the entity of page
 */
public class PageEntity {
    public String content; //the content of the page
    public int pageNum;
    /**
     * Entry i here and in lineEnds refer to the same line; nothing checks that both arrays have
     * equal length.
     */
    public int[] lineStarts;//Each row begins with the offset
    public int[] lineEnds;  //Each line ends

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * @return content of a page
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return int[]{line1_start,line2_start,line3_start}
     */
    public int[] getLineStarts() {
        return lineStarts;
    }

    /**
     * Stores the array reference as given, so later changes by the caller show through.
     */
    public void setLineStarts(int[] lineStarts) {
        this.lineStarts = lineStarts;
    }

    /**
     * @return int[]{line1_end,line2_end,line3_end}
     */
    public int[] getLineEnds() {
        return lineEnds;
    }

    public void setLineEnds(int[] lineEnds) {
        this.lineEnds = lineEnds;
    }
}
