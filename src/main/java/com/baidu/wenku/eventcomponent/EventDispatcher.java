/*
 * A process-wide publish/subscribe hub keyed by integer event type. It keeps two independent
 * registries, one for general handlers and one for H5 handlers, and each has its own add, remove
 * and send method and its own lock. Every registered handler whose type matches an event gets it
 * through onEvent, synchronously on the sender's thread. Calls on one registry are serialized by
 * that registry's lock, so the two registries never block each other.
 */
package com.baidu.wenku.eventcomponent;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher {

    private final static String TAG = "EventDispatcher";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lazy
     * check.
     */
    private static EventDispatcher sInstance = new EventDispatcher();

    /**
     * Empty arrays used only as monitor objects: mLock guards mHandlers and mh5Lock guards
     * mH5Handlers.
     */
    private byte[] mLock;
    private byte[] mh5Lock;

    private List<Handler> mHandlers;
    private List<Handler> mH5Handlers;

    /**
     * A registration entry pairing one event type with one handler. The same handler may appear in
     * several entries, one for each type.
     */
    private class Handler {
        private int event;
        private EventHandler handler;

        public Handler(int event, EventHandler handler) {
            this.event = event;
            this.handler = handler;
        }

        public int getEvent() {
            return event;
        }

        public EventHandler getHandler() {
            return handler;
        }
    }

    private EventDispatcher(){
        mLock = new byte[0];
        mh5Lock = new byte[0];

        mHandlers = new ArrayList<Handler>();
        mH5Handlers = new ArrayList<EventDispatcher.Handler>();
    }

    public static EventDispatcher getInstance() {
        synchronized (EventDispatcher.class) {
            return sInstance;
        }
    }

    public void addEventHandler(int event, EventHandler handler) {
        synchronized (mLock) {
            int size = mHandlers.size();
            for (int i = 0; i < size; i++) {
                Handler tmp = mHandlers.get(i);
                // Duplicates are matched by event type and handler identity (==). Registering the
                // same pair twice keeps one entry, but a distinct handler object that is equal by
                // value is added again.
                if (tmp.getEvent() == event && tmp.getHandler() == handler) {
                    return;
                }
            }

            Handler typeHandler = new Handler(event, handler);
            mHandlers.add(typeHandler);
        }
    }

    public void addH5EventHandler(int event, EventHandler handler) {
        synchronized (mh5Lock) {
            int size = mH5Handlers.size();
            for (int i = 0; i < size; i++) {
                Handler tmp = mH5Handlers.get(i);
                if (tmp.getEvent() == event && tmp.getHandler() == handler) {
                    return;
                }
            }

            Handler typeHandler = new Handler(event, handler);
            mH5Handlers.add(typeHandler);
        }
    }

    public void removeEventHandler(int event, EventHandler handler) {
        synchronized (mLock) {
            Handler typeHandler = null;
            int size = mHandlers.size();
            for (int i = 0; i < size; i++) {
                Handler tmp = mHandlers.get(i);
                // Only the first matching entry is removed; since add blocks duplicate pairs,
                // there is at most one. Removing a pair that was never registered does nothing.
                if (tmp.getEvent() == event && tmp.getHandler() == handler) {
                    typeHandler = tmp;
                    break;
                }
            }

            if (typeHandler != null) {
                mHandlers.remove(typeHandler);
            }
        }
    }

    public void removeh5EventHandler(int event, EventHandler handler) {
        synchronized (mh5Lock) {
            Handler typeHandler = null;
            int size = mH5Handlers.size();
            for (int i = 0; i < size; i++) {
                Handler tmp = mH5Handlers.get(i);
                if (tmp.getEvent() == event && tmp.getHandler() == handler) {
                    typeHandler = tmp;
                    break;
                }
            }

            if (typeHandler != null) {
                mH5Handlers.remove(typeHandler);
            }
        }
    }

    public void sendEvent(Event event) {
        // Handlers run while mLock is held, so add or remove calls from other threads wait until
        // dispatch ends. A handler that calls add or remove on the same thread re-enters the lock.
        synchronized (mLock) {
            // If any handler throws, the catch below ends dispatch for this event, so later
            // handlers miss it, and the exception is discarded.
            try {
                // The handlers are copied first, so one added or removed during dispatch does not
                // change who gets this event.
                List<Handler> handlers = new ArrayList<Handler>(mHandlers);
                int size = handlers.size();
                for (int i = 0; i < size; i++) {
                    Handler typeHandler = handlers.get(i);
                    // Entries with a null handler are skipped, and an event whose type has no
                    // entries reaches no one.
                    if (typeHandler.getHandler() != null && typeHandler.getEvent() == event.getType()) {
                        typeHandler.getHandler().onEvent(event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void sendh5Event(Event event) {
        synchronized (mh5Lock) {
            try {
                List<Handler> handlers = new ArrayList<Handler>(mH5Handlers);
                int size = handlers.size();
                for (int i = 0; i < size; i++) {
                    Handler typeHandler = handlers.get(i);
                    if (typeHandler.getHandler() != null && typeHandler.getEvent() == event.getType()) {
                        typeHandler.getHandler().onEvent(event);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
