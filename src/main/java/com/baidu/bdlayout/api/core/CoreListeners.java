/*
 * Holds one reference for each kind of core callback, as public mutable fields that callers assign
 * and read directly. Every field starts out null, so a new instance delivers nothing until
 * listeners are set. Only the input listener has a presence check.
 */
package com.baidu.bdlayout.api.core;

import com.baidu.bdlayout.api.core.listener.OnCoreEventListener;
import com.baidu.bdlayout.api.core.listener.OnCoreFileListener;
import com.baidu.bdlayout.api.core.listener.OnCoreInputListener;
import com.baidu.bdlayout.api.core.listener.OnCoreOpenListener;
import com.baidu.bdlayout.api.core.listener.OnCorePageDataListener;
import com.baidu.bdlayout.api.core.listener.OnCoreReaderListener;

/**
 * Core 层监听器聚合。
 */
public class CoreListeners {

    public OnCoreInputListener inputListener;
    public OnCoreEventListener eventListener;
    public OnCoreOpenListener openListener;
    public OnCoreFileListener fileListener;
    public OnCoreReaderListener readerListener;
    public OnCorePageDataListener pageDataListener;

    /**
     * Setting these two to null only restates the field defaults; the other four are also null
     * after construction.
     */
    public CoreListeners() {
        inputListener = null;
        eventListener = null;
    }

    /**
     * Whether a core input listener is registered.
     *
     * @return true when a listener exists
     */
    public boolean hasInputListener() {
        // Call this before invoking the input listener, because nothing guarantees that one was
        // ever assigned.
        return this.inputListener != null;
    }
}
