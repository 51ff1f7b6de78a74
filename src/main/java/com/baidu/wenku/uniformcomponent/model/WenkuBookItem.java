/*
 * Wraps a WenkuBook so it can act as a WenkuItem, answering identity, folder, owner and state
 * queries from the wrapped book's fields.
 */
package com.baidu.wenku.uniformcomponent.model;

import android.text.TextUtils;

public class WenkuBookItem extends WenkuItem {
    public static final long serialVersionUID = -300376671442550266L;
    public WenkuBook mBook = null;
    public boolean extendShowRightBtn = true;

    public WenkuBookItem() {
    }

    public WenkuBookItem(String source) {
        this.mBook = new WenkuBook(source);
    }

    public WenkuBookItem(WenkuBook wenkuBook) {
        this.mBook = wenkuBook;
    }

    /**
     * Delegates to the book so equal items hash alike; an item without a book hashes to 0.
     */
    @Override
    public int hashCode() {
        WenkuBook wenkuBook = this.mBook;
        if (wenkuBook == null) {
            return 0;
        }
        return wenkuBook.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // An item whose book is null equals nothing, itself included.
        if (this.mBook == null || obj == null || !(obj instanceof WenkuBookItem)) {
            return false;
        }
        return this.mBook.equals(((WenkuBookItem) obj).mBook);
    }

    @Override
    public boolean getFolderId(String folderId) {
        WenkuBook wenkuBook = this.mBook;
        return (wenkuBook == null || wenkuBook.mFolderId == null || folderId == null || !folderId.equals(wenkuBook.mFolderId)) ? false : true;
    }

    @Override
    public boolean getUid(String uid) {
        WenkuBook wenkuBook = this.mBook;
        return (wenkuBook == null || wenkuBook.mUid == null || uid == null || uid.equals(wenkuBook.mUid) || TextUtils.isEmpty(this.mBook.mUid)) ? false : true;
    }

    @Override
    public void fixFolderId(String folderId) {
        this.mBook.mFolderId = folderId;
    }

    @Override
    public int getState() {
        WenkuBook wenkuBook = this.mBook;
        return wenkuBook != null ? wenkuBook.mType : 1;
    }
}
