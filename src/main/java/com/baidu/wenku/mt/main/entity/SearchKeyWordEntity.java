/*
 * Search keyword record; mId defaults to -1, router to null, other strings non-null.
 */
package com.baidu.wenku.mt.main.entity;

/**
 * 搜索关键词实体
 */
public class SearchKeyWordEntity {
    public String router;
    public int mId = -1;
    public String mKeyWord = "";
    public String mKeyWordType = "";
    public String mKeyWordTag = "";
    public String mTime = "";
}
