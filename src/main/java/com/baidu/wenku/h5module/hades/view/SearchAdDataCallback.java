/*
 * Receives the loaded search-ad dialog model, or a failure notice with no details when loading
 * fails.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.wenku.h5module.hades.entity.SearchAdDownloadResourceModel;

public interface SearchAdDataCallback {
    void fetchedSearchAdDialogData(SearchAdDownloadResourceModel dialogModel);

    void onLoadFail();
}
