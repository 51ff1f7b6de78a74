/*
 * No-op share lifecycle hooks for dismiss, visibility change and reset; subclasses override only
 * the ones they need.
 */
package com.baidu.wenku.shareservicecomponent.listener;

/**
 * 默认空实现，子类按需覆盖
 */
public class ShareActions {

    public void onDismiss() {
    }

    public void onVisibilityChanged(boolean visible, boolean byUser) {
    }

    public void onReset() {
    }
}
