/*
 * Plain mutable holder for one keyword with its row id and a time value.
 */
package com.baidu.wenku.uniformcomponent.database;

public class SearchKeywordBean {
    public long mId;
    public String mKeyWord;
    public long mTime;
}
