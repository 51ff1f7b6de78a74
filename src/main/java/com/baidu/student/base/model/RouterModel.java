package com.baidu.student.base.model;

import java.util.HashMap;

public class RouterModel {
    public int mType;
    // 参数表
    public HashMap<String, String> paramMap;

    public boolean isLoaded;
    public boolean isEnabled;

    public boolean isCached;
    public long lastTime;

    /**
     * Only these two flags get non-default starting values: enabled, and not yet loaded.
     */
    public RouterModel() {
        isLoaded = false;
        isEnabled = true;
    }
}
