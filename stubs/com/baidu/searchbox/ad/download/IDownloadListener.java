// Stands in for the maker's ad download SDK listener (com.baidu.searchbox.ad.download): the ad
// download engine is absent, so no download reports to it.
package com.baidu.searchbox.ad.download;

import android.net.Uri;

public interface IDownloadListener {
    default void onDownloadProgress(Uri uri, int progress) {
    }
}
