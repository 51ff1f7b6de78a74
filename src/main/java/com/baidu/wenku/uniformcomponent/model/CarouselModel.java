package com.baidu.wenku.uniformcomponent.model;

import java.io.Serializable;

/**
 * 轮播图数据.
 */
public class CarouselModel implements Serializable {

    public static class BannerItem implements Serializable {
        public String mImgUrl;
    }
}
