package com.baidu.searchbox.feed.template.appdownload;

import com.baidu.searchbox.ad.download.data.AdDownloadData;

/**
 * 下载按钮点击回调：点击 id（切换前后的状态）、点击区域与下载数据
 */
public interface DownloadStatusListener {
    void onClick(String clickId, String clickArea, AdDownloadData adDownloadData);
}
