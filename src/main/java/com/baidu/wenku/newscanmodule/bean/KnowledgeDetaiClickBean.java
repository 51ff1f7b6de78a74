package com.baidu.wenku.newscanmodule.bean;

import java.io.Serializable;

/**
 * Marks that an entity word has documents; handed to the view when the docs entry is shown.
 */
public class KnowledgeDetaiClickBean implements Serializable {
    /**
     * 是否显示查看文档的提示
     */
    public boolean isShowTips;
}
