/*
 * Stores a per-day flag for a course plan in the default SharedPreferenceCache.
 */
package com.baidu.wenku.rememberword.manger;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WordPlanStore {

    public static void markWordPlan(String key) {
        SharedPreferenceCache.getDefaultInstance().commitBoolean(buildWordPlanKey(key), true);
    }

    public static boolean isWordPlanMarked(String key) {
        return SharedPreferenceCache.getDefaultInstance().getBoolean(buildWordPlanKey(key), false);
    }

    public static void clearWordPlan(String key) {
        SharedPreferenceCache.getDefaultInstance().removeKey(buildWordPlanKey(key));
    }

    /**
     * The key ends in today's local date, so a mark counts only on the day it was set and
     * clearWordPlan removes only today's flag; courseId "c1" gives "key_word_plan_c1_" followed by
     * that date.
     */
    public static String buildWordPlanKey(String courseId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new Date());
        return "key_word_plan_" + courseId + "_" + time;
    }
}
