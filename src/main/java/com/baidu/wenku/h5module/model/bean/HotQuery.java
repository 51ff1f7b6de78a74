package com.baidu.wenku.h5module.model.bean;

import java.io.Serializable;

/**
 * 搜索热词, "hotword" 列表中的一项; content 为热词文本
 */
public class HotQuery implements Serializable {
    public String content;
}
