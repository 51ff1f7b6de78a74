/*
 * Fetches the resource-pack list for a reader and shows it in a footer container through one
 * shared manager instance. loadCorpus hands readerParams to a new CorpusListLoader. When a list
 * arrives, it clears the parent and adds a fresh ReaderFooterCorpusView, then sets night mode and
 * the data. On error it only clears the parent. No state is kept between calls.
 */
package com.baidu.wenku.wkcorpus.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.wkcorpus.manager.model.CorpusBean;
import com.baidu.wenku.wkcorpus.manager.model.CorpusListLoader;
import com.baidu.wenku.wkcorpus.widget.ReaderFooterCorpusView;

import java.util.List;

/**
 * 功能：书尾资料包管理
 */
public class CorpusFooterManager {

    public static CorpusFooterManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and thread-safely by class loading.
     */
    private static class SingletonHolder {
        public static final CorpusFooterManager instance = new CorpusFooterManager();

        public static CorpusFooterManager getInstance() {
            return instance;
        }
    }

    /**
     * 加载当前资料包数据
     */
    public void loadCorpus(final Context context, String readerParams, final ViewGroup parent, final boolean isNightModel) {
        CorpusListLoader loader = new CorpusListLoader();
        loader.loadCorpusList(readerParams, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                if (object != null) {
                    // Clearing happens before the finishing check, so a closing Activity is left
                    // with an empty container instead of stale views.
                    parent.removeAllViews();
                    if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    ReaderFooterCorpusView corpusView = new ReaderFooterCorpusView(context);
                    parent.addView(corpusView);

                    corpusView.setNightMode(isNightModel);
                    // The cast relies on the loader, which calls onSuccess only with a non-empty
                    // List of CorpusBean.
                    corpusView.setData((List<CorpusBean>) object);
                }
            }

            @Override
            public void onError(int statusCode, Object object) {
                // Any failure leaves the footer empty rather than showing an earlier list.
                parent.removeAllViews();
            }
        });
    }
}
