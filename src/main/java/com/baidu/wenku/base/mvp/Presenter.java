/*
 * Presenter contract with a single teardown callback.
 */
package com.baidu.wenku.base.mvp;

public interface Presenter {
    void onDestroy();
}
