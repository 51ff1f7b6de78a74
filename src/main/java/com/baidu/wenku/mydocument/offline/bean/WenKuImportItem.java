/*
 * A folder-level entry for the offline import list: it stores its WenkuFolder in mFolder and
 * overrides the WenkuItem hooks so uid and folder-id matches are always false and the state is
 * always 1.
 */
package com.baidu.wenku.mydocument.offline.bean;

import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

/**
 * 离线文库导入列表按照folder展示的item
 */

public class WenKuImportItem extends WenkuItem {

    public WenkuFolder mFolder;

    @Override
    public boolean getUid(String uid) {
        return false;
    }

    @Override
    public boolean getFolderId(String folderId) {
        return false;
    }

    @Override
    public void fixFolderId(String folderId) {
    }

    @Override
    public int getState() {
        return 1;
    }
}
