/*
 * A Serializable fastjson bean tree for a tab configuration response. It holds a status with a
 * code and message, plus data.form_data, which carries the tab list and a SpecialConfig read from
 * the "Android" key. @JSONField maps JSON keys onto the m-prefixed fields, while fields without
 * the annotation use their own names as keys.
 */
package com.baidu.student.base.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TabsDataBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = -7415501530038188521L;

    @JSONField(name = "status")
    public StatusEntity mStatus;
    @JSONField(name = "data")
    public DataEntity mData;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataEntity implements Serializable {
        @JSONField(name = "form_data")
        public FromData mFromData;
    }

    public static class FromData implements Serializable {
        @JSONField(name = "tabs")
        public List<TabItem> mTabList;

        /**
         * The key is the literal "Android", so this config is read from the platform-specific
         * branch of form_data.
         */
        @JSONField(name = "Android")
        public SpecialConfig mSpecialConfig;
    }

    public static class TabItem implements Serializable {
        public String tab_id;
        public String tab_name;
        public String normal_img;
        public String select_img;
        public String version;
        @JSONField(name = "androidBeginVersion")
        public String mBeginVersion;
        @JSONField(name = "androidEndVersion")
        public String mEndVersion;
        public String time_legal;
        public int is_web;
        public String web_url;
        public int platform;
        public int red_dot;
        public String red_dot_config_date;
        public int vip_index;

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof TabItem)) {
                return false;
            }
            TabItem item = (TabItem) o;
            // Two items are equal when their tab_id values match. The version is compared only
            // when this item's version is non-null. For example, an item with version null equals
            // any item with the same tab_id, while an item with version "2" equals only another
            // item whose version is "2".
            return (tab_id.equals(item.tab_id)) && (version == null || (version != null && version.equals(item.version)));
        }

        @Override
        public int hashCode() {
            // The hash uses only tab_id, which agrees with equals, because equal items always
            // share a tab_id.
            return tab_id.hashCode();
        }
    }

    public static class SpecialConfig implements Serializable {
        public PayDocConfig pay_doc_config;
        public TabPositonConfig showTabPositon;
        public UserCenterToolsConfig showUserCenterTool;
        public UserCenterToolsConfig personal_center_configs;
    }

    public static class UserCenterToolsConfig implements Serializable {
        public int show_switch;
        public String invite_banner_subtitle;
    }

    public static class TabPositonConfig implements Serializable {
        public String tab_id;
        public int show_switch;
        public String channel;
        public int force_reset;
        public String show_count;
    }

    public static class PayDocConfig implements Serializable {
        public int is_buy_switch;
    }
}
