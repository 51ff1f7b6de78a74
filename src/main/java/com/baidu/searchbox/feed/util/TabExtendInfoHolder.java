package com.baidu.searchbox.feed.util;

import org.json.JSONObject;

/**
 * Tab 的扩展信息：打开某个 tab 时随之带入、由该 tab 取走一次的数据
 */
public class TabExtendInfoHolder {

    public static class TabExtendInfo {
        public JSONObject extendInfo;

        public TabExtendInfo(JSONObject extendInfo) {
            this.extendInfo = extendInfo;
        }
    }
}
