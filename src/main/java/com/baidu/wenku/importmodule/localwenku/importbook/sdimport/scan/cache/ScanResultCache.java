/*
 * Keeps scanned item lists in memory under string keys, wrapping each list in a WenkuItemList. A
 * write with an empty key or a null or empty list is ignored, so it neither stores nor overwrites
 * an entry.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.scan.cache;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItemList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanResultCache {
    public Map<String, WenkuItemList> entries;

    public ScanResultCache() {
        this.entries = null;
        this.entries = new HashMap();
    }

    public void putItems(String key, List<WenkuItem> list) {
        if (!TextUtils.isEmpty(key) && list != null && list.size() != 0 && this.entries != null) {
            WenkuItemList wenkuItemList = new WenkuItemList();
            wenkuItemList.addItems(list);
            this.entries.put(key, wenkuItemList);
        }
    }

    /**
     * Returns null for an empty key or an absent entry, which callers must treat as a miss.
     */
    public List<WenkuItem> getItems(String key) {
        WenkuItemList wenkuItemList;
        if (!TextUtils.isEmpty(key) && this.entries != null && (wenkuItemList = this.entries.get(key)) != null) {
            return wenkuItemList.getItemList();
        }
        return null;
    }

    public void removeItems(String key) {
        if (!TextUtils.isEmpty(key) && this.entries != null && this.entries.containsKey(key)) {
            this.entries.remove(key);
        }
    }
}
