/*
 * Holds the bottom-tab drawer configuration that fastjson fills from JSON, with one nested class
 * per JSON object and each @JSONField naming the key to read. Top-level fields carry the tool
 * bars, search bar, banners, pull-down tips, the continue-learning bubble and the
 * reading-completion tip. ToolsEntity and Functions are the only classes that define equals and
 * hashCode, and both build them on tequals and thash. As a result, two Functions compare equal
 * when their item lists hold tools with the same id and title in the same order.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * @Desc 底部tab抽屉栏数据实体
 **/
public class MainTabXpageEntity implements Serializable {

    /**
     * commonFunction, toolsFunction and contentFunction share the Functions type and differ only
     * in their JSON key.
     */
    @JSONField(name = "commonFunction")
    public Functions commonFunction;  // 常用工具栏

    @JSONField(name = "searchBar")
    public SearchBar searchBar;  // 搜索栏

    @JSONField(name = "toolsFunction")
    public Functions toolsFunction;  // 更多工具

    @JSONField(name = "searchResultBanner")
    public SearchResultBanner searchResultBanner;  // 搜索结果顶部banner

    @JSONField(name = "subjectBanner")
    public SubjectBanner subjectBanner;  // 专题资源 banner

    @JSONField(name = "contentFunction")
    public Functions contentFunction;  // 文档编辑栏

    @JSONField(name = "homeGuideTips")
    public DragTips mHomeGuideTips;  //下拉刷新文案

    @JSONField(name = "continueLearnConfigTip")
    public ContinueLearnConfigTip mContinueLearnConfigTip;//继续学习引导气泡配置

    @JSONField(name = "recommendDocTip")
    public RecommendDocTip mRecommendDocTip; // 阅读完成弹窗提示文案

    // ------------对应相应的实体
    public static class SubjectBanner implements Serializable {
        @JSONField(name = "items")
        public List<BannerItem> items;
    }

    public static class BannerItem implements Serializable {
        @JSONField(name = "title")
        public String title;

        @JSONField(name = "imgurl")
        public String imgUrl;

        @JSONField(name = "router")
        public String router;
    }

    public static class SearchResultBanner implements Serializable {
        @JSONField(name = "items")
        public List<BannerItem> items;
    }

    public static class ToolsEntity implements Serializable {
        /**
         * The JSON key itemID maps to the field id; together with title it is the whole identity
         * used by equals and hashCode.
         */
        @JSONField(name = "itemID")
        public String id;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "iconUrl")
        public String iconUrl;

        @JSONField(name = "badgeDisplay")
        public String badgeDisplay;

        @JSONField(name = "badgeUrl")
        public String badgeUrl;

        @JSONField(name = "routeUrl")
        public String routeUrl;

        @JSONField(name = "androidBeginVersion")
        public String androidBeginVersion;

        @JSONField(name = "androidEndVersion")
        public String androidEndVersion;

        @JSONField(name = "date")
        public String date;

        /**
         * localResID and isSelected are not part of equals or hashCode, so changing the selection
         * never changes equality.
         */
        public int localResID; // 本地图片资源id

        public boolean isSelected;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // instanceof rather than a class check, so an instance of a subclass can equal a
            // ToolsEntity.
            if (!(o instanceof ToolsEntity)) return false;
            ToolsEntity that = (ToolsEntity) o;
            // Null-tolerant: two tools with id "a" and both titles null are equal, since
            // tequals(null, null) is true.
            return tequals(id, that.id) &&
                    tequals(title, that.title);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields equals compares, so equal tools get equal hashes.
            return thash(id, title);
        }
    }

    public static class Functions implements Serializable {
        @JSONField(name = "items")
        public List<ToolsEntity> items;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Functions)) return false;
            Functions functions = (Functions) o;
            // Compares the lists with List.equals, element by element through ToolsEntity.equals;
            // two null lists are equal.
            return tequals(items, functions.items);
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode of a single element gives 31 + items.hashCode(), or 31 when items is
            // null.
            return thash(items);
        }
    }

    public static class SearchCategoryItem implements Serializable {

        @JSONField(name = "type")
        public String type;

        @JSONField(name = "title")
        public String title;
    }

    public static class SearchCategory implements Serializable {
        @JSONField(name = "items")
        public List<SearchCategoryItem> items;
    }

    public static class SearchBar implements Serializable {
        @JSONField(name = "placeholder")
        public String placeholder;

        @JSONField(name = "searchCategory")
        public SearchCategory searchCategory;
    }

    public static class DragTips implements Serializable {
        /**
         * Start and end times are kept as raw strings; nothing here parses or compares them.
         */
        @JSONField(name = "start_time")
        public String mStartTime;
        @JSONField(name = "end_time")
        public String mEndTime;
        @JSONField(name = "items")
        public List<DragItem> items;

        public static class DragItem implements Serializable {
            @JSONField(name = "tip")
            public String tip;
        }
    }

    public static class ContinueLearnConfigTip implements Serializable {
        /**
         * Int fields stay 0 when their key is absent from the JSON.
         */
        @JSONField(name = "isOpen")
        public int isOpen;
        @JSONField(name = "after_day")
        public int mAfterDay;
        @JSONField(name = "read_times")
        public int mReadTimes;
        @JSONField(name = "questionTitle")
        public String mQuestionTitle;
        @JSONField(name = "recommandBubbleTipSmall")
        public String mRecommandBubbleTipSmall;
        @JSONField(name = "recommandBubbleTip")
        public String mRecommandBubbleTip;
    }

    public static class RecommendDocTip implements Serializable {
        @JSONField(name = "isOpen")
        public int isOpen;
        @JSONField(name = "read_times")
        public int mReadTimes;
    }


    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    public static boolean tequals(Object a, Object b) {
        // True when both refer to the same object or both are null; a null a with a non-null b
        // gives false.
        return (a == b) || (a != null && a.equals(b));
    }

    public static int thash(Object... objects) {
        // The varargs are hashed as one array, with null elements counted as 0, so argument order
        // changes the result.
        return Arrays.hashCode(objects);
    }


}
