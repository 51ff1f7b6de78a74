/*
 * Holds a category entry built on WenkuItem. The id and name come from JSON, while the parent
 * name, parent id and count are set through the five-argument constructor. It also keeps view
 * state: the layout split, the checked flag and the first-level position. The folder and uid
 * overrides do nothing or return false, and getState returns a fixed value.
 */
package com.baidu.wenku.h5module.classification.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

/**
 * 分类子项Item
 */
public class WenkuCategoryItem extends WenkuItem {
    public static final long serialVersionUID = -65763932166168933L;

    public static final String KEY_CNAME = "cname";

    public static final String KEY_CID = "cid";

    public int type = 2;

    // 是否处于左右分割模式，还是上下分割模式
    public boolean leftRight = true;

    // 是否处于二级列表的选中状态
    public boolean navigationChecked = false;

    // 该级列表对应一级列表的位置
    public int navigationPosition = 0;

    /**
     * 分类Id
     */
    @JSONField(name = KEY_CID)
    public String mCId;

    /**
     * 分类名称
     */
    @JSONField(name = KEY_CNAME)
    public String mCName = "";

    /**
     * 父类名称
     */
    public String mCParentName = "";

    /**
     * 父类Id
     */
    public String mCParentId = "";

    public String mCount = "";

    public WenkuCategoryItem() {
        super();
    }

    /**
     * Stores each argument as given, so a null replaces the empty-string default of that field.
     */
    public WenkuCategoryItem(String cid, String cname, String cparentName, String cparentId, String count) {
        super();
        this.mCId = cid;
        this.mCName = cname;
        this.mCParentName = cparentName;
        this.mCParentId = cparentId;
        this.mCount = count;
    }

    @Override
    public void fixFolderId(String uid) {
        // do nothing, not support folder
    }

    @Override
    public boolean getFolderId(String folderId) {
        // Returns false for any folder id, since these items are not tied to folders.
        return false;
    }

    @Override
    public boolean getUid(String uid) {
        return false;
    }

    public void processData() {
        // Both parent fields become null, not empty strings, so later readers must handle null.
        mCParentId = mCParentName = null;
    }

    /**
     * 获取状态
     *
     * @return 状态
     */
    @Override
    public int getState() {
        // Returns 1 whatever the item's fields hold.
        return 1;
    }
}
