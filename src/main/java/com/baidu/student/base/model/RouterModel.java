/*
 * Mutable holder for one route entry: type, id, string parameters, login and ad flags, plus load,
 * enable and cache state.
 */
package com.baidu.student.base.model;

import java.util.HashMap;

public class RouterModel {
    public int mType;
    public long routerId;
    // 参数表
    public HashMap<String, String> params;
    public boolean needLogin;
    public boolean forceLogin;
    public boolean showAd;

    public boolean isLoaded;
    public boolean isEnabled;

    public boolean isCached;
    public long lastTime;

    /**
     * New instances start unloaded but enabled, and params stays null until assigned.
     */
    public RouterModel() {
        isLoaded = false;
        isEnabled = true;
    }
}
