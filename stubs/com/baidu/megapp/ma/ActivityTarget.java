// Stand-in for the maker's plugin framework (com.baidu.megapp.ma): a plugin's activity as its proxy
// screen hands it on, and the listener the host sets on the framework's plugin activities; no
// plugin activity ever runs here, so the listener is only kept.
package com.baidu.megapp.ma;

import java.util.concurrent.atomic.AtomicReference;

public interface ActivityTarget {
    AtomicReference<MegaAppListener> LISTENER = new AtomicReference<MegaAppListener>();

    interface MegaAppListener {
    }

    static void setMegaAppListener(MegaAppListener listener) {
        LISTENER.set(listener);
    }
}
