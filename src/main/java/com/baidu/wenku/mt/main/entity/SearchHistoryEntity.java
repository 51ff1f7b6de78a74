/*
 * Mutable search-history record; mId defaults to -1 and the strings start non-null.
 */
package com.baidu.wenku.mt.main.entity;

/**
 * 搜索历史bean对象
 */
public class SearchHistoryEntity {
    public int mId = -1;
    public String mKeyWord = "";
    public String mKeyWordType = "";
    public String mTime = "";
    public String mUserName = "";
}
