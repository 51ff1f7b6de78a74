/*
 * A serializable fastjson bean for guide copy text, built by KeKePresenter from the "form_data"
 * string. Each scene field holds a list of tips with weights. The presenter picks one tip per
 * scene by weighted random draw. The skill section instead nests one tip list per skill, found by
 * id.
 */
package com.baidu.wenku.keke.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GuideCopyWrittingEntity implements Serializable {

    public DefaultTextBean defaultText;
    public HomeGuideTipsBean homeGuideTips;
    public VoiceInputBean voiceInput;
    public TextInputBean textInput;
    public SearchingBean searching;
    public SearchSuccessBean searchSuccess;
    public SearchFailedBean searchFailed;
    public SpeakErrorBean speakError;
    public MoreFuncClickBean moreFuncClick;
    public SkillBean skill;

    public static class DefaultTextBean implements Serializable {
        public List<ItemsBean> items;
    }


    /**
     * The only scene block that has a time window; start_time and end_time are mapped from
     * snake-case keys and kept as strings.
     */
    public static class HomeGuideTipsBean implements Serializable {
        @JSONField(name = "start_time")
        public String startTime;

        @JSONField(name = "end_time")
        public String endTime;

        public List<ItemsBean> items;
    }

    public static class VoiceInputBean implements Serializable {
        public List<ItemsBean> items;
    }

    public static class TextInputBean implements Serializable {
        public List<ItemsBean> items;
    }

    public static class SearchingBean implements Serializable {
        public List<ItemsBean> items;
    }

    public static class SearchSuccessBean implements Serializable {
        public List<ItemsBean> items;
    }

    public static class SearchFailedBean implements Serializable {
        public List<ItemsBean> items;
    }

    public static class SpeakErrorBean implements Serializable {
        public List<ItemsBean> items;
    }

    public static class MoreFuncClickBean implements Serializable {
        public List<ItemsBean> items;
    }

    /**
     * When picked, weight must be non-null, because pickWeightedTip unboxes it and sums it into
     * the total. A positive weight gives the tip a share of the draw in proportion to its size; a
     * zero weight means the tip is never chosen.
     */
    public static class ItemsBean implements Serializable {
        public String tip;
        public Integer weight;
    }

    public static class SkillBean implements Serializable {
        public List<ItemsBean1> items;

        /**
         * One skill's entry: id is compared with the requested skill id, and title holds that
         * skill's weighted tips.
         */
        public static class ItemsBean1 implements Serializable {
            public String id;
            public String name;
            public List<ItemsBean> title;
        }
    }
}
