/*
 * Maps the JSON reply for the answer-section page, the column data with its tool entries and the
 * top banner, onto nested beans that fastjson fills by the keys given in each JSONField
 * annotation. The path runs from data, to form_data, to tools or op_banner, and then to
 * android_items, where each entry is a ToolsItem. Status holds the reply's code and message.
 */
package com.baidu.wenku.findanswer.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * @Discription 栏目信息的返回结果bean，包括title表头，icon，router 路由，tools，op_banner
 */
public class AnswerClasifyData implements Serializable {
    public static final long serialVersionUID = 9170743590530234753L;

    /**
     * One entry with a title, an icon link and a route. Equality and hashing depend on the title
     * alone.
     */
    public static class ToolsItem implements Serializable {
        public static final long serialVersionUID = 8183862635508633359L;
        @JSONField(name = "title")
        public String title;//名称

        @JSONField(name = "icon")
        public String img_url;//icon链接

        @JSONField(name = "skip_value")
        public String router;//路由信息

        public String mAnswerItemType;

        /**
         * Two items with the same title count as equal even when their icon or router differ, so a
         * set or a dedupe by equals keeps only the first of them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ToolsItem that = (ToolsItem) o;
            return tequals(title, that.title);
        }

        @Override
        public int hashCode() {
            return thash(title);
        }

        /**
         * A null-safe comparison: two nulls match, and a null never matches a non-null value.
         */
        public boolean tequals(Object a, Object b) {
            return (a == b) || (a != null && a.equals(b));
        }

        /**
         * Arrays.hashCode over the varargs array gives 31 + title.hashCode() for a single title,
         * and 31 when the title is null. This keeps the hash consistent with equals.
         */
        public int thash(Object... values) {
            return Arrays.hashCode(values);
        }
    }

    public static class Tools implements Serializable {
        @JSONField(name = "android_items")
        public ArrayList<ToolsItem> mToolsList;//入口信息
    }

    /**
     * Both fields use the Tools type, so the op_banner object is also read through its
     * android_items key.
     */
    public static class FromData implements Serializable {
        public static final long serialVersionUID = 5379703587690209517L;
        @JSONField(name = "tools")
        public Tools mTools;//包含入口信息的列表

        @JSONField(name = "op_banner")
        public Tools mTopTools;//包含入口信息的列表
    }


    public static class DataEntity implements Serializable {
        @JSONField(name = "form_data")
        public FromData mFromData;
    }

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;

        @JSONField(name = "msg")
        public String mMsg;
    }

    @JSONField(name = "data")
    public DataEntity mData;

    @JSONField(name = "status")
    public StatusEntity mStatus;
}
