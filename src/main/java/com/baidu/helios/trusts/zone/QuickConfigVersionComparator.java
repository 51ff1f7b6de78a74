/*
 * Orders TrustSubject objects by quick config version, highest first, breaking ties by ascending
 * package name; for versions 5 and 3 the difference is 2, which is positive, so 5 comes first.
 */
package com.baidu.helios.trusts.zone;

import java.util.Comparator;

class QuickConfigVersionComparator implements Comparator<TrustSubject> {

    public int compare(TrustSubject o1, TrustSubject o2) {
        return compareByQuickConfigVersion(o1, o2);
    }

    public int compareByQuickConfigVersion(TrustSubject t1, TrustSubject t2) {
        int c;
        long diff = (TrustSubject.getInfoOf(t1).getQuickConfigVersion() - TrustSubject.getInfoOf(t2).getQuickConfigVersion());
        if (diff != 0) {
            c = diff > 0 ? -1 : 1;
        }
        else {
            c = t1.packageName.compareTo(t2.packageName);
        }
        return c;
    }
}
