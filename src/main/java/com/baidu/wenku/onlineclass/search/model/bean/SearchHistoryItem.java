/*
 * Plain record of one saved search keyword, its row id and time.
 */
package com.baidu.wenku.onlineclass.search.model.bean;

public class SearchHistoryItem {

    public String mKeyword;

    public int mId;

    public long mTime;

    public SearchHistoryItem() {
        mId = -1;
        mKeyword = "";
    }
}
