/*
 * Declares two operations, cancel and release, for implementers to provide.
 */
package com.baidu.wenku.uniformbusinesscomponent.listener;

public interface Cancellable {
    void cancel();

    void release();
}
