/*
 * Wraps an EventDispatcher2 and adds the option of delivering events later on the Android main
 * thread. When sendEvent is called with async true, it posts a PostedEvent to a Handler bound to
 * the main Looper, and that event's run dispatches through the host's dispatcher. Otherwise, and
 * in dispatchEvent, handlers run at once on the caller's thread. The Handler is static, so all
 * hosts share it.
 */
package com.baidu.bdlayout.event;

import android.os.Handler;
import android.os.Looper;

public class EventHost {

    public static Handler mHandler;
    public EventDispatcher2 mEventDispatcher;

    static {
        // Created once at class load, and getMainLooper lets posting work from any thread, even
        // one without its own Looper.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public EventHost() {
        mEventDispatcher = new EventDispatcher2();
    }

    public void addEventHandler(int type, EventHandler2 listener) {
        if (mEventDispatcher != null) {
            mEventDispatcher.addEventHandler(type, listener);
        }
    }

    public void removeEventHandler(int type, EventHandler2 listener) {
        if (mEventDispatcher != null) {
            mEventDispatcher.removeEventHandler(type, listener);
        }
    }

    public void removeAll() {
        if (mEventDispatcher != null) {
            mEventDispatcher.removeAll();
        }
    }

    public void sendEvent(int type, Object contextData, boolean async) {
        if (mEventDispatcher != null) {
            if (async) {
                // The handler list is read when the runnable runs, not when it is posted, so
                // handlers removed in between are not called.
                mHandler.post(new PostedEvent(this, type, contextData));
            } else {
                mEventDispatcher.dispatchEvent(type, contextData);
            }
        }
    }

    public void dispatchEvent(int type, Object contextData) {
        if (mEventDispatcher != null) {
            mEventDispatcher.dispatchEvent(type, contextData);
        }
    }

    public static EventDispatcher2 getEventDispatcher(EventHost eventHost) {
        return eventHost.mEventDispatcher;
    }

    // 在主线程上分发异步发送的事件
    private static class PostedEvent implements Runnable {
        private final EventHost host;
        private final int eventType;
        private final Object data;

        private PostedEvent(EventHost host,
                            int eventType, Object data) {
            this.host = host;
            this.eventType = eventType;
            this.data = data;
        }

        @Override
        public void run() {
            EventHost.getEventDispatcher(host).dispatchEvent(eventType, data);
        }
    }

}
