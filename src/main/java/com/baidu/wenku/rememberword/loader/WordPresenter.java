/*
 * Loads the user's collected words page by page and reports each page to a MyWordsView. mPn holds
 * the next page number. refreshData resets it to zero, while loadNextPage keeps it. loadWords
 * moves it forward only after a non-empty page arrives, so a failed or empty request asks for the
 * same page again on the next call. The refresh flag is passed through so the view can tell a
 * reload from an added page. release drops the view, and each method first defers to the static
 * $ic hook when the hook returns a result.
 */
package com.baidu.wenku.rememberword.loader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.rememberword.entity.MyWordsEntity;
import com.baidu.wenku.rememberword.listener.MyWordsView;
import com.baidu.wenku.rememberword.request.CollectionListRequest;

public class WordPresenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Starts at 0; after two non-empty pages it is 2, so the next request asks for page 2.
     */
    public int mPn;
    public int mRn;
    public MyWordsView wordView;

    public WordPresenter(MyWordsView wordView) {
        Interceptable interceptable = $ic;
        // When the hook sets bit 1 of the flag, the hook runs the constructor body and neither
        // field below is set here.
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{wordView};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        mRn = 20;
        this.wordView = wordView;
    }

    public void loadNextPage() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }

        loadWords(false);
    }

    public void refreshData() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048577, this) != null) {
            return;
        }

        // Reset before the request, so a reload always starts from the first page even if earlier
        // pages loaded.
        mPn = 0;
        loadWords(true);
    }

    private void loadWords(final boolean refresh) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(65539, this, refresh) != null) {
            return;
        }

        // Asks for page mPn with 20 words per page.
        CollectionListRequest request = new CollectionListRequest(mPn, 20);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.getParams(),
                new CodedCallback() {

                    @Override
                    public void onSuccess(int errorNo, String responseString) {
                        try {
                            JSONObject dataObject = JSON.parseObject(responseString);
                            // The page data is nested as a JSON string under "data" and is parsed
                            // again into MyWordsEntity.
                            String dataString = dataObject.getString("data");

                            MyWordsEntity wordsEntity = JSON.parseObject(dataString, MyWordsEntity.class);


                            if (wordView != null) {

                                // A missing "data" entry leaves wordsEntity null, and the
                                // NullPointerException here goes to the catch and becomes
                                // onLoadFail.
                                if (wordsEntity.list != null && wordsEntity.list.size() > 0) {
                                    // Advanced only for a non-empty page, so the page counter
                                    // matches the pages actually shown.
                                    mPn++;
                                    wordView.onSuccess(wordsEntity, refresh);
                                } else {
                                    // An empty page with a non-zero total triggers neither
                                    // onSuccess nor onLoadEmpty; only handleLoadMore below runs.
                                    if (wordsEntity.total == 0) {
                                        //暂无数据显示 空白页
                                        wordView.onLoadEmpty();
                                    }
                                }
                                // Runs after every parsed reply; only hasMore equal to 1 enables
                                // loading more.
                                wordView.handleLoadMore(wordsEntity.hasMore == 1);
                            }

                        } catch (Exception e) {
                            // Parse errors, including a null entity, are reported as an ordinary
                            // load failure, and mPn stays unchanged.
                            if (wordView != null) {
                                wordView.onLoadFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        if (wordView != null) {
                            // A transport failure leaves mPn unchanged, so the next call retries
                            // the same page.
                            wordView.onLoadFail();
                        }
                    }
                });
    }

    public void release() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }

        // Replies still in flight then skip every view callback and never advance mPn.
        wordView = null;
    }
}
