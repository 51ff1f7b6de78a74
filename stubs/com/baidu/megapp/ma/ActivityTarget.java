// Stand-in for the maker's plugin framework (com.baidu.megapp.ma): the listener the host sets on
// the framework's plugin activities; no plugin activity ever runs here, so it is only kept.
package com.baidu.megapp.ma;

public class ActivityTarget {
    private static MegaAppListener sListener;

    public interface MegaAppListener {
    }

    public static void setMegaAppListener(MegaAppListener listener) {
        sListener = listener;
    }
}
