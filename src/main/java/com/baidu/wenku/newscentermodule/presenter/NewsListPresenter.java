/*
 * Drives the plain news list. It loads the first page and later pages through NewsListModel and
 * passes each result list to NewsMsgView. It marks messages read and recounts unread ones in a
 * TaskExecutor2 task, and routes a tapped item to its URL while logging the item's position.
 * Callbacks read the view field when results arrive, so a view cleared with setView(null) gets
 * nothing.
 */
package com.baidu.wenku.newscentermodule.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.newscentermodule.listener.NewsListListener;
import com.baidu.wenku.newscentermodule.model.dao.NewsDao;
import com.baidu.wenku.newscentermodule.model.dao.NewsListModel;
import com.baidu.wenku.newscentermodule.model.entity.NewsEntity;
import com.baidu.wenku.newscentermodule.view.callback.NewsMsgView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class NewsListPresenter {
    public NewsMsgView view;
    public NewsListModel model;

    public NewsListPresenter(NewsMsgView view) {
        this.view = view;
        this.model = new NewsListModel();
    }

    public void setView(NewsMsgView view) {
        this.view = view;
    }

    /**
     * The first load goes to initLoadMsg and loadMore goes to loadMoreMsg; neither uses totalCount
     * from the listener.
     */
    public void loadData() {
        model.loadNewsList(new NewsListListener() {
            @Override
            public void onNewsLoaded(int totalCount, List<NewsEntity> newsList) {
                if (view != null) {
                    view.initLoadMsg(newsList);
                }
            }
        });
    }

    public void loadMore(int page) {
        model.loadNewsPage(page, new NewsListListener() {
            @Override
            public void onNewsLoaded(int totalCount, List<NewsEntity> newsList) {
                if (view != null) {
                    view.loadMoreMsg(newsList);
                }
            }
        });
    }

    /**
     * Inside one task, the read flags for uid are set before the unread recount, so the count sees
     * them; the recount uses getUid, not the uid argument.
     */
    public void updateNewsForUser(final String uid) {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                //更新当前消息列表已读情况
                NewsDao.getInstance().markRead(uid);
                // 同步当前用户未读消息数据
                NewsDao.getInstance().countUnread(getUid());
            }
        });
    }

    /**
     * Falls back to "0" when no one is logged in or the account service returns an empty uid, so
     * the result is never empty.
     */
    private String getUid() {
        boolean login = ServiceLocator.getInstance().getAccountService().isLogin();
        String result = "0";
        if (login) {
            String uid = ServiceLocator.getInstance().getAccountService().getUid();
            if (!TextUtils.isEmpty(uid)) {
                result = uid;
            }
        }
        return result;
    }

    public void openNewsItem(Activity activity, NewsEntity newsEntity, int pos) {
        if (newsEntity != null && activity != null && !activity.isFinishing()) {
            String url = newsEntity.routeUrl;
            if (!TextUtils.isEmpty(url)) {
                // Appends the source marker as a further query parameter, e.g. "page?id=7" becomes
                // "page?id=7&fromtype=116"; an empty URL skips both the route and the statistic.
                ServiceLocator.getInstance().getAppService().route(activity, url +"&fromtype=116");
                // Logs the click with the item's list position, and only after a route was
                // requested.
                CtjManager.getInstance().
                        addAct("50640", "act_id",
                                "50640", "pos", pos);
            }
        }
    }
}
