/*
 * Gives each distinct object a small integer index and returns the same index whenever that object
 * is seen again.
 */
package com.baidu.common.adapter.index;

import android.util.SparseArray;

/**
 * description: 生成对象唯一索引（包括非基特类型）
 */

public class ObjectIndexer {
    public SparseArray<Object> indexToValue;

    public ObjectIndexer() {
        indexToValue = new SparseArray<>();
    }

    public int obtainIndex(Object entry) {
        // indexOfValue is a linear scan that compares with ==, not equals(), so two equal but
        // separate objects get different indexes.
        int index = indexToValue.indexOfValue(entry);
        if (index == -1) {
            // Keys are handed out as 0, 1, 2 in insertion order, so the array position from
            // indexOfValue equals the key while entries are only added; for example a, b, a yields
            // 0, 1, 0.
            index = indexToValue.size();
            indexToValue.put(index, entry);
        }
        return index;
    }
}
