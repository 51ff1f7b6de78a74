// Stands in for the ad download SDK's presenter contract (com.baidu.searchbox.ad.download.IDownloadPresenter):
// a presenter of one ad download, whose listener hears when its download is marked checked.
package com.baidu.searchbox.ad.download;

import com.baidu.searchbox.ad.download.data.AdDownloadData;

public interface IDownloadPresenter<MODEL> {

    interface DownloadChangeListener {
        void onCheckedChanged(boolean checked, AdDownloadData data);
    }
}
