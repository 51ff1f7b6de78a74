/*
 * Implements the same presenter contract with methods that do nothing. The constructor links
 * itself to the view and onDestroy drops it. getTipText always returns an empty string and
 * getSearchWords returns null.
 */
package com.baidu.wenku.findanswer.search.presenter;

import android.app.Activity;
import android.content.Context;

import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.search.contract.SearchContract;

import java.util.List;

/**
 * 空实现的presenter：不检测剪贴板、不请求权限、不注册事件
 */
public class StubSearchPresenter implements SearchContract.SearchPresenter {
    public static Interceptable $ic;
    public static String TAG = StubSearchPresenter.class.getSimpleName();
    public Context mContext;
    public SearchContract.ClipBoardView view;

    public StubSearchPresenter(Context context, SearchContract.ClipBoardView clipboardView) {
        mContext = context;
        view = clipboardView;
        view.setPresenter(this);
    }

    @Override
    public void registerEvents(EventHandler eventHandler) {
    }

    @Override
    public void addSearchHistory(List<String> list, Activity activity) {
    }

    @Override
    public void checkClipBoard() {
    }

    @Override
    public void unregisterEvents(EventHandler eventHandler) {
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public String getTipText(boolean onlyIfChanged) {
        return "";
    }

    @Override
    public List<String> getSearchWords(String... permissions) {
        // Callers get null here, whereas ClipboardSearchPresenter returns an empty list, so a null
        // check is needed before use.
        return null;
    }

}
