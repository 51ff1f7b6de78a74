package com.baidu.searchbox.feed.template.appdownload;

/**
 * 下载按钮的辅助，由展示按钮的 presenter 子类设置
 */
public class FeedDownloadHelper {

    /**
     * 下载状态切换（开始、暂停、继续）时调用，下载状态已更新、下载器尚未切换
     */
    public void onStatusSwitch() {
    }
}
