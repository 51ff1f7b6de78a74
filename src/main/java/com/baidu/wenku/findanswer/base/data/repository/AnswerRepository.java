/*
 * Coordinates answer data across a remote answer source, a local answer cache, a favorite store, a
 * remote favorite and search API object and a search source, all created once inside a lazily
 * initialised singleton. Detail reads go to the network first: fetchAnswerInfo seeds the request
 * from the cache and falls back to the cached entity on failure, and searchAnswers falls back to
 * locally stored favorites for a logged-in user. The three favorite-changing load methods call the
 * remote API first and change the favorite store and cache only after it succeeds, then report on
 * the UI thread. The paged variant tracks one flag per page of twenty ids and cleans up local data
 * only once every page has succeeded. The remaining methods forward search requests or post events
 * through the event dispatcher.
 */
package com.baidu.wenku.findanswer.base.data.repository;

import android.text.TextUtils;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.findanswer.base.data.database.AnswerCache;
import com.baidu.wenku.findanswer.base.data.answer.AnswerDataSource;
import com.baidu.wenku.findanswer.base.data.favorite.model.AnswerFavoriteApi;
import com.baidu.wenku.findanswer.base.data.favorite.local.FavoriteStore;
import com.baidu.wenku.findanswer.base.data.search.model.AnswerQuery;
import com.baidu.wenku.findanswer.base.data.search.source.SearchDataSource;
import com.baidu.wenku.findanswer.entity.AnswerHotNewAnswerData;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerOthersSearchEntity;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.findanswer.entity.callback.AnswerOthersSearchCallback;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.findanswer.entity.callback.HotNewAnswerListCallBack;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AnswerRepository 作为答案功能的中心入口，包括：
 * - 远程数据源（AnswerDataSource）
 * - 本地数据源（AnswerCache）
 * - 收藏等功能
 *
 */
public class AnswerRepository {
    /**
     * The JVM initialises this nested class only on its first use, so the repository and its
     * stores are built on the first getInstance call, and class initialisation guarantees a single
     * instance without explicit locking.
     */
    private static class InstanceHolder {
        public static AnswerRepository instance = new AnswerRepository();

        public static AnswerRepository getInstance() {
            return instance;
        }
    }

    public static AnswerRepository getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Keyed by the 1-based position of a page's first id, for example 1, 21, 41. A value stays
     * false until that page's request succeeds. loadSearchDetailsPaged replaces the whole map on
     * each call.
     */
    public ConcurrentHashMap<Integer, Boolean> pageFlags;

    /**
     * Uses the same keys as pageFlags and holds the answer ids sent in each page's request.
     */
    public ConcurrentHashMap<Integer, List<String>> pageIds;

    public AnswerDataSource remoteSource;

    public AnswerCache localSource;

    public AnswerFavoriteApi answerModel;

    public FavoriteStore favoriteDao;

    public SearchDataSource searchSource;

    /**
     * Both stores take the application context from ServiceLocator, so its app service must be
     * available before the first getInstance call.
     */
    private AnswerRepository() {
        pageFlags = new ConcurrentHashMap<>();
        pageIds = new ConcurrentHashMap<>();

        remoteSource = new AnswerDataSource();
        localSource = new AnswerCache(ServiceLocator.getInstance().getAppService().getAppContext());
        answerModel = new AnswerFavoriteApi();
        favoriteDao = new FavoriteStore(ServiceLocator.getInstance().getAppService().getAppContext());
        searchSource = new SearchDataSource();
    }

