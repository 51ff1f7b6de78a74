package com.baidu.bdlayout.layout.entity.resource;

/**
 * The type of a laid-out page and the index of the file it comes from.
 */
public class WKRPageTypeStruct extends WKResourceMetaStruct {
    public int fileIndex;
    public int pageType;

    public WKRPageTypeStruct(int fileIndex, int pageType) {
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
