/*
 * Holds one chapter's metadata and the span of JSON files and paragraphs it covers, built either
 * from a start position or from a JSON object whose "href" gives "jsonId-paraId". The end of the
 * span is set afterwards through setEndJsonId and then setEndParaId, which clamp it so it never
 * falls before the start; setEndParaId reads endJsonId, so that order matters. getJsonList lazily
 * fills and caches the set of covered JSON ids, and getJsonArray and getJsonArrayToString build on
 * it.
 */
package com.baidu.bdlayout.chapter.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 文件章节实体
 */

public class ChapterInfoModel implements Serializable {

    public int id;

    public int chapterId;
    public int level;
    public int startJsonId;
    public int startParaId;
    public int endJsonId;
    public int endParaId;
    public String title;
    /**
     * Filled lazily by getJsonList; once non-empty it is returned as is, so later changes to the
     * start or end ids do not refresh it.
     */
    public Set<Integer> jsonList;
    public String price;
    public int hasPaid;
    public int hasEnergy;
    public int hasAd;
    public int totalWords; // 章节总字数
    /**
     * When set and not equal to this chapter, its start and end JSON ids replace this chapter's
     * own when the JSON id list and array are built.
     */
    public ChapterInfoModel parentChapter;

    public int getHasAd(){
        return hasAd;
    }


    public ChapterInfoModel(int startJsonId, int startParaId) {
        // -1 marks that no "has_ad" key was read; getHasAd then returns -1.
        hasAd = -1;
        jsonList = new HashSet<Integer>();
        this.startJsonId = startJsonId;
        this.startParaId = startParaId;
        title = "";
    }

    public ChapterInfoModel(JSONObject jsonObj) throws Exception {
        hasAd = -1;
        jsonList = new HashSet<Integer>();
        title = jsonObj.getString("title");
        level = jsonObj.getInt("level");
        // Only top-level chapters read "price"; others leave it null.
        if (level == 1) {
            price = jsonObj.optString("price");
        }

        if (jsonObj.has("has_paid"))
            hasPaid = jsonObj.optInt("has_paid");

        // "add_energy" and "total_words" are read here and again below, so both end up set
        // whenever their keys exist, whether or not "has_ad" does.
        if(jsonObj.has("has_ad")){
            hasAd = jsonObj.optInt("has_ad");
            hasEnergy = jsonObj.optInt("add_energy");
            if (jsonObj.has("total_words")) {
                try {
                    totalWords = jsonObj.optInt("total_words");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if(jsonObj.has("add_energy")){
            hasEnergy = jsonObj.optInt("add_energy");
        }

        if (jsonObj.has("total_words")) {
            totalWords = jsonObj.optInt("total_words");
        }
        // "href" is required and getString throws when it is missing; "12-3" gives startJsonId 12
        // and startParaId 3, while a non-numeric part leaves the ids at 0 through the caught
        // NumberFormatException.
        String href = jsonObj.getString("href");
        String hrefs[] = href.split("-");
        try {
            startJsonId = Integer.parseInt(hrefs[0]);
            startParaId = Integer.parseInt(hrefs[1]);
        } catch (NumberFormatException e) {

        }
    }

    /**
     * Compares only the id, chapterId, level and the four start and end fields; title, price and
     * the flags play no part.
     */
    public boolean equals(Object object) {
        if (object != null) {
            if (object instanceof ChapterInfoModel) {
                ChapterInfoModel mChapterInfoModel = (ChapterInfoModel) object;
                if (mChapterInfoModel.id == id && mChapterInfoModel.chapterId == chapterId
                        && mChapterInfoModel.level == level
                        && mChapterInfoModel.startJsonId == startJsonId
                        && mChapterInfoModel.startParaId == startParaId
                        && mChapterInfoModel.endJsonId == endJsonId
                        && mChapterInfoModel.endParaId == endParaId)
                    return true;
            }
        }
        return false;
    }

    /**
     * Clamps to the start: with startJsonId 5, passing 3 stores 5.
     */
    public void setEndJsonId(int endJsonId) {
        if (endJsonId >= startJsonId)
            this.endJsonId = endJsonId;
        else
            this.endJsonId = startJsonId;
    }

    /**
     * Reads endJsonId, so call setEndJsonId first; within one file the paragraph is clamped (start
     * 4, passing 2 stores 4), across files any value is kept.
     */
    public void setEndParaId(int endParaId) {
        if (startJsonId == endJsonId) {
            if (endParaId >= startParaId)
                this.endParaId = endParaId;
            else
                this.endParaId = startParaId;
        } else {
            this.endParaId = endParaId;
        }
    }

    /**
     * With start 3 and end 5 this yields {3, 4, 5}; if end is below start the set stays empty and
     * is rebuilt on each call.
     */
    public Set<Integer> getJsonList() {
        if (jsonList.size() != 0)
            return jsonList;
        if (parentChapter == null || parentChapter.equals(this)) {
            for (int i = startJsonId; i <= endJsonId; i++) {
                jsonList.add(i);
            }
        } else {
            for (int i = parentChapter.startJsonId; i <= parentChapter.endJsonId; i++) {
                jsonList.add(i);
            }
        }
        return jsonList;
    }

    /**
     * Each id is stored at its offset from the start, so ids 3 to 5 give [3, 4, 5] with the length
     * taken from the list size.
     */
    public int[] getJsonArray() {
        getJsonList();
        if (jsonList.size() == 0)
            return new int[0];
        int jsonIds[] = new int[jsonList.size()];
        if (parentChapter == null || parentChapter.equals(this)) {
            for (int i = startJsonId; i <= endJsonId; i++) {
                jsonIds[i - startJsonId] = i;
            }
        } else {
            for (int i = parentChapter.startJsonId; i <= parentChapter.endJsonId; i++) {
                jsonIds[i - parentChapter.startJsonId] = i;
            }
        }

        return jsonIds;
    }

    /**
     * Produces text such as "[3,4,5]", or "[]" when there are no ids.
     */
    public String getJsonArrayToString() {
        int jsonIds[] = getJsonArray();
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < jsonIds.length; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(jsonIds[i]);
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Any positive value counts as paid; 0 and negatives do not.
     */
    public boolean hasPaid()
    {
        return hasPaid>0;
    }

    public boolean hasEnergy()
    {
        return hasEnergy>0;
    }
}
