/*
 * A menu entry whose equality covers the name, the sort order and the jump URL.
 */
package com.baidu.wenku.h5module.model;

public class MenuItem {
    public String mName;
    public int sortOrder;
    public String mJumpUrl;

    public String getName() {
        return mName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        if (object != null && object instanceof MenuItem) {
            MenuItem item = (MenuItem) object;
            isEqual = ((item.mName == null ? mName == null : item.mName.equals(mName))
                    && item.sortOrder == sortOrder
                    && (item.mJumpUrl == null ? mJumpUrl == null : item.mJumpUrl.equals(mJumpUrl)));
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, with null strings counted as 0.
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + sortOrder;
        result = 31 * result + (mJumpUrl != null ? mJumpUrl.hashCode() : 0);
        return result;
    }
}
