package com.baidu.wenku.newscanmodule.knowledgepic.listener;

/**
 * Ar识别图层
 **/
public interface ArKnowledgeItemClickListener {
    /**
     * item点击
     */
    void onItemClick(float x, float y);
}
