/*
 * Singleton repository that gathers answer details, favorite-status queries, answer searches,
 * classify data and class-list searches behind one object, handing each request to one of three
 * data objects it builds once. Most methods wrap the caller's callback so success arrives with
 * code 0 and failure with code 5 and a fixed message, dropping the underlying code and payload.
 * The favorite-status methods also hop onto the UI thread through TaskExecutor2 before calling
 * back. fetchSearchInfoPaged is the stateful path: it fills the two shared page maps, fires one
 * query per page and reports success only once every page is marked done. The post methods
 * broadcast ids through the global EventDispatcher.
 */
package com.baidu.wenku.onlineclass.base.data.repository;

import android.text.TextUtils;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.findanswer.base.data.favorite.model.AnswerFavoriteApi;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.onlineclass.base.data.answer.AnswerDataSource;
import com.baidu.wenku.onlineclass.base.data.request.SearchParams;
import com.baidu.wenku.onlineclass.base.data.search.remote.SearchFetcher;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OnlineClassRepository {
    public AnswerFavoriteApi answerModel;
    public AnswerDataSource onlineClassSource;
    /**
     * Done flags for fetchSearchInfoPaged, keyed by the 1-based position of each page's first id
     * (1, 21, 41, …), so a key also tells where its slice starts.
     */
    public ConcurrentHashMap<Integer, Boolean> pageLoaded;
    /**
     * Answer ids of each page under the same keys as pageLoaded; the query loop in
     * fetchSearchInfoPaged walks this map, so its key set decides which pages are requested.
     */
    public ConcurrentHashMap<Integer, List<String>> pageBookIds;
    public SearchFetcher searchModel;

    /**
     * The holder class is initialised only on the first getInstance call, and the JVM's
     * class-initialisation rules make that single construction thread-safe without explicit
     * locking.
     */
    private static class SingletonHolder {
        public static OnlineClassRepository INSTANCE = new OnlineClassRepository();
    }

    public static OnlineClassRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private OnlineClassRepository() {
        this.pageLoaded = new ConcurrentHashMap<>();
        this.pageBookIds = new ConcurrentHashMap<>();
        this.onlineClassSource = new AnswerDataSource();
        this.answerModel = new AnswerFavoriteApi();
        this.searchModel = new SearchFetcher();
    }

    public void fetchAnswerItem(final String bookId, final String docId, final ResultCallback resultCallback) {
        // The whole lookup runs as a background task; callbacks from getAnswerDetail are passed on
        // directly rather than posted to the UI thread, unlike the favorite methods below.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                // An empty or null bookId skips the request entirely, so the caller's callback is
                // never invoked in that case.
                if (!TextUtils.isEmpty(bookId)) {
                    AnswerItemEntity answerItemEntity = new AnswerItemEntity();
                    answerItemEntity.bookId = bookId;
                    OnlineClassRepository.this.onlineClassSource.getAnswerDetail(answerItemEntity, new ResultCallback() {
                        @Override
                        public void onSuccess(int i, Object obj) {
                            // A result that is not an AnswerItemEntity is routed through onError,
                            // so the caller sees the same code 5 failure as a network error.
                            if (obj == null || !(obj instanceof AnswerItemEntity)) {
                                onError(0, null);
                                return;
                            }
                            AnswerItemEntity answerItemEntity2 = (AnswerItemEntity) obj;
                            if (resultCallback != null) {
                                resultCallback.onSuccess(0, answerItemEntity2);
                            }
                        }

                        @Override
                        public void onError(int i, Object obj) {
                            if (resultCallback != null) {
                                resultCallback.onError(5, "网络请求失败");
                            }
                        }
                    });
                }
            }
        });
    }

    public void fetchAnswerInfo(AnswerItemEntity answerItemEntity, String str, final AnswerInfoCallback answerInfoCallback) {
        // A null entity returns at once without invoking the callback, so callers cannot rely on
        // always hearing back.
        if (answerItemEntity == null) {
            return;
        }
        this.answerModel.queryBookFavorite("wangke", answerItemEntity, new ResultCallback() {
            @Override
            public void onSuccess(int i, Object obj) {
                // Only a fixed message reaches the caller; whatever the favorite query returned in
                // obj is not forwarded.
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (answerInfoCallback != null) {
                            answerInfoCallback.onSuccess(0, "成功");
                        }
                    }
                });
            }

            @Override
            public void onError(int i, Object obj) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (answerInfoCallback != null) {
                            answerInfoCallback.onFailture(5, "网络请求失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as fetchAnswerInfo but queries favorite state for a single search-result answer
     * instead of a book.
     */
    public void fetchSearchItemInfo(AnswerSearchItemEntity answerSearchItemEntity, String str, final AnswerInfoCallback answerInfoCallback) {
        if (answerSearchItemEntity == null) {
            return;
        }
        this.answerModel.queryAnswerFavorite("wangke", answerSearchItemEntity, new ResultCallback() {
            @Override
            public void onSuccess(int i, Object obj) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (answerInfoCallback != null) {
                            answerInfoCallback.onSuccess(0, "成功");
                        }
                    }
                });
            }

            @Override
            public void onError(int i, Object obj) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (answerInfoCallback != null) {
                            answerInfoCallback.onFailture(5, "网络请求失败");
                        }
                    }
                });
            }
        });
    }

    public void fetchAnswerInfoList(List<AnswerItemEntity> list, String str, final AnswerInfoCallback answerInfoCallback) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // Null list elements are skipped, but a non-null entity with a null bookId still
        // contributes a null id to the query.
        ArrayList bookIds = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                bookIds.add(list.get(i).bookId);
            }
        }
        this.answerModel.queryFavoriteStatus("wangke", bookIds, new ResultCallback() {
            @Override
            public void onSuccess(int i2, Object obj) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (answerInfoCallback != null) {
                            answerInfoCallback.onSuccess(0, "成功");
                        }
                    }
                });
            }

            @Override
            public void onError(int i2, Object obj) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (answerInfoCallback != null) {
                            answerInfoCallback.onFailture(5, "网络请求失败");
                        }
                    }
                });
            }
        });
    }

    public void loadOnlineClass(String id, String type, final ResultCallback resultCallback) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // A successful call with a null payload is turned into an error, so the caller's onSuccess
        // always receives a non-null object.
        this.onlineClassSource.getUsefulData(id, type, new ResultCallback() {
            @Override
            public void onSuccess(int i, Object obj) {
                if (obj != null) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(0, obj);
                    }
                } else {
                    onError(0, null);
                }
            }

            @Override
            public void onError(int i, Object obj) {
                if (resultCallback == null) {
                    return;
                }
                resultCallback.onError(5, "网络请求失败");
            }
        });
    }

    /**
     * Splits the answer ids into pages of 20, queries each page and reports success
     * once every page has been loaded.
     */
    public void fetchSearchInfoPaged(List<AnswerSearchItemEntity> list, String str, final AnswerInfoCallback answerInfoCallback) {
        if (list == null || list.size() <= 0) {
            return;
        }
        List answerIds = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).answerId)) {
                answerIds.add(list.get(i).answerId);
            }
        }
        // Example: 45 ids give fullPages = 2 and a remainder of 5, producing keys 1 and 21 with 20
        // ids each plus key 41 with 5; 15 ids give fullPages = 0 and one page under key 1; 40 ids
        // give keys 1 and 21 and no remainder page.
        int size = answerIds.size();
        int fullPages = size / 20;
        if (fullPages <= 0 && size <= 0 && answerInfoCallback != null) {
            answerInfoCallback.onFailture(5, "网络请求失败");
            return;
        }
        // Both maps live on the singleton; a new paged fetch replaces them, so callbacks of a
        // fetch still in flight keep updating their own map.
        this.pageLoaded = new ConcurrentHashMap<>();
        this.pageBookIds = new ConcurrentHashMap<>();
        // Captured locally so this fetch's callbacks keep reading the map it created even after a
        // later call reassigns the field.
        final ConcurrentHashMap<Integer, Boolean> loaded = this.pageLoaded;
        if (fullPages == 0) {
            this.pageLoaded.put(1, false);
            // With fewer than 20 ids the whole list becomes the single page 1 without being
            // copied.
            this.pageBookIds.put(1, answerIds);
        } else {
            for (int page = 0; page < fullPages; page++) {
                this.pageLoaded.put(Integer.valueOf((page * 20) + 1), false);
                ArrayList pageIds = new ArrayList();
                for (int index = page * 20; index < (page * 20) + 20; index++) {
                    pageIds.add(answerIds.get(index));
                }
                this.pageBookIds.put(Integer.valueOf((page * 20) + 1), pageIds);
            }
            // The remainder page exists only when the id count is not a multiple of 20; its key
            // continues the 20-step sequence.
            if (fullPages > 0 && size % 20 > 0) {
                this.pageLoaded.put(Integer.valueOf((fullPages * 20) + 1), false);
                ArrayList pageIds = new ArrayList();
                for (int index = fullPages * 20; index < size; index++) {
                    pageIds.add(answerIds.get(index));
                }
                this.pageBookIds.put(Integer.valueOf((fullPages * 20) + 1), pageIds);
            }
        }
        for (Map.Entry<Integer, List<String>> entry : this.pageBookIds.entrySet()) {
            final int intValue = entry.getKey().intValue();
            // Each page's key is copied into intValue so its callback marks the right page;
            // responses may arrive in any order.
            this.answerModel.queryFavoriteStatus("wangke", entry.getValue(), new ResultCallback() {
                @Override
                public void onSuccess(int i6, Object obj) {
                    // Marks this page done under the lock. Success is reported only once
                    // no page is still marked false.
                    synchronized (OnlineClassRepository.this) {
                        loaded.put(Integer.valueOf(intValue), true);
                        if (OnlineClassRepository.this.allPagesLoaded(loaded)) {
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (answerInfoCallback != null) {
                                        answerInfoCallback.onSuccess(0, "成功");
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(int i6, Object obj) {
                    // Any failing page reports failure immediately, while the remaining pages
                    // still run and are not cancelled.
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (answerInfoCallback != null) {
                                answerInfoCallback.onFailture(5, "网络请求失败");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * True when no page is still false; an empty map also counts as complete, and a null map
     * counts as incomplete.
     */
    private boolean allPagesLoaded(Map<Integer, Boolean> map) {
        return map != null && !map.containsValue(false);
    }

    public void searchAnswers(String uid, int page, int pageSize, final AnswerSearchCallback answerSearchCallback) {
        // The page and pageSize arguments go straight to the search; on success the first count is
        // replaced by 0 while the other two counts, the list and the top card are passed through
        // unchanged.
        this.answerModel.searchAnswers("wangke", page, pageSize, new AnswerSearchCallback() {
            @Override
            public void onSuccess(int i3, int i4, int i5, List<AnswerSearchItemEntity> list, AnswerTopCardEntity answerTopCardEntity) {
                if (answerSearchCallback != null) {
                    answerSearchCallback.onSuccess(0, i4, i5, list, answerTopCardEntity);
                }
            }

            @Override
            public void onFailture(int i3, Object obj) {
                if (answerSearchCallback != null) {
                    answerSearchCallback.onFailture(5, "网络请求失败");
                }
            }
        });
    }

    public void fetchByKeyword(ResultCallback resultCallback, String str) {
        // The keyword string is passed after the wrapper, which normalises the result codes as
        // described on ClassifyDataCallback.
        this.answerModel.getClassifyData(new ClassifyDataCallback(resultCallback), str);
    }

    /**
     * Non-static inner class that adapts a caller's ResultCallback: success is forwarded with code
     * 0 and the payload untouched, and any error becomes code 5 with the fixed message.
     */
    class ClassifyDataCallback extends ResultCallback {
        final ResultCallback callback;

        ClassifyDataCallback(ResultCallback resultCallback) {
            this.callback = resultCallback;
        }

        @Override
        public void onSuccess(int i, Object obj) {
            if (this.callback != null) {
                this.callback.onSuccess(0, obj);
            }
        }

        @Override
        public void onError(int i, Object obj) {
            if (this.callback != null) {
                this.callback.onError(5, "网络请求失败");
            }
        }
    }

    /**
     * A null SearchParams returns without a callback; otherwise the caller's callback goes to the
     * fetcher unwrapped, so its codes and messages are not normalised here.
     */
    public void queryClassList(SearchParams searchParams, int pageNo, int pageSize, AnswerSearchCallback answerSearchCallback) {
        if (searchParams == null) {
            return;
        }
        this.searchModel.search(searchParams, pageNo, pageSize, answerSearchCallback);
    }

    /**
     * Same forwarding as queryClassList, with the same null guard and unwrapped callback.
     */
    public void queryClassListPaged(SearchParams searchParams, int pageNo, int pageSize, AnswerSearchCallback answerSearchCallback) {
        if (searchParams == null) {
            return;
        }
        this.searchModel.search(searchParams, pageNo, pageSize, answerSearchCallback);
    }

    public void doNothing(String str, String str2) {
    }

    public void postBookEvent(AnswerItemEntity answerItemEntity) {
        // Event type 99 carries a single id; postAnswerEvent uses the same type with an answer id,
        // so listeners get both kinds of id under one type.
        EventDispatcher.getInstance().sendEvent(new Event(99, answerItemEntity.bookId));
    }

    public void postAnswerEvent(AnswerSearchItemEntity answerSearchItemEntity) {
        EventDispatcher.getInstance().sendEvent(new Event(99, answerSearchItemEntity.answerId));
    }

    public void postBookIdsEvent(List<String> list) {
        // Event type 100 carries the whole id list as its payload.
        EventDispatcher.getInstance().sendEvent(new Event(100, list));
    }
}
