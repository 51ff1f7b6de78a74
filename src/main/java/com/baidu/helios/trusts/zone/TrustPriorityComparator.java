/*
 * Orders TrustSubject objects by trust priority, highest first, with ties ordered by ascending
 * package name; each priority is read through TrustSubject.getInfoOf.
 */
package com.baidu.helios.trusts.zone;

import java.util.Comparator;

class TrustPriorityComparator implements Comparator<TrustSubject> {

    public int compare(TrustSubject t1, TrustSubject t2) {
        return compareByTrustPriority(t1, t2);
    }

    public int compareByTrustPriority(TrustSubject t1, TrustSubject t2) {
        int c;
        long diff = (TrustSubject.getInfoOf(t1).getTrustPriority() - TrustSubject.getInfoOf(t2).getTrustPriority());
        if (diff != 0) {
            c = diff > 0 ? -1 : 1;
        }
        else {
            c = t1.packageName.compareTo(t2.packageName);
        }
        return c;
    }

}
