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
