/*
 * Intersects comma-separated id strings, checks one id against such a string, and builds rows of
 * up to three options for a filter panel. intersectAllIds chains intersectIds over the grade, term
 * and subject ids, with "-1" standing for "no result". applyHideState uses containsId to mark an
 * introduce item visible only when its top id appears in the filter string. The create*MemberList
 * methods wrap each name/id pair in an Info built by buildInfo and put them in left, middle and
 * right slots.
 */
package com.baidu.wenku.findanswer.filter.util;

import android.text.TextUtils;

import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.findanswer.filter.model.entity.SearchFilterItems;

import java.util.ArrayList;
import java.util.List;

public class FilterIdUtils {
    /**
     * 三组id依次求交集
     */
    public static String intersectAllIds(String gradeId, String termId, String subjectId) {
        // Grade and term are intersected first, and that result is intersected with subject; an
        // empty input at any step just passes the other side through.
        return intersectIds(intersectIds(gradeId, termId), subjectId);
    }

    public static String intersectIds(String one, String another) {
        if (!TextUtils.isEmpty(one)) {
            if (TextUtils.isEmpty(another)) {
                return one;
            }
            //分割id为列表
            String[] oneIdArray = one.split(",");
            // Both strings are split on commas as they stand, so spaces around an id become part
            // of it.
            String[] anotherIdArray = another.split(",");
            int oneLen = oneIdArray.length;
            int anotherLen = anotherIdArray.length;
            String result = "";
            // Stays false unless at least one id pair matched, which is what turns an empty
            // overlap into "-1".
            boolean hasIntersect = false;
            //查找交集
            for (int i = 0; i < oneLen; i++) {
                for (int j = 0; j < anotherLen; j++) {
                    // Finding the "-1" sentinel in the first list, or the full-width variant
                    // checked here in the second, returns "-1" at once, even if matches were
                    // already collected.
                    String oneId = oneIdArray[i];
                    String anotherId = anotherIdArray[j];
                    //遇到-1（第二组比较的是全角的"－1"），直接返回-1
                    if (oneId.equals("-1") || anotherId.equals("－1")) {
                        result = "-1";
                        return result;
                    }
                    // The result keeps the order of the first list, e.g. "3,5,7" with "5,7,9"
                    // collects "5," then "7," and returns "5,7"; a repeated id in the first list
                    // is added again.
                    if (oneId.equals(anotherId)) {
                        result += (oneId + ",");
                        hasIntersect = true;
                        break;
                    }
                }
            }
            //没有交集
            if (!hasIntersect) {
                // No shared id, e.g. "1,2" with "3", gives "-1" rather than an empty string.
                result = "-1";
                return result;
            }
            //去掉末尾逗号
            if (!TextUtils.isEmpty(result)) {
                // Drops the trailing comma left by the last appended id.
                result = result.substring(0, result.length() - 1);
            }
            return result;
        } else {
            // With the first side empty, the second is returned unchanged, even when it is empty
            // or null.
            return another;
        }
    }

    /**
     * 根据筛选id，确定条目是否隐藏
     *
     * @param filterId      逗号分隔的筛选id
     * @param chapterInfo   要设置隐藏状态的条目
     */
    public static void applyHideState(String filterId, FilterPackageItem.IntroduceItem chapterInfo) {
        if (chapterInfo == null) {
            return;
        }
        //判断条目的id是否在filterId中
        if (!TextUtils.isEmpty(filterId)) {
            // With a filter but no topInfo, isHide keeps whatever value it already had.
            if (chapterInfo.topInfo != null) {
                //条目id在filterId中则可见
                boolean isFindOne = containsId(filterId, chapterInfo.topInfo.id);
                chapterInfo.isHide = !isFindOne;
            }
        } else { // 无筛选项，就直接都是可见的
            // An empty filter always clears the hidden flag.
            chapterInfo.isHide = false;
        }
    }

    /**
     * @param fullIds  组合id
     * @param queryIds 子id
     * @return 是否包含指定id
     */
    public static boolean containsId(String fullIds, String queryIds) {
        boolean findOne = false;
        // An empty or null string on either side yields false.
        if (!TextUtils.isEmpty(fullIds) && !TextUtils.isEmpty(queryIds)) {
            String[] idsArray = fullIds.split(",");
            for (String item : idsArray) {
                // Only an exact match with one whole piece counts, so "12" is not found in "1,2".
                if (queryIds.equals(item)) {
                    findOne = true;
                    break;
                }
            }
        }
        return findOne;
    }

