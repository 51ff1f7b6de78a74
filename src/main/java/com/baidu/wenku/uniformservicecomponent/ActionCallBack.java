package com.baidu.wenku.uniformservicecomponent;

/**
 * Called once the requested action has been done.
 */
public interface ActionCallBack {
    void call();
}
