/*
 * Serializable base for list items that tracks a selection flag and an existence flag, leaving
 * state, uid matching and folder id handling to subclasses.
 */
package com.baidu.wenku.uniformcomponent.model;

import java.io.Serializable;

public abstract class WenkuItem implements Serializable {

    public static final long serialVersionUID = -3731258375804621165L;
    public boolean mChecked = false;
    public boolean mExists = false;

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Flips the selection through setChecked, so a subclass overriding setChecked also sees
     * toggles.
     */
    public void toggle() {
        setChecked(!mChecked);
    }

    public abstract int getState();

    public abstract boolean getUid(String uid);

    public abstract boolean getFolderId(String folderId);

    public abstract void fixFolderId(String folderId);
}
