package com.baidu.wenku.uniformbusinesscomponent.model;

import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

import java.util.Comparator;

/**
 * Orders book items newest first by mCreateTimeExpand, the time (in ms) that local and server
 * items are both given before they are merged. Items without a book go last.
 */
public class BookItemComparator implements Comparator<WenkuBookItem> {
    @Override
    public int compare(WenkuBookItem lhs, WenkuBookItem rhs) {
        long left = lhs.mBook == null ? Long.MIN_VALUE : lhs.mBook.mCreateTimeExpand;
        long right = rhs.mBook == null ? Long.MIN_VALUE : rhs.mBook.mCreateTimeExpand;
        return Long.compare(right, left);
    }
}
