/*
 * Describes one chapter of a course as bound from JSON; AudioModel matches a chapter by id and
 * reads lastTime and lengthTime to choose where playback resumes.
 */
package com.baidu.wenku.newcontentmodule.model.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.io.Serializable;

public class Audio implements Serializable {
    public static Interceptable $ic = null;
    @JSONField(name = "audio_key")
    public String audioKey;
    @JSONField(name = "audition")
    public int audition;
    @JSONField(name = "course_id")
    public String courseId;
    @JSONField(name = "create_time")
    public String createTime;
    @JSONField(name = "id")
    public String id;
    /**
     * Resume position kept as text; AudioModel parses it with Long.valueOf, falls back to 0 when
     * parsing fails, and may rewrite it to "0" when the chapter is nearly finished.
     */
    @JSONField(name = "last_time")
    public String lastTime;
    @JSONField(name = "chapter_url")
    public String mChapterUrl;
    @JSONField(name = "record")
    public String mRecordTime;
    /**
     * Chapter length as text, compared against lastTime; when it cannot be parsed, AudioModel uses
     * 0.
     */
    @JSONField(name = "length_time")
    public String lengthTime;
    @JSONField(name = "order_index")
    public String orderIndex;
    @JSONField(name = "rtf_key")
    public String rtfKey;
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "update_time")
    public String updateTime;
}
