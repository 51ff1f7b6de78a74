/*
 * Wraps one call that refreshes the manager's intercept setting with a requested status, so the
 * call can be handed to a task executor.
 */
package com.baidu.wenku.bdreader.book;

public class ApplySettingTask implements Runnable {
    public final DocReadInterceptManager manager;
    public final boolean enable;

    public ApplySettingTask(DocReadInterceptManager manager, boolean enable) {
        this.manager = manager;
        this.enable = enable;
    }

    @Override
    public void run() {
        DocReadInterceptManager.applyInterceptSetting(manager, enable);
    }
}
