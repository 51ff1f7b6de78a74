/*
 * Callbacks for starting an animation and redrawing from an ObjectDetectBean.ResultBean.
 */
package com.baidu.wenku.digitalfax.view;

import com.baidu.wenku.digitalfax.model.bean.ObjectDetectBean;

/**
 * @describe object detection view
 */
public interface ObjectDetectView {
    void startAnim();

    void refreshBitmap(ObjectDetectBean.ResultBean resultBean);
}
