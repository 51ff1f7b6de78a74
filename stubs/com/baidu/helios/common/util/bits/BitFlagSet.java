// Stand-in for the maker's device-id SDK bit flags (com.baidu.helios.common.util.bits): a long
// whose bits are read and written by mask.
package com.baidu.helios.common.util.bits;

public class BitFlagSet {
    private long mValue;

    /** Sets the bits under mask to val; true when that changed anything. */
    public boolean update(long val, long mask) {
        long next = (mValue & ~mask) | (val & mask);
        if (next == mValue) {
            return false;
        }
        mValue = next;
        return true;
    }

    public long get(long mask) {
        return mValue & mask;
    }

    public long getValue() {
        return mValue;
    }

    public void setValue(long value) {
        mValue = value;
    }
}
