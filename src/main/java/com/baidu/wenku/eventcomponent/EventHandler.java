package com.baidu.wenku.eventcomponent;

/**
 * Receives the events that it is registered for with the EventDispatcher.
 */
public interface EventHandler {
    void onEvent(Event event);
}
