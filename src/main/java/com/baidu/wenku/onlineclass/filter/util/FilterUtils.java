/*
 * Helpers for the course-list filter: they intersect comma-separated id lists, decide whether a
 * filter section is hidden, and pack filter items into rows of up to three. filterIds chains
 * intersectIds over three lists, where an empty list adds no constraint and "-1" marks a result
 * with no match. updateHidden and containsId test a section's id against such a list. The two
 * build methods share one loop that consumes three input items per FilterCondition.
 */
package com.baidu.wenku.onlineclass.filter.util;

import android.text.TextUtils;

import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.onlineclass.filter.model.entity.SearchFilterItems;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表筛选条件工具类
 */
public class FilterUtils {

    /**
     * 求三组id的交集
     */
    public static String filterIds(String classIds, String platformIds, String packageIds) {
        // Empty lists are skipped: ("1,2", "", "2") gives "1,2" after the first step and "2" after
        // the second.
        return intersectIds(intersectIds(classIds, platformIds), packageIds);
    }

    /**
     * 求两个id的交集 中间用逗号隔开
     */
    public static String intersectIds(String id1, String id2) {
        // An empty id1 returns id2 as is, which may itself be empty or null, and an empty id2
        // returns id1 unchanged.
        if(!TextUtils.isEmpty(id1)) {
            if(TextUtils.isEmpty(id2)) {
                return id1;
            }

            String[] ids1 = id1.split(",");
            String[] ids2 = id2.split(",");

            int len1 = ids1.length;
            int len2 = ids2.length;

            String jointIds = "";
            boolean has = false;
            // Each id1 entry is scanned against id2 until its first match, so the output keeps
            // id1's order and repeats ids duplicated in id1: "1,2,3" with "3,2" gives "2,3".
            for (int i = 0; i < len1; i++) {
                for(int j = 0 ;j < len2; j++) {
                    String s1 = ids1[i];
                    String s2 = ids2[j];
                    // A "-1" in any pair compared so far ends the whole intersection at once with
                    // "-1".
                    if(s1.equals("-1") || s2.equals("-1")) {
                        return "-1";
                    }
                    if(s1.equals(s2)) {
                        jointIds = jointIds + s1 + ",";
                        has = true;
                        break;
                    }
                }
            }

            // Having no common id also yields "-1", so callers get "-1" rather than an empty
            // string for an empty intersection.
            if(!has) {
                return "-1";
            }

            // Drops the trailing comma appended after the last match.
            if(!TextUtils.isEmpty(jointIds)) {
                jointIds = jointIds.substring(0, jointIds.length() - 1);
            }
            return jointIds;
        }
        return id2;
    }


    /**
     * 更新筛选item数据 显示或者隐藏
     * @param classIds 选中的id
     * @param item item
     */
    public static void updateHidden(String classIds, FilterPackageItem.FilterSection item) {
        if(item == null) return;
        // With no selected ids every section is shown. Otherwise a section is shown only when its
        // info id is in the list, and a section without info keeps its current isHide value.
        if(!TextUtils.isEmpty(classIds)) {
            // 根据id是否隐藏
            if(item.info != null) {
                if (containsId(classIds, item.info.id)) {
                    item.isHide = false;
                } else {
                    item.isHide = true;
                }
            }
        } else {
            item.isHide = false;
        }
    }


    /**
     * 包含指定id
     */
    public static boolean containsId(String classIds, String id) {
        // Matching is exact string equality per comma-separated entry, with no trimming, and an
        // empty list or empty id never matches.
        if(!TextUtils.isEmpty(classIds) && !TextUtils.isEmpty(id)) {
            String[] ids = classIds.split(",");
            for(String s : ids) {
                if(id.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 构建筛选数据
     * @param items platform items
     * @return 筛选数据
     */    
    public static List<FilterPackageItem.FilterCondition> buildPlatformItems(int dataType, List<SearchFilterItems.DataBean.PlatformItem> items) {
        // Packs items three to a row: with 7 items the rows hold indices 0-2, 3-5 and 6, and the
        // last row leaves secondary and tertiary null. items must not be null, since size() is
        // called on it.
        List<FilterPackageItem.FilterCondition> platformItems = new ArrayList<>();
        FilterPackageItem.FilterCondition filterCondition;
        int size = items.size();
        // The two ++i checks inside the body, plus the loop's own i++, move the index three items
        // per pass.
        for (int i = 0; i < size; i++) {
            filterCondition =  new FilterPackageItem.FilterCondition();
            filterCondition.fold = false;
            filterCondition.dataType = dataType;
            // 第一个
            SearchFilterItems.DataBean.PlatformItem entry = items.get(i);
            // A null entry leaves its slot null rather than being skipped, so later items keep
            // their positions.
            if(entry != null) {
                filterCondition.primary = new FilterPackageItem.Info();
                filterCondition.primary.buildInfo(dataType, entry.name, entry.id);
            }

            // 第二个
            if(++i < size) {
                entry = items.get(i);
                if(entry != null) {
                    filterCondition.secondary = new FilterPackageItem.Info();
                    filterCondition.secondary.buildInfo(dataType, entry.name, entry.id);
                }
            }

            // 第三个
            if(++i < size) {
                entry = items.get(i);
                if(entry != null) {
                    filterCondition.tertiary = new FilterPackageItem.Info();
                    filterCondition.tertiary.buildInfo(dataType, entry.name, entry.id);
                }
            }

            platformItems.add(filterCondition);
        }
        return platformItems;
    }
    
    
    
    /**
     * 构建筛选数据
     * @param items class items
     * @return 筛选数据
     */
    public static List<FilterPackageItem.FilterCondition> buildClassItems(int dataType, List<SearchFilterItems.DataBean.ClassItem> items) {
        // Same three-per-row packing as buildPlatformItems, applied to class items, with each
        // filled slot built from dataType and the entry's name and id.
        List<FilterPackageItem.FilterCondition> classItems = new ArrayList<>();
        FilterPackageItem.FilterCondition filterCondition;
        int size  = items.size();
        for (int i = 0; i < size; i++) {
            filterCondition =  new FilterPackageItem.FilterCondition();
            filterCondition.fold = false;
            filterCondition.dataType = dataType;
            // 第一个
            SearchFilterItems.DataBean.ClassItem entry = items.get(i);
            if(entry != null) {
                filterCondition.primary = new FilterPackageItem.Info();
                filterCondition.primary.buildInfo(dataType, entry.name, entry.id);
            }

            // 第二个
            if(++i < size) {
                entry = items.get(i);
                if(entry != null) {
                    filterCondition.secondary = new FilterPackageItem.Info();
                    filterCondition.secondary.buildInfo(dataType, entry.name, entry.id);
                }
            }

            // 第三个
            if(++i < size) {
                entry = items.get(i);
                if(entry != null) {
                    filterCondition.tertiary = new FilterPackageItem.Info();
                    filterCondition.tertiary.buildInfo(dataType, entry.name, entry.id);
                }
            }

            classItems.add(filterCondition);
        }
        return classItems;
    }

}
