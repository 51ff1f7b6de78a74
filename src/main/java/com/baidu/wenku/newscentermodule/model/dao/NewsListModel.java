package com.baidu.wenku.newscentermodule.model.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscentermodule.listener.NewsListListener;
import com.baidu.wenku.newscentermodule.listener.PushNewsListListener;
import com.baidu.wenku.newscentermodule.model.entity.NewsEntity;
import com.baidu.wenku.newscentermodule.model.entity.NewsListEntity;
import com.baidu.wenku.newscentermodule.model.entity.PushNewsEntity;
import com.baidu.wenku.newscentermodule.model.entity.PushNewsListEntity;
import com.baidu.wenku.newscentermodule.model.request.NewsListRequest;
import com.baidu.wenku.newscentermodule.model.request.PushInfoRequest;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心数据：从服务端拉取新消息存入本地库，分页读本地消息，拉取推送消息
 */
public class NewsListModel {
    /**
     * 最近一次拉取到的消息时间，下次只拉取其后的消息
     */
    private static final String KEY_NEWS_TIME = "news_center_new_time";
    private static final int PAGE_SIZE = 20;

    /**
     * 推送消息下一次请求的页码
     */
    private int pushPageNum = 0;

    /**
     * 查询未读消息数，forceRemote 时先拉取新消息。listener.onSuccess 在主线程回调，状态码有未读时为 1（红点），否则为 0，数据为未读数
     */
    public static void queryUnreadStatus(boolean forceRemote, final ParamsBaseListener listener) {
        Runnable countTask = new Runnable() {
            @Override
            public void run() {
                final int count = NewsDao.getInstance().countUnread(getUid());
                if (listener != null) {
                    // The listener shows or hides views, so it runs on the UI thread.
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(count > 0 ? 1 : 0, count);
                        }
                    });
                }
            }
        };
        if (forceRemote) {
            fetchRemoteNews(countTask);
        } else {
            TaskExecutor2.executeTask(countTask);
        }
    }

    public static long getRecentNewsTime() {
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getLong(KEY_NEWS_TIME, 0L);
    }

    /**
     * 拉取新消息后读第一页
     */
    public void loadNewsList(final NewsListListener listener) {
        fetchRemoteNews(new Runnable() {
            @Override
            public void run() {
                loadNewsPage(0, listener);
            }
        });
    }

    /**
     * 读本地第 page 页（从 0 开始）未过期的消息
     */
    public void loadNewsPage(final int page, final NewsListListener listener) {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                final List<NewsEntity> list = NewsDao.getInstance().queryNews(System.currentTimeMillis() / 1000,
                        PAGE_SIZE, page * PAGE_SIZE, getUid());
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onNewsLoaded(list.size(), list);
                        }
                    }
                });
            }
        });
    }

    /**
     * 拉取下一页推送消息；失败时回调空列表
     */
    public void loadPushNews(final PushNewsListListener listener, int tabId) {
        PushInfoRequest request = new PushInfoRequest(pushPageNum);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                PushNewsListEntity entity = null;
                try {
                    JSONObject data = JSON.parseObject(response).getJSONObject("data");
                    if (data != null) {
                        entity = JSON.parseObject(data.toString(), PushNewsListEntity.class);
                    }
                } catch (Exception e) {
                    LogUtils2.e("" + e.getMessage());
                }
                if (entity != null && entity.msgList != null) {
                    pushPageNum++;
                    notifyPushNews(listener, entity.total, entity.msgList);
                } else {
                    notifyPushNews(listener, 0, new ArrayList<PushNewsEntity>());
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                notifyPushNews(listener, 0, new ArrayList<PushNewsEntity>());
            }
        });
    }

    private void notifyPushNews(final PushNewsListListener listener, final int total, final List<PushNewsEntity> list) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushNewsLoaded(total, list);
                }
            }
        });
    }

    /**
     * 拉取上次时间之后的消息存入本地库（广播消息存在 uid "0" 下），之后在后台线程运行 next
     */
    private static void fetchRemoteNews(final Runnable next) {
        NewsListRequest request = new NewsListRequest(String.valueOf(getRecentNewsTime()));
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, final String response) {
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject data = JSON.parseObject(response).getJSONObject("data");
                            NewsListEntity entity = data == null ? null
                                    : JSON.parseObject(data.toString(), NewsListEntity.class);
                            if (entity != null) {
                                NewsDao.getInstance().saveNews(entity.msgList, "0");
                                String uid = getUid();
                                if (!"0".equals(uid)) {
                                    NewsDao.getInstance().saveNews(entity.msgList, uid);
                                }
                                if (!TextUtils.isEmpty(entity.newTime)) {
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                                            .putLong(KEY_NEWS_TIME, Long.parseLong(entity.newTime));
                                }
                            }
                        } catch (Exception e) {
                            LogUtils2.e("" + e.getMessage());
                        }
                        next.run();
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String response) {
                TaskExecutor2.executeTask(next);
            }
        });
    }

    /**
     * 登录用户的 uid，未登录为 "0"
     */
    private static String getUid() {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            String uid = ServiceLocator.getInstance().getAccountService().getUid();
            if (!TextUtils.isEmpty(uid)) {
                return uid;
            }
        }
        return "0";
    }
}
