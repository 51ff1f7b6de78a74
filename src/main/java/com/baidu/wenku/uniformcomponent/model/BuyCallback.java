package com.baidu.wenku.uniformcomponent.model;

/**
 * Reports the state of the buy dialog; 2 means the dialog has closed.
 */
public interface BuyCallback {
    void onCallback(int state);
}
