/*
 * Pages through a word overview list of a given type, 20 entries per request, and reports each
 * page to an OverViewView. mPn is the shared page counter: refreshData resets it to 0, loadMore
 * reuses its current value, and a reply advances it only when its list is non-empty. A parse error
 * and a failed request both end in onLoadFail. release clears the listener so later replies are
 * ignored.
 */
package com.baidu.wenku.rememberword.loader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.rememberword.entity.OverViewEntity;
import com.baidu.wenku.rememberword.listener.OverViewView;
import com.baidu.wenku.rememberword.request.WordListRequest;

public class WordOverviewLoader {
    /**
     * Example: a refresh requests page 0; a reply with items makes mPn 1, so the next loadMore
     * requests page 1.
     */
    private int mPn;
    private int mRn;
    private OverViewView listener;

    public WordOverviewLoader(OverViewView listener) {
        mRn = 20;
        this.listener = listener;
    }

    public void loadMore(int type) {
        requestOverview(type, false);
    }

    public void refreshData(int type) {
        mPn = 0;
        requestOverview(type, true);
    }

    public void requestOverview(final int type, final boolean refresh) {
        // mPn is read when the request is built, so two calls made before a reply arrives ask for
        // the same page.
        WordListRequest mRequest = new WordListRequest(type, mPn, mRn);
        HttpRequestManager.getInstance().getAsync(mRequest.buildUrl(), mRequest.getParams(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int errNo, String response) {
                        try {
                            JSONObject object = JSON.parseObject(response);
                            String data = object.getString("data");
                            OverViewEntity entity = JSON.parseObject(data, OverViewEntity.class);
                            if (listener != null) {
                                // Only advance the page when this page returned items
                                if (entity.list != null && entity.list.size() > 0) {
                                    mPn++;
                                    listener.onSuccess(entity, refresh);
                                }
                                // This is called even when the page was empty, so the view still
                                // learns whether to keep loading; only a hasMore value of exactly
                                // 1 counts as more.
                                listener.handleLoadMore(1 == entity.hasMore);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onLoadFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errNo, String response) {
                        if (listener != null) {
                            listener.onLoadFail();
                        }
                    }
                });
    }

    public void release() {
        listener = null;
    }
}