    /**
     * 创建只有一项的列表
     */
    public static List<FilterPackageItem.MemberItem> createSingleMemberList(int dataType, String name, String id) {
        // Always returns a list with one member whose middle and right slots are left unset.
        List<FilterPackageItem.MemberItem> memberList = new ArrayList<>();
        FilterPackageItem.MemberItem member = new FilterPackageItem.MemberItem();
        member.fold = false;
        member.dataType = dataType;
        member.left = new FilterPackageItem.Info();
        member.left.buildInfo(dataType, name, id);
        memberList.add(member);
        return memberList;
    }

    /**
     * 将分类数组对象，转成每个显示的三列格式
     */
    public static List<FilterPackageItem.MemberItem> createClassMemberList(int dataType
            , List<SearchFilterItems.DataBean.ClassItem> filterItems) {
        List<FilterPackageItem.MemberItem> memberList = new ArrayList<>();
        // filterItems must not be null, since size() is called on it directly.
        int count = filterItems.size();
        // The loop index is advanced twice more inside the body, so each pass takes three items:
        // seven items give rows [0,1,2], [3,4,5] and [6], the last with only a left slot.
        for (int i = 0; i < count; i++) {
            FilterPackageItem.MemberItem member = new FilterPackageItem.MemberItem();
            member.fold = false;
            member.dataType = dataType;
            //left
            SearchFilterItems.DataBean.ClassItem leftItem = filterItems.get(i);
            if (leftItem != null) {
                member.left = new FilterPackageItem.Info();
                member.left.buildInfo(dataType, leftItem.name, leftItem.id);
            }
            //middle
            if (++i < count) {
                SearchFilterItems.DataBean.ClassItem middleItem = filterItems.get(i);
                if (middleItem != null) {
                    member.middle = new FilterPackageItem.Info();
                    member.middle.buildInfo(dataType, middleItem.name, middleItem.id);
                }
            }
            //right
            if (++i < count) {
                SearchFilterItems.DataBean.ClassItem rightItem = filterItems.get(i);
                if (rightItem != null) {
                    member.right = new FilterPackageItem.Info();
                    member.right.buildInfo(dataType, rightItem.name, rightItem.id);
                }
            }
            // A null item leaves its slot null, but the row is still added, even if all three are
            // null.
            memberList.add(member);
        }
        return memberList;
    }

    /**
     * 将册数组对象，转成每个显示的三列格式
     */
    public static List<FilterPackageItem.MemberItem> createVolumeMemberList(int dataType
            , List<SearchFilterItems.DataBean.VolumeItem> filterItems) {
        List<FilterPackageItem.MemberItem> memberList = new ArrayList<>();
        int count = filterItems.size();
        // Packs items three to a row exactly as the class variant does, with the same index
        // stepping and null handling.
        for (int i = 0; i < count; i++) {
            FilterPackageItem.MemberItem member = new FilterPackageItem.MemberItem();
            member.fold = false;
            member.dataType = dataType;
            //left
            SearchFilterItems.DataBean.VolumeItem leftItem = filterItems.get(i);
            if (leftItem != null) {
                member.left = new FilterPackageItem.Info();
                member.left.buildInfo(dataType, leftItem.name, leftItem.id);
            }
            //middle
            if (++i < count) {
                SearchFilterItems.DataBean.VolumeItem middleItem = filterItems.get(i);
                if (middleItem != null) {
                    member.middle = new FilterPackageItem.Info();
                    member.middle.buildInfo(dataType, middleItem.name, middleItem.id);
                }
            }
            //right
            if (++i < count) {
                SearchFilterItems.DataBean.VolumeItem rightItem = filterItems.get(i);
                if (rightItem != null) {
                    member.right = new FilterPackageItem.Info();
                    member.right.buildInfo(dataType, rightItem.name, rightItem.id);
                }
            }
            memberList.add(member);
        }
        return memberList;
    }
}
