/*
 * Callbacks a view implements to receive results: two KnowledgeBaikeBean results, a doc list, a
 * more-docs flag with its click bean, and two empty-state signals.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.callback;

import com.baidu.wenku.newscanmodule.bean.KnowledgeBaikeBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDetaiClickBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDocBean;

import java.util.List;

public interface WordDetailView {
    void onBaikeDataReturn(KnowledgeBaikeBean bean);

    void onTranslateDataReturn(KnowledgeBaikeBean bean);

    void onDocDataReturn(List<KnowledgeDocBean.DataBean.DocListBean> docBeans);

    void onHasDocs(boolean hasMore, KnowledgeDetaiClickBean docsClickBean);

    void onEmptyDocData(); // 无doc展示

    void onEmptyLayoutShow();
}
