/*
 * Maps one top card from JSON: its id, route, image, title, description, tags, and a list of
 * directory entries that each carry an index, a name and a page.
 */
package com.baidu.wenku.findanswer.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AnswerTopCardEntity implements Serializable {
    @JSONField(name = "id")
    public String id;

    @JSONField(name = "router")
    public String router;

    @JSONField(name = "img")
    public String img;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "desc")
    public String desc;

    @JSONField(name = "tags")
    public List<String> tags;

    @JSONField(name = "dir")
    public List<DirItem> dir;


    /**
     * Uses the same dirIndex, dirName and dirPage keys as AnswerItemEntity.CatalogItem, but has no
     * dirUrl.
     */
    public static class DirItem implements Serializable {
        @JSONField(name = "dirIndex")
        public int dirIndex;

        @JSONField(name = "dirName")
        public String dirName;

        @JSONField(name = "dirPage")
        public int dirPage;
    }
}
