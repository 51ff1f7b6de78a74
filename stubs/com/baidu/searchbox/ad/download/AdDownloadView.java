// Stands in for the ad download SDK's view contract (com.baidu.searchbox.ad.download.AdDownloadView):
// the view a download presenter drives, tagged with the download it shows.
package com.baidu.searchbox.ad.download;

public interface AdDownloadView {
    Object getViewTag();
}
