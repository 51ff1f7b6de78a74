/*
 * Plain holder for one search history row: id, keyword, time.
 */
package com.baidu.wenku.findanswer.search.model.bean;

public class AnswerSearchHistoryBean {
    public int mId = -1;
    public String mKeyword = "";
    public long mTime;
}
