// Stand-in for the maker's in-app event bus (com.baidu.android.app.event): a subscriber's callback.
package com.baidu.android.app.event;

public interface Subscriber<T> {
    void onEvent(T event);
}
