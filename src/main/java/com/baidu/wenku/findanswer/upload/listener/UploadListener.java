/*
 * Declares callbacks for UploadState entries added singly, removed, or added together as a list.
 */
package com.baidu.wenku.findanswer.upload.listener;

import com.baidu.wenku.findanswer.upload.data.model.UploadState;

import java.util.List;

public interface UploadListener {
    void onItemAdded(UploadState uploadState);

    void onItemRemoved(UploadState uploadState);

    void onItemsAdded(List<UploadState> list);
}
