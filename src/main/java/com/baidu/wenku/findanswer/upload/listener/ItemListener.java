/*
 * Declares a callback that receives one changed UploadState.
 */
package com.baidu.wenku.findanswer.upload.listener;

import com.baidu.wenku.findanswer.upload.data.model.UploadState;

public interface ItemListener {
    void onItemChanged(UploadState uploadState);
}
