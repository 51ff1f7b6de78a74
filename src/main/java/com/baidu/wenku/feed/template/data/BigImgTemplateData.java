package com.baidu.wenku.feed.template.data;

/**
 * 大图模板的数据
 */
public class BigImgTemplateData extends CommonTemplateData {
}
