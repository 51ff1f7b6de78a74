/*
 * Declares the callbacks a search presenter uses to hand keyword lists, clipboard tips and
 * navigation requests back to its screen; SearchFragmentYoung implements every method.
 */
package com.baidu.wenku.mt.main.fragment;

import com.baidu.wenku.mt.main.entity.SearchHistoryEntity;
import com.baidu.wenku.mt.main.entity.SearchKeyWordEntity;
import com.baidu.wenku.mt.main.entity.SearchSugEntity;

import java.util.List;

public interface SearchCallback {

    /*****
     * 历史搜索关键词获取回调
     *****/
    void onRequestHistorySuccess(List<SearchHistoryEntity> historyList);

    /*****
     * 热门搜索关键词获取回调
     *****/
    void onRequestHotSearchKeyWordSuccess(List<SearchKeyWordEntity> keyWordList);

    /*****
     * 联想关键词获取回调
     *****/
    void onRequestSugSuccess(List<SearchSugEntity.SugItem> sugList);

    void finishActivity();

    void goSearchResultActivity(String keyword);

    /**
     * When isShow is false, the implementation hides the tip and sets its text to pasteStr, which
     * is usually empty.
     */
    void onClipBoardTipsUpdate(boolean isShow, String pasteStr);
}
