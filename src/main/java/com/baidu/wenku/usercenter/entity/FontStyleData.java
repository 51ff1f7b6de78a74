/*
 * Holds one font choice: a type name, a resource id and two flags, all assigned by the constructor
 * and publicly changeable afterward.
 */
package com.baidu.wenku.usercenter.entity;

public class FontStyleData {
    public int mResourceId;
    public boolean mIsChecked;
    public boolean mIsLocalExit;
    public String mFontType;

    public FontStyleData(String mFontType, int mResourceId, boolean mIsChecked, boolean mIsLocalExit) {
        this.mFontType = mFontType;
        this.mResourceId = mResourceId;
        this.mIsChecked = mIsChecked;
        this.mIsLocalExit = mIsLocalExit;
    }
}
