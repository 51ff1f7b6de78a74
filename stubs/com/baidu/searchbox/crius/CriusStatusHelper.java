// Stands in for the host's Crius card renderer (com.baidu.searchbox.crius.CriusStatusHelper): the
// renderer is absent, so its status is always "off" (0).
package com.baidu.searchbox.crius;

public final class CriusStatusHelper {
    private CriusStatusHelper() {
    }

    public static int getStatus() {
        return 0;
    }
}
