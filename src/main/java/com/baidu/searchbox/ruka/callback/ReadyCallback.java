/*
 * Contract for an object that reports readiness and can be reset.
 */
package com.baidu.searchbox.ruka.callback;

public interface ReadyCallback {
    boolean isReady();

    void reset();
}
