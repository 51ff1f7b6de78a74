/*
 * Drives a search screen through a SearchResultCallback: it fetches keyword suggestions, hot
 * search words, the search-entrance configuration and the search history, and pushes each result
 * to the view from network callbacks. The history path reads local entries on a background task
 * and merges in server entries when the network call succeeds. It then sorts them newest first
 * with the inner comparator and reduces them to at most ten distinct keywords. Hot words travel
 * through a SharedPreferences cache: each call returns what is stored and starts a request that
 * overwrites the cache for later calls. Every method first offers its call to the static
 * interceptor and runs its own body only when that returns null.
 */
package com.baidu.wenku.h5module.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.model.bean.HotQuery;
import com.baidu.wenku.h5module.model.bean.SearchHistoryBean;
import com.baidu.wenku.h5module.model.bean.SearchHistoryServerBean;
import com.baidu.wenku.h5module.model.bean.SearchItem;
import com.baidu.wenku.h5module.model.bean.SearchSugBean;
import com.baidu.wenku.h5module.model.dao.SearchHistoryDao;
import com.baidu.wenku.h5module.model.request.HotWordsRequest;
import com.baidu.wenku.h5module.model.request.SearchEntranceConfigRequest;
import com.baidu.wenku.onlineclass.search.model.request.SearchSugRequest;
import com.baidu.wenku.h5module.view.protocol.SearchResultCallback;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ErrorLogger;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class SearchPresenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Holds the merged history list; it is replaced on each loadSearchHistory call and read by
     * that call's network callbacks through the field, not through a captured copy.
     */
    public List<SearchHistoryBean> searchHistory;
    /**
     * Receives every result; the suggestion and history paths skip delivery when it is null.
     */
    public SearchResultCallback view;

    public SearchPresenter(SearchResultCallback view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {view};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // When the interceptor sets bit 1 of the flag it has run the init body itself and view
            // is left unassigned.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.view = view;
    }

    public void loadSuggestions(final String keyword) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048580, this, keyword) == null)) {
            return;
        }
        // The keyword is captured final so the response handler can hand the view the same keyword
        // the request was built from, next to its suggestion items.
        final SearchSugRequest request = new SearchSugRequest(keyword);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onSuccess(int statusCode, String response) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, response) == null) {
                    try {
                        // Parse errors are printed and swallowed; in that case, or when the body
                        // parses to null, the view hears nothing for this keyword.
                        SearchSugBean searchSugBean = (SearchSugBean) JSON.parseObject(response, SearchSugBean.class);
                        if (SearchPresenter.this.view != null && searchSugBean != null) {
                            SearchPresenter.this.view.setSuggestionData(keyword, searchSugBean.sugItems);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the words from an earlier successful fetch, not the one started here: the request
     * below runs asynchronously and only rewrites the cache, so a first call with an empty cache
     * returns an empty list.
     */
    public List<String> getHotSearchWords() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (List) invokeV.objValue;
        }
        final HotWordsRequest request = new HotWordsRequest();
        HttpRequestManager.getInstance().postJsonAsync(request.buildRequestUrl(), request.buildJsonParams(), new CodedCallback() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onSuccess(int statusCode, String response) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
                    // parseSearchItemObject extracts the item for this request's scene id; a null
                    // result leaves the cached words unchanged.
                    JSONObject itemObject = SearchResultParser.parseSearchItemObject(response, request.getSceneId());
                    if (itemObject != null) {
                        try {
                            List parseArray = JSON.parseArray(itemObject.getString("hotword"), HotQuery.class);
                            // Joins the hot-word contents with '~' so they fit in one preference
                            // string; contents "a", "b", "c" become "a~b~c", with no separator
                            // after the last.
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < parseArray.size(); i++) {
                                sb.append(((HotQuery) parseArray.get(i)).content);
                                if (i != parseArray.size() - 1) {
                                    sb.append("~");
                                }
                            }
                            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("hot_search_words", sb.toString());
                        } catch (Exception e) {
                            // Any parse failure is reported under the JSONException tag and the
                            // previous cache entry is kept, since putString is never reached.
                            ErrorLogger.getInstance().reportCommonParams("JSONException", "getHotSearchWords", e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, message) == null) {
                    // Failure is handed to the base callback; nothing is cached or returned from
                    // here.
                    super.onFailure(statusCode, message);
                }
            }
        });
        // Read right after the request is queued, so it sees the stored value, not this request's
        // response.
        String string = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("hot_search_words", "");
        List<String> arrayList = new LinkedList<>();
        if (!TextUtils.isEmpty(string)) {
            // Splitting undoes the join above; empty segments are skipped, so "a~~c" yields [a,
            // c], and a word that itself contained '~' comes back as two words.
            for (String str : string.split("~")) {
                if (!TextUtils.isEmpty(str)) {
                    arrayList.add(str);
                }
            }
        }
        return arrayList;
    }

    /**
     * Collects up to ten distinct history keywords and delivers them through onHistoryDataReturn
     * from the network callback, after the local query has run off the calling thread.
     */
    public void loadSearchHistory() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            TaskExecutor2.executeTask(new Runnable() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void run() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        // A null query result becomes an empty list, so the callbacks below can
                        // call size() and add() on the field without a null check.
                        SearchPresenter.this.searchHistory = SearchHistoryDao.getInstance().queryHistory(null);
                        if (SearchPresenter.this.searchHistory == null) {
                            SearchPresenter.this.searchHistory = new ArrayList();
                        }
                        // This result list is shared by both callbacks and is filled only when
                        // delivering, after any merge and sort.
                        final ArrayList arrayList = new ArrayList();
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().applyNetParams(new CodedCallback() {
                            public static Interceptable $ic;
                            public transient FieldHolder $fh;

                            @Override
                            public void onSuccess(int statusCode, String response) {
                                Interceptable interceptable = $ic;
                                if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
                                    try {
                                        SearchHistoryServerBean searchHistoryServerBean = (SearchHistoryServerBean) JSON.parseObject(response, SearchHistoryServerBean.class);
                                        // Server entries with an empty keyword are skipped; the
                                        // rest are appended to the local entries, with their time
                                        // turned into a string for the comparator.
                                        if (!(searchHistoryServerBean == null || searchHistoryServerBean.mData == null || searchHistoryServerBean.mData.size() <= 0)) {
                                            for (SearchHistoryServerBean.DataBean dataBean : searchHistoryServerBean.mData) {
                                                if (!TextUtils.isEmpty(dataBean.mKeyword)) {
                                                    SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                                                    searchHistoryBean.mTime = String.valueOf(dataBean.mTime);
                                                    searchHistoryBean.mKeyword = dataBean.mKeyword;
                                                    SearchPresenter.this.searchHistory.add(searchHistoryBean);
                                                }
                                            }
                                        }
                                        // Sorting the merged list newest first means the
                                        // ten-keyword cut below keeps the most recent searches.
                                        Collections.sort(SearchPresenter.this.searchHistory, new SearchHistoryComparator());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // The result list is still empty at this point, so after a
                                        // parse failure delivery still happens in finally with
                                        // whatever the field holds: local entries plus any server
                                        // entries added before the error.
                                        arrayList.clear();
                                    } finally {
                                        // Runs on success and on failure alike: keeps the first
                                        // occurrence of each keyword and stops once ten are held;
                                        // for keywords [a, b, a, c] the view gets [a, b, c].
                                        if (SearchPresenter.this.searchHistory.size() > 0) {
                                            for (SearchHistoryBean searchHistoryBean2 : SearchPresenter.this.searchHistory) {
                                                if (!arrayList.contains(searchHistoryBean2.mKeyword)) {
                                                    // Checked only for keywords not yet held, so the
                                                    // loop ends at the first new keyword after ten have
                                                    // been collected.
                                                    if (arrayList.size() >= 10) {
                                                        break;
                                                    }
                                                    arrayList.add(searchHistoryBean2.mKeyword);
                                                }
                                            }
                                        }
                                        if (SearchPresenter.this.view != null) {
                                            SearchPresenter.this.view.onHistoryDataReturn(arrayList);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String message) {
                                Interceptable interceptable = $ic;
                                if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, message) == null) {
                                    // Without the server response only local entries are used, and
                                    // they are not sorted here, so their order is whatever the DAO
                                    // query returned.
                                    if (SearchPresenter.this.searchHistory.size() > 0) {
                                        for (SearchHistoryBean searchHistoryBean : SearchPresenter.this.searchHistory) {
                                            if (!arrayList.contains(searchHistoryBean.mKeyword)) {
                                                if (arrayList.size() >= 10) {
                                                    break;
                                                }
                                                arrayList.add(searchHistoryBean.mKeyword);
                                            }
                                        }
                                    }
                                    if (SearchPresenter.this.view != null) {
                                        SearchPresenter.this.view.onHistoryDataReturn(arrayList);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Handles two independent sections of the scene's configuration: "android_goods" feeds
     * updateFindProduct and "Android" feeds updateSearchClassifyPlate, each in its own try so a
     * failure in one does not stop the other.
     */
    public void loadSearchEntranceConfig() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            final SearchEntranceConfigRequest request = new SearchEntranceConfigRequest();
            HttpRequestManager.getInstance().postJsonAsync(request.buildRequestUrl(), request.buildJsonParams(), new CodedCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(int statusCode, String response) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
                        // An empty item string for this scene skips both sections, so the view
                        // receives neither update.
                        String parseSearchItemData = SearchResultParser.parseSearchItemData(response, request.getSceneId());
                        if (!TextUtils.isEmpty(parseSearchItemData)) {
                            try {
                                JSONObject parseObject = JSON.parseObject(parseSearchItemData);
                                if (parseObject != null) {
                                    JSONObject jSONObject = parseObject.getJSONObject("android_goods");
                                    // The products section counts only when its switch is the
                                    // string "1"; otherwise updateFindProduct is not called at
                                    // all.
                                    if (jSONObject != null && "1".equals(jSONObject.getString("switch"))) {
                                        SearchItem searchItem = new SearchItem();
                                        List<String> arrayList = new ArrayList<>();
                                        List<String> arrayList2 = new ArrayList<>();
                                        String string = jSONObject.getString("leftTitle");
                                        String string2 = jSONObject.getString("leftRouter");
                                        String string3 = jSONObject.getString("rightTitle");
                                        String string4 = jSONObject.getString("rightRouter");
                                        // A title is kept only together with its router, left pair
                                        // before right, so the two lists grow in step and index i
                                        // of products matches index i of productRouters; with only
                                        // the right pair set, both lists hold one element.
                                        if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2)) {
                                            arrayList.add(string);
                                            arrayList2.add(string2);
                                        }
                                        if (!TextUtils.isEmpty(string3) && !TextUtils.isEmpty(string4)) {
                                            arrayList.add(string3);
                                            arrayList2.add(string4);
                                        }
                                        // With neither pair complete the lists are empty and the
                                        // view is not updated.
                                        if (arrayList.size() > 0 && arrayList2.size() > 0 && arrayList.size() == arrayList2.size()) {
                                            searchItem.products = arrayList;
                                            searchItem.productRouters = arrayList2;
                                            SearchPresenter.this.view.updateFindProduct(searchItem);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A parse or lookup failure clears the products on the view by
                                // passing null.
                                SearchPresenter.this.view.updateFindProduct(null);
                                e.printStackTrace();
                            }
                            try {
                                // The data is parsed again on its own; a null parse result throws
                                // here and lands in the catch, which also sends null.
                                JSONObject jSONObject2 = JSON.parseObject(parseSearchItemData).getJSONObject("Android");
                                // A missing section or a switch other than "1" hides the classify
                                // plate by passing null, and return ends the callback.
                                if (jSONObject2 == null || !"1".equals(jSONObject2.getString("switch"))) {
                                    SearchPresenter.this.view.updateSearchClassifyPlate(null);
                                    return;
                                }
                                SearchItem searchItem2 = new SearchItem();
                                // Each field is copied as the raw string from the section; absent
                                // keys leave the item's field null.
                                searchItem2.mCid = jSONObject2.getString("cid");
                                searchItem2.mIconUrl = jSONObject2.getString("iconUrl");
                                searchItem2.mTitle = jSONObject2.getString("title");
                                searchItem2.mSubTitle = jSONObject2.getString("subTitle");
                                searchItem2.mIsContainLabel = jSONObject2.getString("hasTab");
                                searchItem2.mPlateType = jSONObject2.getString("plateType");
                                searchItem2.mDisplayType = jSONObject2.getString("displayType");
                                searchItem2.mSCid = jSONObject2.getString("scid");
                                searchItem2.mRouterUrl = jSONObject2.getString("jumpRouter");
                                SearchPresenter.this.view.updateSearchClassifyPlate(searchItem2);
                            } catch (Exception e2) {
                                SearchPresenter.this.view.updateSearchClassifyPlate(null);
                                e2.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, message) == null) {
                        // A failed request only clears the classify plate; the products entry on
                        // the view is left as it was.
                        SearchPresenter.this.view.updateSearchClassifyPlate(null);
                    }
                }
            });
        }
    }

    /**
     * Calls loadDefault on the business manager with no listener and then countHistory on the DAO;
     * it neither changes the searchHistory field nor notifies the view.
     */
    public void clearSearchHistory() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadDefault((ParamsBaseListener) null);
            SearchHistoryDao.getInstance().countHistory();
        }
    }

    /** Orders history entries by time, newest first. */
    class SearchHistoryComparator implements Comparator {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        SearchHistoryComparator() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                // The outer presenter is passed as the init argument because this is an inner
                // class.
                Object[] objArr = {SearchPresenter.this};
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }

        @Override
        public int compare(Object first, Object second) {
            // The raw Comparator casts both arguments, so the list being sorted must hold only
            // SearchHistoryBean objects.
            return compareTime((SearchHistoryBean) first, (SearchHistoryBean) second);
        }

        public int compareTime(SearchHistoryBean keyword1, SearchHistoryBean keyword2) {
            InterceptResult invokeLL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeLL = interceptable.invokeLL(1048576, this, keyword1, keyword2)) != null) {
                return invokeLL.intValue;
            }
            try {
                // Times are parsed as int, so non-numeric text or values beyond int range throw
                // and are treated as equal by the catch below.
                int x = Integer.parseInt(keyword1.mTime);
                int y = Integer.parseInt(keyword2.mTime);
                // Positive when the second entry is newer, which puts larger times first: for
                // times 100 and 200, y - x is 100, so 1 is returned and the entry with time 100
                // sorts after the one with 200.
                if (y - x > 0) {
                    return 1;
                }
                return y - x == 0 ? 0 : -1;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}
