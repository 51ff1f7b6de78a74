/*
 * Callback for knowledge detail loading results: an encyclopedia bean, a document list, an empty
 * layout, or empty document data.
 */
package com.baidu.wenku.newscanmodule.knowledgedetail.view.callback;

import com.baidu.wenku.newscanmodule.bean.KnowledgeBaikeBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDocBean;

import java.util.List;

public interface KnowledgeDataListener {
	void onBaikeDataReturn(KnowledgeBaikeBean bean);
	void onDocDataReturn(List<KnowledgeDocBean.DataBean.DocListBean> beanList);

	void onEmptyLayoutShow();

	void onEmptyDocData();
}
