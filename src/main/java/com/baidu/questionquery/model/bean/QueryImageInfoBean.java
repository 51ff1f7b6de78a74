package com.baidu.questionquery.model.bean;

/**
 * Answer of the image cover-word request, filled by fastjson: the photo id and the query text read
 * from the picture.
 */
public class QueryImageInfoBean {
    public ImageInfo imageInfo;

    public static class ImageInfo {
        public String photoId;
        public String query;
    }
}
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
