package com.baidu.wenku.digitalfax.model.bean;

import java.io.Serializable;

/**
 * 图像主体检测结果：主体在图片中的位置（像素）
 */
public class ObjectDetectBean implements Serializable {
    public ResultBean result;

    public static class ResultBean implements Serializable {
        public int left;
        public int top;
        public int width;
        public int height;
    }
}