    /**
     * 获取答案信息
     *
     * @param bookId
     * @param uid
     * @param callback
     */
    public void fetchAnswerInfo(final String bookId, final String uid, final ResultCallback callback) {
        // The cache read and the remote call start on a TaskExecutor2 worker. The caller's
        // callback is invoked on whatever thread the remote source reports from; unlike the
        // favorite methods, nothing here posts it to the UI thread.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                // An empty or null bookId does nothing, and the callback is never called.
                if (!TextUtils.isEmpty(bookId)) {
                    AnswerItemEntity entity = localSource.getItem(bookId);
                    // On a cache miss, a bare entity that carries only the bookId is built, so the
                    // remote request still has an id to query.
                    if (entity == null) {
                        entity = new AnswerItemEntity();
                        entity.bookId = bookId;
                    }

                    // The anonymous callback can capture only a final reference. The same object
                    // is also what the error path returns when it falls back to cached data.
                    final AnswerItemEntity answerItem = entity;
                    remoteSource.fetchAnswerItem(answerItem, new ResultCallback() {
                        @Override
                        public void onSuccess(int status, Object obj) {
                            // A null or non-entity result is sent down the same path as a network
                            // failure by calling onError directly.
                            if (obj != null && obj instanceof AnswerItemEntity) {
                                AnswerItemEntity item = (AnswerItemEntity) obj;
                                // The result is written to the cache only when its isAdd flag is
                                // set.
                                if (item.isAdd) {
                                    localSource.saveItem(item);
                                }
                                if (callback != null) {
                                    callback.onSuccess(0, item);
                                }
                            } else {
                                onError(0, null);
                            }
                        }

                        @Override
                        public void onError(int status, Object obj) {
                            if (callback != null) {
                                // The offline fallback applies only to an entity loaded from the
                                // cache with a non-empty localPath. For example, with a cached
                                // item that has a localPath, uid "u1" and a stored favorite for
                                // that book and uid, the caller gets onSuccess(0, item) with isAdd
                                // set to true. Without a localPath, the caller gets onError with
                                // code 5.
                                if (answerItem != null && !TextUtils.isEmpty(answerItem.localPath)) {
                                    if (!TextUtils.isEmpty(uid)) {
                                        if (favoriteDao.getFavorite(bookId, uid) != null) {
                                            answerItem.isAdd = true;
                                        }
                                    }
                                    if (callback != null) {
                                        callback.onSuccess(0, answerItem);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError(5, "网络请求失败");
                                    }
                                }
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * 更新item详情到数据库
     *
     * @param item
     */
    public void saveAnswerItem(AnswerItemEntity item) {
        // Delegates the status update to the cache only; no favorite record or remote state is
        // touched.
        localSource.updateItemStatus(item);
    }

    /**
     * 删除答案信息
     *
     * @param bookId
     * @param uid
     */
    public void deleteAnswer(String bookId, String uid) {
        // Only the two local stores are called. There is no remote request and no result is
        // reported.
        localSource.insertIfAbsent(bookId);

        favoriteDao.touchFavorite(bookId, uid);
    }

    /**
     * 按书籍id列表提交请求，成功后删除对应的收藏和本地数据
     *
     * @param items
     * @param uid
     * @param callback
     */
    public void loadAnswerDetails(final List<AnswerItemEntity> items, final String uid, final AnswerInfoCallback callback) {
        // A null or empty list does nothing, and the callback is never called.
        if (items != null && items.size() > 0) {
            final List<String> bookIds = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                // Null entries are skipped, so bookIds can be shorter than items.
                if (items.get(i) != null) {
                    bookIds.add(items.get(i).bookId);
                }
            }

            // All ids go out in one request. loadSearchDetailsPaged splits its ids into pages of
            // twenty instead.
            answerModel.queryFavoriteStatus("university", bookIds, new ResultCallback() {
                @Override
                public void onSuccess(int status, Object obj) {
                    // The uid's favorites are deleted before each id's cache row and files. Both
                    // steps run on the thread the API calls back on; only the result callback is
                    // moved to the UI thread.
                    favoriteDao.deleteFavorites(bookIds, uid);

                    for (int i = 0; i < bookIds.size(); i++) {
                        String bookId = bookIds.get(i);
                        localSource.deleteById(bookId);
                        localSource.deleteFiles(bookId);
                    }

                    // Posting keeps the caller's callback on the UI thread, whatever thread the
                    // API answered on.
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(0, "成功");
                            }
                        }
                    });
                }

                @Override
                public void onError(int status, Object obj) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailture(5, "网络请求失败");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 收藏答案
     *
     * @param item
     * @param uid
     * @param callback
     */
    public void loadAnswerDetail(final AnswerItemEntity item, final String uid, final AnswerInfoCallback callback) {
        // A null item does nothing, and the callback is never called.
        if (item != null) {
            answerModel.queryBookFavorite("university", item, new ResultCallback() {
                @Override
                public void onSuccess(int status, Object obj) {
                    // After the remote call succeeds, the favorite is recorded for this uid and
                    // the full item is stored in the cache, in that order.
                    favoriteDao.saveBookFavorite(item, uid);

                    localSource.saveItem(item);

                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(0, "成功");
                            }
                        }
                    });
                }

                @Override
                public void onError(int status, Object obj) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailture(5, "网络请求失败");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 收藏搜索结果中的答案
     *
     * @param item
     * @param uid
     * @param callback
     */
    public void loadSearchItemDetail(final AnswerSearchItemEntity item, final String uid, final AnswerInfoCallback callback) {
        // Same flow as loadAnswerDetail, but the favorite record and cache entry are keyed by the
        // search item's data and not by a book entity.
        if (item != null) {
            answerModel.queryAnswerFavorite("university", item, new ResultCallback() {
                @Override
                public void onSuccess(int status, Object obj) {
                    favoriteDao.saveAnswerFavorite(item, uid);

                    localSource.saveSearchItem(item);

                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(0, "成功");
                            }
                        }
                    });
                }

                @Override
                public void onError(int status, Object obj) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailture(5, "网络请求失败");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 按每20个答案id分页提交请求，全部成功后删除对应的收藏和本地数据
     *
     * @param items
     * @param uid
     * @param callback
     */
    public void loadSearchDetailsPaged(final List<AnswerSearchItemEntity> items, final String uid, final AnswerInfoCallback callback) {
        // A null or empty list returns with no callback at all, while a list whose ids are all
        // empty reaches the failure callback below.
        if (items != null && items.size() > 0) {
            final List<String> answerIds = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                // Entries with an empty answerId are dropped, so count can be smaller than
                // items.size().
                if (!TextUtils.isEmpty(items.get(i).answerId)) {
                    answerIds.add(items.get(i).answerId);
                }
            }

            int count = answerIds.size();
            // pageCount counts only full pages of twenty. For 45 ids, pageCount is 2 and 5 ids
            // remain.
            int pageCount = count / 20;

            // The early return applies only when no usable id is left. Counts from 1 to 19
            // continue with pageCount 0 and become one partial page.
            if (pageCount <= 0) {
                if (count <= 0) {
                    if (callback != null) {
                        callback.onFailture(5, "网络请求失败");
                    }
                    return;
                }
            }

            // reset state
            final ConcurrentHashMap<Integer, Boolean> flags = new ConcurrentHashMap<>();
            // The callbacks check the local flags reference, so a later call that replaces
            // pageFlags does not disturb this batch's completion check.
            pageFlags = flags;
            // Both maps are shared fields and are reset at the start of every call, so they only
            // ever describe the most recent batch.
            pageIds.clear();

            if (pageCount == 0) {
                // 默认1页
                pageFlags.put(1, false);
                // With 1 to 19 ids, the whole list becomes the single page under key 1.
                pageIds.put(1, answerIds);
            } else {
                // 总页数
                for (int i = 0; i < pageCount; i++) {
                    // Each page's key is its start index plus one. For 45 ids, the full pages get
                    // keys 1 and 21.
                    pageFlags.put(i * 20 + 1, false);

                    List<String> pageItems = new ArrayList<>();
                    // Copies ids at indices i*20 up to i*20+19, so page i always holds exactly
                    // twenty ids.
                    for (int j = i * 20; j < i * 20 + 20; j++) {
                        pageItems.add(answerIds.get(j));
                    }

                    pageIds.put(i * 20 + 1, pageItems);
                }

                // Handles the leftover ids past the last full page. For 45 ids, key 41 receives
                // indices 40 to 44.
                if (pageCount > 0 && count % 20 > 0) {
                    pageFlags.put(pageCount * 20 + 1, false);

                    List<String> pageItems = new ArrayList<>();
                    for (int j = pageCount * 20; j < count; j++) {
                        pageItems.add(answerIds.get(j));
                    }

                    pageIds.put(pageCount * 20 + 1, pageItems);
                }
            }

            // One request is sent per page, and every request is issued before any of them reports
            // back.
            for (final Map.Entry<Integer, List<String>> entry : pageIds.entrySet()) {
                // The key is copied into a final local, so each callback marks its own page.
                final int key = entry.getKey();
                answerModel.queryFavoriteStatus("university", entry.getValue(), new ResultCallback() {
                    @Override
                    public void onSuccess(int status, Object obj) {
                        // The lock serialises marking and checking across page callbacks, so the
                        // callback that marks the last pending page is the one that finds no false
                        // flag left and runs the cleanup.
                        synchronized (AnswerRepository.this) {
                            flags.put(key, true);
                            if (allPagesLoaded(flags)) {
                                // Favorites are deleted for every id in the batch, not just the
                                // ids of the page that finished last.
                                favoriteDao.deleteFavorites(answerIds, uid);

                                // 删除与收藏列表不重叠的数据
                                for (int i = 0; i < answerIds.size(); i++) {
                                    String answerId = answerIds.get(i);
                                    // Ids the favorite store still reports as favorited keep their
                                    // cache rows and files. Only the others are removed.
                                    if (!favoriteDao.isFavorited(answerId)) {
                                        localSource.deleteById(answerId);
                                        localSource.deleteFiles(answerId);
                                    }
                                }

                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(0, "成功");
                                        }
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onError(int status, Object obj) {
                        // Each failing page posts its own failure callback, and its flag stays
                        // false, so the success branch never runs for that batch. Two failed pages
                        // produce two onFailture calls.
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailture(5, "网络请求失败");
                                }
                            }
                        });
                    }
                });
            }

        }
    }

    /**
     * 问答搜索
     *
     * @param word
     * @param uid
     * @param callback
     */
    public void searchAnswerByKey(String word, final String uid, final ResultCallback callback) {
        // An empty or null word sends no request and calls no callback.
        if (!TextUtils.isEmpty(word)) {
            remoteSource.fetchAnswerUsefulData(word, uid, new ResultCallback() {
                @Override
                public void onSuccess(int status, Object obj) {
                    // A null result is treated as a failure, so the caller receives onError with
                    // code 5.
                    if (obj != null) {
                        if (callback != null) {
                            callback.onSuccess(0, obj);
                        }
                    } else {
                        onError(0, null);
                    }
                }

                @Override
                public void onError(int status, Object obj) {
                    if (callback != null) {
                        if (callback != null) {
                            callback.onError(5, "网络请求失败");
                        }
                    }
                }
            });
        }
    }

    /**
     * 搜索问答
     *
     * @param keyWord
     * @param startIndex
     * @param pageSize
     * @param callback
     */
    public void searchAnswers(String keyWord, final String uid, final int startIndex, final int pageSize, final AnswerSearchCallback callback) {
        // keyWord is passed on unchecked, and the caller's statuses are always rewritten to 0 or
        // 5.
        answerModel.searchAnswers(keyWord, startIndex, pageSize, new AnswerSearchCallback() {
            @Override
            public void onSuccess(int status, int recommendNum, int itemIndex, List<AnswerSearchItemEntity> items, AnswerTopCardEntity topCard) {
                // Results are saved as favorites and cached only when the account service reports
                // a login and uid is non-empty. The caller always receives the items, with the top
                // card replaced by null.
                if (ServiceLocator.getInstance().getAccountService().isLogin() && !TextUtils.isEmpty(uid)) {
                    favoriteDao.saveAnswerFavorites(items, uid);

                    localSource.saveSearchItems(items);
                }

                if (callback != null) {
                    callback.onSuccess(0, recommendNum, itemIndex, items, null);
                }
            }

            @Override
            public void onFailture(int status, Object obj) {
                // Offline fallback for a logged-in user: the favorite ids are read from the store
                // for startIndex and pageSize, then their details are read from the cache.
                // startIndex goes in the recommendNum position and startIndex plus the item count
                // in the itemIndex position. For example, startIndex 20 with 7 cached items
                // reports 20 and 27.
                if (ServiceLocator.getInstance().getAccountService().isLogin() && !TextUtils.isEmpty(uid)) {
                    // 检索收藏列表
                    List<String> items = favoriteDao.getFavoriteBookIds(uid, startIndex, pageSize);
                    // 读取收藏列表对应的答案详情
                    List<AnswerSearchItemEntity> itemEntities = localSource.getSearchItems(items);
                    // Only a null list from the cache counts as failure. An empty list is still
                    // reported as success.
                    if (itemEntities != null) {
                        if (callback != null) {
                            callback.onSuccess(0, startIndex, startIndex + itemEntities.size(), itemEntities, null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailture(5, "网络请求失败");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailture(5, "网络请求失败");
                    }
                }
            }
        });
    }

    /**
     * 获取最新最热列表
     *
     * @param lastQid
     * @param pageSize
     * @param queryMethod
     * @param callback
     */
    public void getHotNewAnswers(int lastQid, int pageSize, String queryMethod, final HotNewAnswerListCallBack callback) {
        // Straight pass-through. The success status becomes 0, and any failure becomes code 5 with
        // a fixed message, so the upstream status and object are dropped.
        answerModel.getHotNewAnswerList(lastQid, pageSize, queryMethod, new HotNewAnswerListCallBack() {
            @Override
            public void onSuccess(int status, int nextQid, AnswerHotNewAnswerData.AnswerHotNewAnswerEntity entity) {
                if (callback != null) {
                    callback.onSuccess(0, nextQid, entity);
                }
            }

            @Override
            public void onFailture(int status, Object obj) {
                if (callback != null) {
                    callback.onFailture(5, "网络请求失败");
                }
            }
        });
    }

    /**
     * 加载分类标签类目
     *
     * @param callback
     * @param uid
     */
    public void loadTopCards(final ResultCallback callback, String uid) {
        // The uid goes to the API after the callback. Results and failures are normalised to
        // statuses 0 and 5.
        answerModel.getClassifyData(new ResultCallback() {
            @Override
            public void onSuccess(int status, Object obj) {
                if (callback != null) {
                    callback.onSuccess(0, obj);
                }
            }

            @Override
            public void onError(int status, Object obj) {
                if (callback != null) {
                    callback.onError(5, "网络请求失败");
                }
            }
        }, uid);
    }

    /**
     * 基于条件进行问题搜索
     *
     * @param query
     * @param from
     * @param size
     * @param callback
     */
    public void searchByCondition(AnswerQuery query, int from, int size, AnswerSearchCallback callback) {
        // A null query is ignored, and the callback is never called.
        if (query != null) {
            searchSource.search(query, from, size, callback);
        }
    }

    /**
     * 基于关键词进行问题搜索
     *
     * @param keyword
     * @param from
     * @param size
     * @param callback
     */
    public void searchByKeyword(String keyword, int from, int size, AnswerSearchCallback callback) {
        // The keyword is wrapped in a query with only the keyword set. An empty keyword sends
        // nothing and calls no callback.
        if (!TextUtils.isEmpty(keyword)) {
            AnswerQuery query = new AnswerQuery.Builder().setKeyword(keyword).build();
            searchSource.search(query, from, size, callback);
        }
    }

    /**
     * 基于筛选进行问题搜索
     *
     * @param conditionQuery
     * @param from
     * @param size
     * @param callback
     */
    public void searchByFilter(AnswerQuery conditionQuery, int from, int size, AnswerSearchCallback callback) {
        // Same forwarding as searchByCondition, and a null query is likewise ignored.
        if (conditionQuery != null) {
            searchSource.search(conditionQuery, from, size, callback);
        }
    }

    /**
     * 发送bookId相关事件：item.bookId为事件参数
     */
    public void notifyBookChanged(AnswerItemEntity item) {
        // Sends event code 54 with the book id as its payload. notifyAnswerChanged sends the same
        // code with an answer id. A null item throws NullPointerException before anything is sent.
        EventDispatcher.getInstance().sendEvent(new Event(54, item.bookId));
    }

    /**
     * 发送answerId相关事件：item.answerId为事件参数
     */
    public void notifyAnswerChanged(AnswerSearchItemEntity item) {
        // Uses the same event code as notifyBookChanged, so receivers can tell the two apart only
        // by the payload.
        EventDispatcher.getInstance().sendEvent(new Event(54, item.answerId));
    }

    /**
     * 发送答案id列表相关事件：answerIds为事件参数
     */
    public void notifyAnswersRemoved(List<String> answerIds) {
        // The whole id list is sent as one payload under code 55, not as one event per id.
        EventDispatcher.getInstance().sendEvent(new Event(55, answerIds));
    }

    /**
     * 发送bookId相关事件：item.bookId为事件参数
     */
    public void notifyBookAdded(AnswerItemEntity item) {
        // Sends code 56 with the book id. As with the other notify methods, a null item throws
        // before dispatch.
        EventDispatcher.getInstance().sendEvent(new Event(56, item.bookId));
    }

    /**
     * 搜他人提问
     *
     * @param keyword
     * @param page
     * @param size
     * @param callback
     */
    public void searchOthers(String keyword, int page, int size, final AnswerOthersSearchCallback callback) {
        // Pass-through search. The success status becomes 0 and any failure becomes code 5 with a
        // fixed message.
        answerModel.searchOthersAnswers(keyword, page, size, new AnswerOthersSearchCallback() {
            @Override
            public void onSuccess(int statusCode, int pageNum, int count, List<AnswerOthersSearchEntity> entities) {
                if (callback != null) {
                    callback.onSuccess(0, pageNum, count, entities);
                }
            }

            @Override
            public void onFailture(int statusCode, Object obj) {
                if (callback != null) {
                    callback.onFailture(5, "网络请求失败");
                }
            }
        });
    }

    /**
     * Returns true only when no page is still false. A null map gives false, and an empty map
     * gives true. In loadSearchDetailsPaged the map is never empty here, because the caller has
     * just put its own key.
     */
    private boolean allPagesLoaded(Map<Integer, Boolean> flag) {
        if (flag == null) {
            return false;
        }
        return !flag.containsValue(false);
    }
}
