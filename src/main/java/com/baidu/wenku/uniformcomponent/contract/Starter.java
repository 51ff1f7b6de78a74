/*
 * A single no-argument start() hook for a component to implement.
 */
package com.baidu.wenku.uniformcomponent.contract;

public interface Starter {
    void start();
}
