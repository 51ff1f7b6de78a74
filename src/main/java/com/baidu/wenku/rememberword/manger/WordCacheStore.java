/*
 * Keeps per-group word progress in preferences: a last-check timestamp in a store named after the
 * group, and the last word with its study status as JSON in the shared "word_cache" store under
 * "word_info" plus the group id.
 */
package com.baidu.wenku.rememberword.manger;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.rememberword.entity.WordCacheEntity;

import component.toolkit.utils.SPUtils;

import java.util.Arrays;
import java.util.List;

public class WordCacheStore {

    public static List<Integer> STUDY_STATUSES = Arrays.asList(0, 1, 2, 3, 4);

    public static void saveCheckTime(String groupId) {
        SPUtils.getInstance("word_cache" + groupId).putLong("time_champ", System.currentTimeMillis());
    }

    public static Long getCheckTime(String groupId) {
        return SPUtils.getInstance("word_cache" + groupId).getLong("time_champ");
    }

    /**
     * One entry per group; each save replaces the previous one.
     */
    public static void saveWordCache(int status, String word, String groupId) {
        WordCacheEntity cacheEntity = new WordCacheEntity();
        cacheEntity.studyStatus = status;
        cacheEntity.word = word;
        SPUtils.getInstance("word_cache").put("word_info" + groupId, JSON.toJSONString(cacheEntity));
    }

    public static WordCacheEntity getWordCache(String groupId) {
        try {
            // Any read or parse failure yields null.
            String content = SPUtils.getInstance("word_cache").getString("word_info" + groupId);
            return JSON.parseObject(content, WordCacheEntity.class);
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean isStudyStatusAllowed(String groupId) {
        WordCacheEntity cacheEntity = getWordCache(groupId);
        if (cacheEntity != null) {
            // Only statuses 0 to 4 pass; a missing entry gives false.
            return STUDY_STATUSES.contains(cacheEntity.studyStatus);
        }
        return false;
    }
}
