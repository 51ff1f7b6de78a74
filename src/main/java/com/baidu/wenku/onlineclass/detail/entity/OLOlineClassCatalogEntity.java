/*
 * Serializable holder for two description strings and an image URL, read directly as public
 * fields.
 */
package com.baidu.wenku.onlineclass.detail.entity;

import java.io.Serializable;

/**
 * 课程体系Entity
 */
public class OLOlineClassCatalogEntity implements Serializable{

    public String desc1;
    public String desc2;
    public String imgUrl;
    
}
