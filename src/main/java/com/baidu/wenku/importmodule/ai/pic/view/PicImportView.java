package com.baidu.wenku.importmodule.ai.pic.view;

import com.baidu.wenku.importmodule.ai.pic.model.ImageCropBean;

import java.util.List;

/**
 * Callbacks for the picture import flow. Crop results arrive as ImageCropBean items together with
 * a status code.
 */
public interface PicImportView {

    /**
     * @param page       页码
     * @param start      起始位置
     * @param end        终止位置
     */
    void startEditActivity(int page, int start, int end);

    /**
     * @param bitmapList 数据回调
     * @param status     处理状态
     */
    void onDataReturn(List<ImageCropBean> bitmapList, int status);

    //添加图库
    void addGalleryImage(ImageCropBean imageCropModel);

    void setProgressText();

    void onRecognitionFailed(boolean status);
}
