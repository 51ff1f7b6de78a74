/*
 * One entry of a course's video list read from JSON with fastjson: the same seven keys as
 * CourseInfoEntity.CourseInfo.CourseVideoInfo, plus an unannotated currentIndex.
 */
package com.baidu.wenku.course.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class CourseVideoInfo implements Serializable{

    @JSONField(name = "videoTitle")
    public String videoTitle;
    @JSONField(name = "sourceUrl")
    public String sourceUrl;
    @JSONField(name = "index")
    public int index;
    @JSONField(name = "freeViewFlag")
    public int freeViewFlag;
    @JSONField(name = "durationDisplay")
    public String durationDisplay;
    @JSONField(name = "videoHstrId")
    public String videoHstrId;
    @JSONField(name = "videoUrl")
    public String videoUrl;
    /**
     * Starts at -1, below every valid list position, so it stays distinct from any real index
     * until assigned.
     */
    public int currentIndex = -1;
}
