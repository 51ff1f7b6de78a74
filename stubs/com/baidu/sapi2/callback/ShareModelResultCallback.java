// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.share.ShareStorage;

import java.util.List;

public interface ShareModelResultCallback {
    void onSuccess(List<ShareStorage.StorageModel> models);

    void onFailure(int errorCode, String errorMsg);
}
