package com.baidu.wenku.uniformcomponent.model.bean;

/**
 * 目录项: the page and paragraph a chapter starts at, and its title.
 */
public class BookCatalog extends DocExtraEntity {
    private int mPageIndex;
    private int mParaIndex;
    private int mWordIndex;
    private String mExtraInfo;

    public BookCatalog(int pageIndex, int paraIndex, String extraInfo) {
        mPageIndex = pageIndex;
        mParaIndex = paraIndex;
        mExtraInfo = extraInfo == null ? "" : extraInfo;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public int getParaIndex() {
        return mParaIndex;
    }

    public int getWordIndex() {
        return mWordIndex;
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }
}
