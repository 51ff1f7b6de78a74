/*
 * Keeps a list of (type, handler) pairs and calls each handler registered for a type when that
 * type is dispatched. Every list access is guarded by the shared mLock monitor, so registration,
 * removal and dispatch from different threads are serialized.
 */
package com.baidu.bdlayout.event;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher2 {

    public byte[] mLock = new byte[0];
    public List<ListenerEntry> mListeners;


    public EventDispatcher2() {
        mListeners = new ArrayList<ListenerEntry>();
    }

    public void addEventHandler(int type, EventHandler2 listener) {
        if (listener == null) {
            return;
        }
        synchronized (mLock) {
            // A pair already present is ignored, so a handler added twice for one type is still
            // called once per dispatch.
            for (ListenerEntry entry :mListeners) {
                if (type == entry.mType && listener.equals(entry.listener)) {
                    return;
                }
            }
            mListeners.add(new ListenerEntry(type, listener));
        }
    }

    public void removeEventHandler(int type, EventHandler2 listener) {
        if (listener == null) {
            return;
        }
        synchronized (mLock) {
            for (ListenerEntry entry :mListeners) {
                if (type == entry.mType && listener.equals(entry.listener)) {
                    // Returning right after the remove keeps the for-each iterator from advancing
                    // past a structural change.
                    mListeners.remove(entry);
                    return;
                }
            }
        }
    }

    public void removeAll() {
        synchronized (mLock) {
            mListeners.clear();
        }
    }

    public void dispatchEvent(int type, Object obj) {
        synchronized (mLock) {
            // Iterating over a copy lets a handler add or remove handlers inside onEvent, since
            // the lock is reentrant, without breaking the loop.
            for (ListenerEntry entry : new ArrayList<ListenerEntry>(mListeners)) {
                if (type == entry.mType) {
                    entry.listener.onEvent(type, obj);
                }
            }
        }
    }

    private class ListenerEntry {
        public int mType;
        public EventHandler2 listener;

        public ListenerEntry(int type,  EventHandler2 listener) {
            mType = type;
            this.listener = listener;
        }
    }
}
