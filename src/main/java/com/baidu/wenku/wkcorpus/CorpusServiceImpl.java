/*
 * Implements the corpus navigator by delegating each call. The detail page opens through
 * CorpusDetailActivity's static starter. The footer view is loaded into the given root by the
 * CorpusFooterManager singleton.
 */
package com.baidu.wenku.wkcorpus;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.wenku.uniformbusinesscomponent.CorpusNavigator;
import com.baidu.wenku.wkcorpus.detail.CorpusDetailActivity;
import com.baidu.wenku.wkcorpus.manager.CorpusFooterManager;

/**
 * @description 语料服务接口
 */
public class CorpusServiceImpl implements CorpusNavigator {

    @Override
    public void startCorpusDetailActivity(Context context, String bookId) {
        CorpusDetailActivity.startCorpusDetailActivity(context, bookId);
    }

    @Override
    public void showCorpusView(Context context, String bookId, ViewGroup root, boolean isEnd) {
        CorpusFooterManager.getInstance().loadCorpus(context, bookId, root, isEnd);
    }
}
