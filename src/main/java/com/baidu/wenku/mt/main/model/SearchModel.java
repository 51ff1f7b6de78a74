/*
 * Fetches search suggestions and hot words over HTTP and reads, saves and clears per-user search
 * history, reporting results to the OnSearchResultListener given at construction. Hot-word
 * responses are turned into SearchKeyWordEntity items off the main thread through TaskExecutor2,
 * then handed back on the UI thread. The history methods follow one pattern: called on the main
 * thread, they pass the same work to a worker task and return; otherwise they run the database
 * work inline. History rows are keyed by the current account's user name, or an empty string when
 * there is none.
 */
package com.baidu.wenku.mt.main.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.search.main.api.HotWordsRequest;
import com.baidu.wenku.search.main.api.SugRequest;
import com.baidu.wenku.mt.main.dao.SearchHistoryDao;
import com.baidu.wenku.mt.main.entity.SearchHistoryEntity;
import com.baidu.wenku.mt.main.entity.SearchHotServerEntity;
import com.baidu.wenku.mt.main.entity.SearchKeyWordEntity;
import com.baidu.wenku.mt.main.entity.SearchSugEntity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.database.SearchHistoryInputTable;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class SearchModel {
	/**
	 * May be null, in which case results are dropped; the private notify and dispatch methods are
	 * reached only from inside a non-null check.
	 */
	public OnSearchResultListener searchResultListener;
	/**
	 * Turns the numeric keyword type sent by the server into the label stored on each hot word; a
	 * type with no entry here gives a null label.
	 */
	public ArrayMap<Integer, String> keyWordTypeNames;

	public interface OnSearchResultListener {
		void onSearchSugDataReturn(List<SearchSugEntity.SugItem> sugItems);

		void onHotWordsReturn(List<SearchKeyWordEntity> keyWords);

		void onSearchHistoryReturn(List<SearchHistoryEntity> searchHistoryItems);
	}

	public SearchModel(OnSearchResultListener searchResultListener) {
		this.searchResultListener = searchResultListener;
		keyWordTypeNames = new ArrayMap<>();
		keyWordTypeNames.put(1, "题目");
		keyWordTypeNames.put(2, "小论文");
		keyWordTypeNames.put(3, "文档");
		keyWordTypeNames.put(4, "网课");
		keyWordTypeNames.put(5, "教材");
		keyWordTypeNames.put(6, "\u5168\u90E8");
	}

	/**
	 * 获取联想词列表
	 */
	public void requestSearchSuggestions(String query) {
		// Null, empty or whitespace-only queries such as "  " return before any request, so the
		// listener gets no callback at all for them.
		if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
			return;
		}
		SugRequest sugRequest = new SugRequest(query);
		HttpRequestManager.getInstance().getAsync(sugRequest.buildRequestUrl(), sugRequest.buildFullParamsMap(), new CodedCallback() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// Any exception from parsing or from the listener is treated like a failure,
					// so the listener receives null, as onFailure passes.
					SearchSugEntity jsonResult = JSON.parseObject(content, SearchSugEntity.class);
					if (searchResultListener != null)
						searchResultListener.onSearchSugDataReturn(jsonResult.sugItems);
				} catch (Exception e) {
					e.printStackTrace();
					if (searchResultListener != null)
						searchResultListener.onSearchSugDataReturn(null);
				}
			}

			@Override
			public void onFailure(int statusCode, String content) {
				super.onFailure(statusCode, content);
				if (searchResultListener != null)
					searchResultListener.onSearchSugDataReturn(null);
			}
		});
		// Runs once per accepted query, right after the request is queued and independent of its
		// outcome.
		CtjManager.getInstance().addAct("50587");
	}

	/**
	 * 请求热词
	 */
	public void requestHotWords() {
		HotWordsRequest hotWordsRequest = new HotWordsRequest();
		HttpRequestManager.getInstance().getAsync(hotWordsRequest.buildRequestUrl(), hotWordsRequest.buildFullParamsMap(), new CodedCallback() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// A null entity, whether from a parse error or from onFailure, still goes
					// through buildHotKeyWords, which yields an empty list and so a null callback.
					SearchHotServerEntity jsonResult = JSON.parseObject(content, SearchHotServerEntity.class);
					processHotEntity(jsonResult);
				} catch (Exception e) {
					processHotEntity(null);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content) {
				processHotEntity(null);
				super.onFailure(statusCode, content);
			}
		});
	}

	/**
	 * 异步建立搜索热词
	 */
	private void processHotEntity(final SearchHotServerEntity entity) {
		// The lock only covers choosing the thread: on the main thread the work is queued and the
		// lock is released at once, while the queued task calls buildHotKeyWords without holding
		// it.
		synchronized (SearchModel.this) {
			if (TaskExecutor2.isMainThread()) {
				TaskExecutor2.executeTask(new Runnable() {
					@Override
					public void run() {
						onHotEntityReady(entity);
					}
				});
				return;
			}
			this.buildHotKeyWords(entity);
		}
	}

	private void onHotEntityReady(SearchHotServerEntity entity) {
		this.buildHotKeyWords(entity);
	}


	/**
	 * 建立搜索热词
	 */
	private void buildHotKeyWords(SearchHotServerEntity searchHotServerEntity) {
		final List<SearchKeyWordEntity> list = new ArrayList<SearchKeyWordEntity>();
		// A missing status, a non-zero code or missing data each leave the list empty rather than
		// failing.
		if (searchHotServerEntity != null && searchHotServerEntity.mStatus != null) {
			if (searchHotServerEntity.mStatus.mCode == 0) {
				if (searchHotServerEntity.mData != null && searchHotServerEntity.mData.mSearchHotKeyWordsItems != null) {
					for (int i = 0; i < searchHotServerEntity.mData.mSearchHotKeyWordsItems.size(); i++) {
						SearchHotServerEntity.SearchHotKeyWords searchHotKeyWords = searchHotServerEntity.mData.mSearchHotKeyWordsItems.get(i);
						SearchKeyWordEntity searchKeyWordEntity = new SearchKeyWordEntity();
						searchKeyWordEntity.mKeyWord = searchHotKeyWords.mKeyWord;
						// Unknown types give a null mKeyWordType, not an exception.
						searchKeyWordEntity.mKeyWordType = keyWordTypeNames.get(searchHotKeyWords.mKeyWordType);
						searchKeyWordEntity.mKeyWordTag = searchHotKeyWords.mKeyWordLabel;
						searchKeyWordEntity.router = searchHotKeyWords.mRouter;
						// Timestamps fall with server position: for 3 items at second T, item 0
						// gets T+3, item 1 gets T+2 and item 2 gets T+1, so no two items share a
						// time.
						searchKeyWordEntity.mTime = String.valueOf(System.currentTimeMillis()/1000+searchHotServerEntity.mData.mSearchHotKeyWordsItems.size()-i);
						list.add(searchKeyWordEntity);
					}
				}

			}
		}
		if (searchResultListener != null) {
			// Listener delivery is moved onto the UI thread whenever this runs on a worker, which
			// is the usual case after processHotEntity.
			if (!TaskExecutor2.isMainThread()) {
				TaskExecutor2.runTaskOnUiThread(new Runnable() {
					@Override
					public void run() {
						notifyHotKeyWords(list);
					}
				});
			} else {
				// An empty list is passed as null, so the listener cannot tell a failed request
				// from one that returned no hot words.
				searchResultListener.onHotWordsReturn(list.size() > 0 ? list : null);
			}
		}
	}

	/**
	 * 准备好热词数据
	 */
	private void notifyHotKeyWords(final List<SearchKeyWordEntity> list) {
		searchResultListener.onHotWordsReturn(list.size() > 0 ? list : null);
	}


	/**
	 * 加载历史搜索记录 ， 需要放入子线程中处理
	 */
	public void loadSearchHistory() {
		// Reading the database must not happen on the main thread, so a main-thread call defers to
		// loadSearchHistoryOnWorker and returns without a result.
		synchronized (SearchModel.this) {
			if (TaskExecutor2.isMainThread()) {
				TaskExecutor2.executeTask(new Runnable() {
					@Override
					public void run() {
						loadSearchHistoryOnWorker();
					}
				});
				return;
			}
			// A null or empty account name becomes "", so history saved while logged out is read
			// back under that same empty name.
			String currentName = !TextUtils.isEmpty(ServiceLocator.getInstance().getAccountService()
					.getUserName()) ? ServiceLocator.getInstance().getAccountService().getUserName() : "";
			// Limits the query to rows whose user-name column matches currentName.
			com.raizlabs.android.dbflow.sql.language.SQLOperator[] conditions = {SearchHistoryInputTable.userNameColumn.ba(currentName)};
			final ArrayList<SearchHistoryEntity> searchHistoryList = SearchHistoryDao.getInstance()
					.queryHistory(conditions);

			if (searchResultListener != null) {
				// The list is built on this thread but always delivered to the listener on the UI
				// thread.
				TaskExecutor2.runTaskOnUiThread(new Runnable() {
					@Override
					public void run() {
						postSearchHistory(searchHistoryList);
					}
				});
			}
		}
	}


	/**
	 * Worker-side twin of the off-main-thread branch of loadSearchHistory: same user lookup and
	 * query, with the result posted to the UI thread.
	 */
	private void loadSearchHistoryOnWorker() {
		String currentName = !TextUtils.isEmpty(ServiceLocator.getInstance().getAccountService()
				.getUserName()) ? ServiceLocator.getInstance().getAccountService().getUserName() : "";
		com.raizlabs.android.dbflow.sql.language.SQLOperator[] conditions = {SearchHistoryInputTable.userNameColumn.ba(currentName)};
		final ArrayList<SearchHistoryEntity> searchHistoryList = SearchHistoryDao.getInstance()
				.queryHistory(conditions);

		if (searchResultListener != null) {
			TaskExecutor2.runTaskOnUiThread(new Runnable() {
				@Override
				public void run() {
					dispatchSearchHistory(searchHistoryList);
				}
			});
		}
	}


	private void dispatchSearchHistory(List<SearchHistoryEntity> searchHistoryList) {
		searchResultListener.onSearchHistoryReturn(searchHistoryList);
	}

	private void postSearchHistory(List<SearchHistoryEntity> searchHistoryList) {
		searchResultListener.onSearchHistoryReturn(searchHistoryList);
	}

	/**
	 * 保存搜索记录
	 */
	public void saveSearchHistory(final String searchKey, final String type) {

		synchronized (SearchModel.this) {
			// Blank keys are rejected before any thread switch, so saveSearchHistoryStatic is
			// never queued with them from here.
			if (searchKey == null || TextUtils.isEmpty(searchKey.trim())) {
				return;
			}
			// The queued static save runs outside this instance's lock.
			if (TaskExecutor2.isMainThread()) {
				TaskExecutor2.executeTask(new Runnable() {
					@Override
					public void run() {
						saveSearchHistoryStatic(searchKey, type);
					}
				});
				return;
			}
			String currentName = !TextUtils.isEmpty(ServiceLocator.getInstance().getAccountService()
					.getUserName()) ? ServiceLocator.getInstance().getAccountService().getUserName() : "";
			SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
			searchHistoryEntity.mKeyWord = searchKey;
			searchHistoryEntity.mKeyWordType = type;
			// Stored in whole seconds: 12345678 ms becomes "12345".
			searchHistoryEntity.mTime = String.valueOf(System.currentTimeMillis() / 1000);
			searchHistoryEntity.mUserName = currentName;
			SearchHistoryDao.getInstance().saveKeyword(searchHistoryEntity);
		}

	}

	/**
	 * Performs no blank-key check and no thread check, so a caller must filter the key itself and
	 * call it off the main thread.
	 */
	public static void saveSearchHistoryStatic(final String searchKey, final String type) {
		String currentName = !TextUtils.isEmpty(ServiceLocator.getInstance().getAccountService()
				.getUserName()) ? ServiceLocator.getInstance().getAccountService().getUserName() : "";
		SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
		searchHistoryEntity.mKeyWord = searchKey;
		searchHistoryEntity.mKeyWordType = type;
		searchHistoryEntity.mTime = String.valueOf(System.currentTimeMillis() / 1000);
		searchHistoryEntity.mUserName = currentName;
		SearchHistoryDao.getInstance().saveKeyword(searchHistoryEntity);

	}

	/**
	 * 清除搜索记录
	 */
	public void clearSearchHistory() {
		synchronized (SearchModel.this) {
			// As in the other history methods, a main-thread call only queues the deletion and
			// returns.
			if (TaskExecutor2.isMainThread()) {
				TaskExecutor2.executeTask(new Runnable() {
					@Override
					public void run() {
						clearSearchHistoryStatic();
					}
				});
				return;
			}
			String currentName = !TextUtils.isEmpty(ServiceLocator.getInstance().getAccountService()
					.getUserName()) ? ServiceLocator.getInstance().getAccountService().getUserName() : "";
			// Removes only rows for the current user name, or for "" when no account name is set.
			SearchHistoryDao.getInstance().deleteByUser(currentName);
		}
	}

	/**
	 * Needs no instance, so it can be queued from clearSearchHistory or called directly from a
	 * worker thread.
	 */
	public static void clearSearchHistoryStatic() {
		String currentName = !TextUtils.isEmpty(ServiceLocator.getInstance().getAccountService()
				.getUserName()) ? ServiceLocator.getInstance().getAccountService().getUserName() : "";
		SearchHistoryDao.getInstance().deleteByUser(currentName);
	}
}
