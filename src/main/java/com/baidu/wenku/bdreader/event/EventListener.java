/*
 * Callback the bus invokes, while holding its lock, for each matching message.
 */
package com.baidu.wenku.bdreader.event;

public interface EventListener {

    public void onEvent(EventMessage message);
}
