/*
 * Holds one answer from a search, hot or newest list, mapped by fastjson from the JSON keys. It
 * adds unannotated local state for the cover path, list type, download and delete mode. Equality
 * and hashing cover seven server fields, so copies of the same record from different replies
 * compare equal.
 */
package com.baidu.wenku.findanswer.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class AnswerSearchItemEntity implements Serializable {
    /**
     * 加入收藏
     */
    public static final int COLLECT = 1;
    /**
     * 未加入收藏
     */
    public static final int UN_COLLECT = 0;
    @JSONField(name = "answer_id")
    public String answerId;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "isbn")
    public String isbn;

    @JSONField(name = "category")
    public String category;

    @JSONField(name = "uname")
    public String uname;

    @JSONField(name = "create_time")
    public String createTime;

    @JSONField(name = "update_time")
    public String updateTime;

    /**
     * Compared against COLLECT (1) or UN_COLLECT (0).
     */
    @JSONField(name = "is_collect")
    public int isCollect;

    @JSONField(name = "teacher")
    public String teacher;

    @JSONField(name = "thumb_img")
    public String thumbImg;

    @JSONField(name = "tag")
    public List<String> tags;

    @JSONField(name = "platformName")
    public String platformName;

    /**
     * The fields from here on have no JSONField annotation and are not part of equals or hashCode.
     */
    public String localCoverPath;

    public String mHotOrMyAnswerType;// 热门答案或者我的搜索答案

    public boolean isDownload = false;
    public boolean isDeleteStatus = false;

    /**
     * Compares answerId, title, isbn, category, uname, createTime and updateTime. isCollect,
     * teacher, thumbImg, tags, platformName and the local fields are left out, so a collected and
     * an uncollected copy are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AnswerSearchItemEntity that = (AnswerSearchItemEntity) o;
        return tequals(answerId, that.answerId)
                && tequals(title, that.title)
                && tequals(isbn, that.isbn)
                && tequals(category, that.category)
                && tequals(uname, that.uname)
                && tequals(createTime, that.createTime)
                && tequals(updateTime, that.updateTime);
    }

    /**
     * Hashes the same seven fields that equals compares, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return thash(answerId, title, isbn, category, uname, createTime, updateTime);
    }

    public boolean tequals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public int thash(Object... values) {
        return Arrays.hashCode(values);
    }

}
