/*
 * Reports whether MAC reading is enabled and whether the app is in the foreground.
 */
package com.baidu.searchbox.common.security.status;

public interface SecurityStatusProvider {

    /**
     * 判断获取mac的功能是否启用
     */
    boolean isAvailable();

    /**
     * 判断应用是否处于前台状态
     */
    boolean isForeground();

}
