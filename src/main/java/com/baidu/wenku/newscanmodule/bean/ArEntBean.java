package com.baidu.wenku.newscanmodule.bean;

import java.io.Serializable;

/**
 * An entity word found in the picture, with its box and the distance of its center from the
 * center of the view.
 */
public class ArEntBean implements Serializable {
    public String uuid;
    /**
     * 命中的文字
     */
    public String name;
    public String entName;
    public float leftPos;
    public float rightPos;
    public float topPos;
    public float bottomPos;
    public float centerDistance;
    /**
     * 在预览图上的位置
     */
    public float leftPicPos;
    public float rightPicPos;
    public float topPicPos;
    public float bottomPicPos;
}
