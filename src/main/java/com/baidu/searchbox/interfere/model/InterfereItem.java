package com.baidu.searchbox.interfere.model;

import org.json.JSONObject;

/**
 * 黑白名单中的一项
 */
public class InterfereItem {
    public String url;

    public static InterfereItem fromJson(JSONObject json) {
        InterfereItem item = new InterfereItem();
        item.url = json.optString("url");
        return item;
    }
}
