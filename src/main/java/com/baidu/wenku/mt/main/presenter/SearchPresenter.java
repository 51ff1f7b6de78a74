/*
 * Sits between a search screen and SearchModel: the public methods start model work (history load,
 * history clearing, hot words, suggestions, saving a keyword), and the model answers through the
 * three listener methods at the bottom, which forward each list unchanged to the view. Clipboard
 * tips are produced here without the model: the clipboard is read, filtered and de-duplicated
 * against the last offered text in shared preferences. The view is the only shared state; release
 * nulls it, and every path that reports to the view checks for null first.
 */
package com.baidu.wenku.mt.main.presenter;

import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.mt.main.entity.SearchHistoryEntity;
import com.baidu.wenku.mt.main.entity.SearchKeyWordEntity;
import com.baidu.wenku.mt.main.entity.SearchSugEntity;
import com.baidu.wenku.mt.main.fragment.SearchCallback;
import com.baidu.wenku.mt.main.model.SearchModel;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ClipboardUtils;

import java.util.List;

public class SearchPresenter implements SearchModel.OnSearchResultListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set to null by release; each forwarding path checks it first, so results that arrive after
     * release are dropped.
     */
    public SearchCallback view;
    /**
     * Built with this presenter as its listener, so the model reports back through the
     * OnSearchResultListener methods below.
     */
    public SearchModel searchModel;

    /**
     * Leaves view null, so results are dropped unless the public view field is assigned later.
     */
    public SearchPresenter() {
        this(null);
    }

    public SearchPresenter(SearchCallback searchCallback) {
        Interceptable interceptable = $ic;
        // When the static interceptor is set and marks bit 1 of the flag, it runs the constructor
        // body itself and view and searchModel are not assigned here.
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{searchCallback};
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        this.view = searchCallback;
        this.searchModel = new SearchModel(this);
    }

    /**
     * Starts both the model's history load and its hot-word request; neither result is waited for
     * here.
     */
    public void refresh() {
        Interceptable interceptable = $ic;
        // Each method first asks the static interceptor; a non-null result means the call was
        // handled there and the body is skipped.
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        loadLocalHistory();
        loadRemoteHistory();
    }

    private void loadLocalHistory() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65539, this) != null) {
            return;
        }
        this.searchModel.loadSearchHistory();
    }

    private void loadRemoteHistory() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65540, this) != null) {
            return;
        }
        this.searchModel.requestHotWords();
    }

    /**
     * Asks the model to clear the saved search history; no hot-word request is made here.
     */
    public void loadHotSearch() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048579, this) != null) {
            return;
        }
        this.searchModel.clearSearchHistory();
    }

    public void search(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048582, this, str) != null) {
            return;
        }
        this.searchModel.requestSearchSuggestions(str);
    }

    /**
     * Both strings are handed to the model unchanged; what each holds is decided there.
     */
    public void saveSearchKeyword(String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048581, this, str, str2) != null) {
            return;
        }
        this.searchModel.saveSearchHistory(str, str2);
    }

    public void showClipboardTips() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048580, this) != null) {
            return;
        }
        // Looper.getQueue needs API 23, so newer devices defer the clipboard read until the main
        // thread is idle, while older ones read and report at once on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public boolean queueIdle() {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InterceptResult invokeV2 = interceptable.invokeV(1048576, this);
                        if (invokeV2 != null) {
                            return invokeV2.booleanValue;
                        }
                    }
                    // Runs on the main thread once the queue goes idle; release may already have
                    // nulled the view by then, hence the check.
                    String readClipboardText = SearchPresenter.this.readClipboardText();
                    if (SearchPresenter.this.view != null) {
                        // The flag is true only for non-empty text, so an empty result from
                        // readClipboardText tells the view to hide the tip.
                        SearchPresenter.this.view.onClipBoardTipsUpdate(!TextUtils.isEmpty(readClipboardText), readClipboardText);
                        // Returning false removes the idle handler, so each showClipboardTips call
                        // checks the clipboard once.
                        return false;
                    }
                    return false;
                }
            });
            return;
        }
        String readClipboardText = readClipboardText();
        SearchCallback searchCallback = this.view;
        if (searchCallback != null) {
            searchCallback.onClipBoardTipsUpdate(!TextUtils.isEmpty(readClipboardText), readClipboardText);
        }
    }

    /**
     * Returns the clipboard text only when it is new to this check; text matching the last stored
     * value, or whose Base64 decoding contains both markers, yields an empty string.
     */
    private String readClipboardText() {
        InterceptResult invokeV;
        boolean equals;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65541, this)) != null) {
            return (String) invokeV.objValue;
        }
        try {
            String clipboardText = ClipboardUtils.getClipboardText();
            // Clipboard text that decodes to a payload with "wkst_refer" and "from" is not offered as a tip
            String decodedText = new String(Base64.decode(clipboardText, Base64.DEFAULT));
            if (!TextUtils.isEmpty(decodedText) && decodedText.contains("wkst_refer") && decodedText.contains("from")) {
                return "";
            }
            // Example: copying "abc" returns "abc" and stores it; the next call with the same
            // clipboard returns "" until different text is copied.
            equals = TextUtils.equals(clipboardText, SharedPreferenceCache.getDefaultInstance().getString("key_last_clipboard_text", ""));
            if (!equals) {
                // Stored before returning, so the same text is offered only once.
                SharedPreferenceCache.getDefaultInstance().putString("key_last_clipboard_text", clipboardText);
            }
            if (!equals) {
                return clipboardText;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onHotWordsReturn(List<SearchKeyWordEntity> list) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048577, this, list) != null) {
            return;
        }
        SearchCallback searchCallback = this.view;
        if (searchCallback != null) {
            searchCallback.onRequestHotSearchKeyWordSuccess(list);
        }
    }

    @Override
    public void onSearchSugDataReturn(List<SearchSugEntity.SugItem> list) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048583, this, list) != null) {
            return;
        }
        SearchCallback searchCallback = this.view;
        if (searchCallback != null) {
            searchCallback.onRequestSugSuccess(list);
        }
    }

    @Override
    public void onSearchHistoryReturn(List<SearchHistoryEntity> list) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048576, this, list) != null) {
            return;
        }
        SearchCallback searchCallback = this.view;
        if (searchCallback != null) {
            searchCallback.onRequestHistorySuccess(list);
        }
    }

    /**
     * Drops only the view; the model is kept, and anything it reports later is ignored through the
     * null checks.
     */
    public void release() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048584, this) != null) {
            return;
        }
        this.view = null;
    }
}
