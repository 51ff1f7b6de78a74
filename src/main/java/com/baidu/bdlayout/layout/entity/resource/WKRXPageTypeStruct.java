package com.baidu.bdlayout.layout.entity.resource;

/**
 * The type of a page of the x-reader layout and the index of the file it comes from.
 */
public class WKRXPageTypeStruct extends WKResourceMetaStruct {
    public int fileIndex;
    public int pageType;

    public WKRXPageTypeStruct(int fileIndex, int pageType) {
        this.fileIndex = fileIndex;
        this.pageType = pageType;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public int getPageType() {
        return pageType;
    }
}
