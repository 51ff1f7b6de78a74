/*
 * Holds one course record parsed from JSON, with each field bound to a snake_case key through its
 * JSONField name; it implements Serializable, so the whole record and its chapter list can be
 * serialized together.
 */
package com.baidu.wenku.newcontentmodule.model.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.io.Serializable;
import java.util.List;

public class AlbumEntity implements Serializable {
    public static Interceptable $ic = null;
    @JSONField(name = "ad_label")
    public String adLabel;
    @JSONField(name = "audio_image")
    public String audioImage;
    @JSONField(name = "boutique_image")
    public String boutiqueImage;
    @JSONField(name = "chapter_num")
    public int chapterNum;
    /**
     * Chapters in server order; AudioModel reports a chapter by its position in this list and
     * treats a null or empty list as a course with no audio.
     */
    @JSONField(name = "chapter")
    public List<Audio> mChapterList;
    @JSONField(name = "course_id")
    public String courseId;
    @JSONField(name = "course_length")
    public int courseLength;
    @JSONField(name = "cover_url")
    public String coverUrl;
    @JSONField(name = "create_time")
    public String createTime;
    @JSONField(name = "detail_image")
    public String detailImage;
    @JSONField(name = "extra_info_url")
    public String extraInfoUrl;
    @JSONField(name = "hot_image")
    public String hotImage;
    /**
     * Bound to the camelCase key isBuy, unlike the snake_case keys around it, so this JSON name
     * must match the payload exactly or the field stays 0.
     */
    @JSONField(name = "isBuy")
    public int isBuy;
    @JSONField(name = "listen_account")
    public int listenAccount;
    /**
     * Prices are kept as the strings received; nothing here parses them as numbers.
     */
    @JSONField(name = "original_price")
    public String originalPrice;
    @JSONField(name = "selling_price")
    public String sellingPrice;
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "subtitle")
    public String subtitle;
    @JSONField(name = "tag_sale")
    public String tagSale;
    @JSONField(name = "teacher_id")
    public String teacherId;
    @JSONField(name = "teacher_name")
    public String teacherName;
    @JSONField(name = "teacher_photo")
    public String teacherPhoto;
    @JSONField(name = "teacher_title")
    public String teacherTitle;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "update_time")
    public String updateTime;
}
