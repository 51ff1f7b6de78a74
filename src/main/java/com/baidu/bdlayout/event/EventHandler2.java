/*
 * Contract for handlers registered with EventDispatcher2, called with the event type and its
 * context object.
 */
package com.baidu.bdlayout.event;

public interface EventHandler2 {
    // 事件通知
    void onEvent(int eventType, Object contextData);
}
