/*
 * Holds one hot search entry read from "word", "tab" and "label" keys. getTag turns the numeric
 * tab into a Chinese display label, for example tab 4 gives the label for online courses and tab 6
 * gives the label for all.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotSearchEntity implements Serializable {
    @JSONField(name = "word")
    public String word;
    @JSONField(name = "tab")
    public int tab;
    @JSONField(name = "label")
    public String label;

    /**
     * Any tab outside 1 to 6 returns an empty string, including 0, the int default when "tab" is
     * absent.
     */
    public String getTag() {
        switch (tab) {
            case 1:
                return "题目";
            case 2:
                return "小论文";
            case 3:
                return "文档";
            case 4:
                return "网课";
            case 5:
                return "教材";
            case 6:
                return "全部";
            default:
                return "";
        }
    }
}
