package com.baidu.questionquery.model.bean;

import java.io.Serializable;

/**
 * 拍照搜题的图片识别结果：图片 id 与识别出的文字
 */
public class QueryImageInfoBean implements Serializable {
    public ImageInfo imageInfo;

    public static class ImageInfo implements Serializable {
        public String photoId;
        public String query;
    }
}
