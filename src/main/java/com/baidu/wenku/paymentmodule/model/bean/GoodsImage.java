/*
 * Plain holder for three public image URL strings, null until assigned.
 */
package com.baidu.wenku.paymentmodule.model.bean;

public class GoodsImage {

    public String thumbnailUrl;

    public String previewUrl;

    public String imgUrl;

}
