/*
 * Loads the recommended-book list for a book from the server and keeps it in a process-wide
 * singleton. loadRecBooks answers from the cached list when there is one; otherwise it sends an
 * asynchronous GET with the app's common parameters. The response is parsed on a background task
 * and the result is passed to the caller's callback on the UI thread, where a good list is also
 * cached. release clears the cache so that the next load fetches again.
 */
package com.baidu.bdreader.recbook;

import com.alibaba.fastjson.JSON;
import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdreader.model.entity.RecBookEntity;
import com.baidu.bdreader.model.entity.RecBookList;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecBookRepository {
    /**
     * When this hook is set and returns a non-null result, it replaces the body of the method
     * being called.
     */
    public static Interceptable $ic;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static RecBookRepository sInstance;
    public transient FieldHolder $fh;
    /**
     * Cached recommendation list; null means nothing is loaded. It holds a single list no matter
     * which bookId produced it.
     */
    public List<RecBookEntity> list;

    public static RecBookRepository getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65538, null)) != null) {
            return (RecBookRepository) invokeV.objValue;
        }
        if (sInstance == null) {
            sInstance = new RecBookRepository();
        }
        return sInstance;
    }

    public RecBookRepository() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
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

    /**
     * Delivers the recommendations to callback, either at once from the cache or later on the UI
     * thread after a network request. A cache hit skips the network, even for a different bookId.
     */
    public void loadRecBooks(String bookId, final Callback2 callback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, bookId, callback) == null) {
            // Serve the cached list when it was already loaded
            List<RecBookEntity> list2 = this.list;
            if (list2 != null) {
                // A cache hit calls the callback synchronously on the calling thread with status
                // 0.
                callback.onSuccess(0, list2);
                return;
            }
            CodedCallback loadCallback = new CodedCallback() {
                private Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(final int statusCode, final String result) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, result) == null) {
                        // JSON parsing runs on a background task so the network callback thread
                        // does not build the object graph.
                        TaskExecutor2.executeTask(new Runnable() {
                            private Interceptable $ic;
                            public transient FieldHolder $fh;

                            @Override
                            public void run() {
                                RecBookList list;
                                Interceptable interceptable = $ic;
                                if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                    try {
                                        list = JSON.parseObject(result, RecBookList.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        list = null;
                                    }
                                    final RecBookList recBookList = list;
                                    // Returns to the UI thread before touching the cache and the
                                    // callback, so the list field is written there.
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        private Interceptable $ic;
                                        public transient FieldHolder $fh;

                                        @Override
                                        public void run() {
                                            Interceptable interceptable = $ic;
                                            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                                Callback2 callback2 = callback;
                                                if (callback2 != null) {
                                                    RecBookList bookList = recBookList;
                                                    // A missing list object, data object or bookinfo
                                                    // list is reported as error -1 with no message, and
                                                    // nothing is cached.
                                                    if (bookList == null || bookList.data == null || bookList.data.bookinfo == null) {
                                                        callback.onError(-1, null);
                                                        return;
                                                    }
                                                    // Only a complete response is cached, so later calls
                                                    // return it without a request.
                                                    RecBookRepository.this.list = bookList.data.bookinfo;
                                                    callback.onSuccess(0, bookList.data.bookinfo);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int errorNo, String errorMsg) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048576, this, errorNo, errorMsg) == null) {
                        Callback2 callback2 = callback;
                        if (callback2 != null) {
                            callback2.onError(-1, null);
                        }
                    }
                }
            };
            // Starts from the app's common request parameters and adds the book id and a fixed
            // opid before sending the request.
            HashMap<String, String> params = (HashMap) ServiceLocator.getInstance().getAppService().getCommonParamsMap();
            params.put("doc_id", bookId);
            params.put("opid", "wk_na");
            HttpRequestManager.getInstance().getAsync(ApiUrls.Urls.SERVER + "nabookpro/interface/recbook?", (Map) params, (LoadCallback) loadCallback);
        }
    }

    /**
     * Drops the cached list so that the next loadRecBooks call goes to the server.
     */
    public void release() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.list = null;
        }
    }
}
