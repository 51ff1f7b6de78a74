/*
 * Data model for the home tab config parsed by fastjson: three function groups (content, tools,
 * common) of ToolsEntity items, plus a search bar with categories and a search result banner.
 * Function groups and tools define value equality so that list lookups such as contains work
 * across separately parsed or cached copies. The static tequals and thash helpers give null-safe
 * equality and hashing for those overrides.
 */
package com.baidu.wenku.uniformcomponent.model.sula;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MainTabXpageEntity implements Serializable {
    public static final long serialVersionUID = 2298698609777195251L;

    @JSONField(name = "contentFunction")
    public Functions contentFunction;

    @JSONField(name = "toolsFunction")
    public Functions toolsFunction;

    @JSONField(name = "commonFunction")
    public Functions commonFunction;

    @JSONField(name = "searchBar")
    public SearchBar searchBar;

    @JSONField(name = "searchResultBanner")
    public SearchResultBanner searchResultBanner;

    /**
     * Two groups are equal when their item lists are equal, which compares the ToolsEntity
     * elements pairwise in order.
     */
    public static class Functions implements Serializable {
        public static final long serialVersionUID = -6122978855074080679L;

        @JSONField(name = "items")
        public List<ToolsEntity> items;

        @Override
        public int hashCode() {
            return thash(items);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Functions)) {
                return false;
            }

            Functions other = (Functions) o;
            return (tequals(items, other.items));
        }
    }

    /**
     * Identity is id plus title only; icon, route, badge, version bounds and the local fields are
     * ignored. A cached item and a freshly parsed item with the same id and title therefore count
     * as the same tool.
     */
    public static class ToolsEntity implements Serializable {
        public static final long serialVersionUID = 539576286017365491L;

        @JSONField(name = "itemID")
        public String id;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "iconUrl")
        public String iconUrl;

        @JSONField(name = "routeUrl")
        public String routeUrl;

        @JSONField(name = "date")
        public String date;

        @JSONField(name = "badgeUrl")
        public String badgeUrl;

        @JSONField(name = "badgeDisplay")
        public String badgeDisplay;

        @JSONField(name = "androidBeginVersion")
        public String androidBeginVersion;

        @JSONField(name = "androidEndVersion")
        public String androidEndVersion;

        public int localResID;
        /**
         * Not part of equality; markSelectedTools overwrites it on each read of the cache to show
         * whether the item is in the common list.
         */
        public boolean isSelected;

        /**
         * Hashes the same two fields equals compares, keeping hash-based collections consistent
         * with contains.
         */
        @Override
        public int hashCode() {
            return thash(id, title);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            // The instanceof check, rather than a class comparison, lets subclass instances
            // compare equal to plain ones.
            if (!(o instanceof ToolsEntity)) {
                return false;
            }

            ToolsEntity other = (ToolsEntity) o;
            return (tequals(id, other.id)) && (tequals(title, other.title));
        }
    }

    public static class SearchCategoryItem implements Serializable {
        public static final long serialVersionUID = -9074776373061010537L;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "type")
        public String type;
    }

    public static class SearchCategory implements Serializable {
        public static final long serialVersionUID = -715341258604929517L;

        @JSONField(name = "items")
        public List<SearchCategoryItem> items;
    }

    public static class SearchBar implements Serializable {
        public static final long serialVersionUID = -3360493779922705223L;

        @JSONField(name = "searchCategory")
        public SearchCategory searchCategory;

        @JSONField(name = "placeholder")
        public String placeholder;
    }

    public static class BannerItem implements Serializable {
        public static final long serialVersionUID = -7470936683930705636L;

        @JSONField(name = "title")
        public String title;
        @JSONField(name = "router")
        public String router;
        @JSONField(name = "imgurl")
        public String imgUrl;
    }

    public static class SearchResultBanner implements Serializable {
        public static final long serialVersionUID = -6427541074901034858L;

        @JSONField(name = "items")
        public List<BannerItem> items;
    }

    /**
     * True when both are null or the same reference, otherwise defers to a.equals(b); b may be
     * null.
     */
    public static boolean tequals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Arrays.hashCode over the varargs array, so a null field contributes zero and order matters:
     * thash(id, title) generally differs from thash(title, id).
     */
    public static int thash(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
