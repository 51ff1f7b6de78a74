/*
 * Singleton that routes each EventMessage to the listeners registered for its int type.
 * Registrations are (event, listener) pairs kept in insertion order. Adding an identical pair does
 * nothing, remove drops the first match, and dispatch calls the matching listeners in order. Every
 * method synchronizes on mLock, so listeners run on the dispatching thread while the lock is held.
 */
package com.baidu.wenku.bdreader.event;

import java.util.ArrayList;
import java.util.List;

public final class EventBus {

    public static EventBus instance;
    static {
        instance = new EventBus();
    }

    /**
     * Zero-length array used only as the monitor guarding mHandlers.
     */
    public byte[] mLock;
    public List<Registration> mHandlers;

    private EventBus() {
        mLock = new byte[0];
        mHandlers = new ArrayList<Registration>();
    }

    public static EventBus getInstance() {
        synchronized (EventBus.class) {
            return instance;
        }
    }

    public void addListener(int event, EventListener listener) {
        synchronized (mLock) {
            int size = mHandlers.size();
            Registration registration;
            for (int i = 0; i < size; i++) {
                registration = mHandlers.get(i);
                // Listeners are matched by identity, so one listener may register for several
                // event types but only once per type.
                if (registration.getEvent() == event && registration.getListener() == listener) {
                    return;
                }
            }
            registration = new Registration(event, listener);
            mHandlers.add(registration);
        }
    }

    public void removeListener(int event, EventListener listener) {
        synchronized (mLock) {
            int size = mHandlers.size();
            Registration registration = null;
            Registration r;
            for (int i = 0; i < size; i++) {
                r = mHandlers.get(i);
                if (r.getEvent() == event && r.getListener() == listener) {
                    registration = r;
                    break;
                }
            }
            if (registration != null) {
                // Registration keeps Object's identity equals, so this removes exactly the entry
                // found above.
                mHandlers.remove(registration);
            }
        }
    }

    public void clearListeners() {
        synchronized (mLock) {
            mHandlers.clear();
        }
    }

    public void dispatch(EventMessage message) {
        synchronized (mLock) {
            // Iterating a copy lets a listener add or remove registrations during onEvent, since
            // the lock is reentrant; a listener removed mid-dispatch still receives the current
            // message.
            List<Registration> handlers = new ArrayList<Registration>(mHandlers);
            int size = handlers.size();
            for (int i = 0; i < size; i++) {
                Registration registration = handlers.get(i);
                if (registration.getListener() != null && registration.getEvent() == message.getType()) {
                    registration.getListener().onEvent(message);
                }
            }
        }
    }

    private class Registration {

        public int event;
        public EventListener listener;

        public Registration(int event, EventListener listener) {
            this.event = event;
            this.listener = listener;
        }

        public int getEvent() {
            return event;
        }

        public EventListener getListener() {
            return listener;
        }
    }
}
