// Stand-in for the ad download SDK's RealViewProvider (com.baidu.searchbox.ad.download): the view a
// download presenter drives (tagged with its download, told when the app's state changes).
package com.baidu.searchbox.ad.download;

import com.baidu.searchbox.ad.download.data.AdDownloadExtra;

public interface RealViewProvider<T> {
    void setViewTag(Object tag);

    Object getViewTag();

    T getRealView();

    void onAppStateChange(AdDownloadExtra.STATUS status);
}
