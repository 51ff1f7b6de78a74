/*
 * Drives one tab of push news. Both loads fetch through NewsListModel.loadPushNews with the tab id
 * and pass the list to PushNewsMsgView. A tapped push item routes to its URL with the same source
 * marker that the plain list uses. Results reach the view only if it is still set when the
 * callback runs.
 */
package com.baidu.wenku.newscentermodule.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.newscentermodule.listener.PushNewsListListener;
import com.baidu.wenku.newscentermodule.model.dao.NewsListModel;
import com.baidu.wenku.newscentermodule.model.entity.PushNewsEntity;
import com.baidu.wenku.newscentermodule.view.callback.PushNewsMsgView;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class PushNewsPresenter {
    public PushNewsMsgView view;
    public NewsListModel model;

    public PushNewsPresenter(PushNewsMsgView view) {
        this.view = view;
        this.model = new NewsListModel();
    }

    /**
     * loadData and loadMore make the same model call with no page argument; they differ only in
     * sending results to initLoadMsg or loadMoreMsg.
     */
    public void loadData(int tabId) {
        model.loadPushNews(new PushNewsListListener() {
            @Override
            public void onPushNewsLoaded(int totalCount, List<PushNewsEntity> newsList) {
                if (view != null) {
                    view.initLoadMsg(newsList);
                }
            }
        }, tabId);
    }

    public void loadMore(int tabId) {
        model.loadPushNews(new PushNewsListListener() {
            @Override
            public void onPushNewsLoaded(int totalCount, List<PushNewsEntity> newsList) {
                if (view != null) {
                    view.loadMoreMsg(newsList);
                }
            }
        }, tabId);
    }

    public void openPushNews(Activity activity, PushNewsEntity pushNewsEntity) {
        // A null item, a null or finishing activity, or an empty routerUrl leaves the tap with no
        // effect, and no click statistic is logged here.
        if (pushNewsEntity != null && activity != null && !activity.isFinishing()) {
            String url = pushNewsEntity.routerUrl;
            if (!TextUtils.isEmpty(url)) {
                ServiceLocator.getInstance().getAppService().route(activity, url +"&fromtype=116");
            }
        }
    }
}
