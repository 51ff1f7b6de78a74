/*
 * Contract for a screen that receives UploadState items one at a time or as a list, including an
 * initial list, and can show a confirm dialog.
 */
package com.baidu.wenku.findanswer.upload.view;

import com.baidu.wenku.findanswer.upload.data.model.UploadState;

import java.util.List;

public interface ImageListView {
    void notifySingleData(UploadState data);
    void notifyImageList(List<UploadState> dataList);
    /**
     * 提示框
     */
    void showConfirmDialog();
    void initDataReady(List<UploadState> dataList);
}
