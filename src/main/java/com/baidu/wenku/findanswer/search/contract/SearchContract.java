/*
 * Pairs the search view and presenter contracts: the view shows or hides a clipboard tip with its
 * text, and the presenter saves history, gives tip text, checks the clipboard, builds word lists
 * and registers event handlers.
 */
package com.baidu.wenku.findanswer.search.contract;

import android.app.Activity;

import com.baidu.wenku.base.mvp.MvpView;
import com.baidu.wenku.base.mvp.Presenter;
import com.baidu.wenku.eventcomponent.EventHandler;

import java.util.List;

public interface SearchContract {

    /**
     * 粘贴板能力
     */
    interface ClipBoardView extends MvpView<SearchPresenter> {

        void onClipBoardTipsUpdate(boolean isShow, String text);
    }

    interface SearchPresenter extends Presenter {

        void addSearchHistory(List<String> list, Activity activity);

        String getTipText(boolean old);

        void checkClipBoard();

        List<String> getSearchWords(String... words);

        /**
         * Pairs with unregisterEvents, which takes the same handler.
         */
        void registerEvents(EventHandler handler);

        void unregisterEvents(EventHandler handler);
    }
}
