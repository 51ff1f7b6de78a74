/*
 * Coordinates in-document search: it sends start, stop, cancel and jump commands to the reader as
 * events, and relays search results to a UI handler. Commands go out as event 107 or 108, chosen
 * by the file type recorded in getListenerForType. Results come back through the shared listener,
 * which appends them to searchResults and posts messages to myHandler: what 0 for each result, 1
 * for a click and 2 when the search finishes. The resultState flag links these paths, since any
 * command that sets it to 1 makes the next result clear the old list.
 */
package com.baidu.wenku.bdreader.contentsearch.controller;

import android.os.Bundle;
import android.os.Message;

import com.baidu.bdlayout.ui.entity.PageEntity;
import com.baidu.wenku.bdreader.contentsearch.listener.ContentSearchListener;
import com.baidu.wenku.bdreader.menu.ContentSearchView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class ContentSearchManager {

    public static ContentSearchManager instance;
    public int mFileType;
    public ContentSearchListener listener;
    public int mPageCount;
    /**
     * 1 means the next result starts a new list, and 0 means results are being appended.
     */
    public int resultState = 1;
    public List<PageEntity> searchResults = new ArrayList<>();
    public ContentSearchView.MyHandler myHandler;

    private ContentSearchManager() {
        listener = new ContentSearchListener() {

            @Override
            public void onResultSelected(PageEntity item) {
                // State 1 marks a fresh search, so old results are dropped first
                if (resultState == 1) {
                    searchResults.clear();
                }
                searchResults.add(item);
                Message msg = Message.obtain();
                msg.what = 0;
                // arg1 tells the handler whether this is the first result of a new search.
                msg.arg1 = resultState;
                if (myHandler != null) {
                    myHandler.sendMessage(msg);
                }
                // Later results of the same search are appended without clearing the list.
                resultState = 0;

            }

            @Override
            public void onResultClick(int index) {
                // A click also resets the state, so the next result replaces the list.
                resultState = 1;
                Message msg = Message.obtain();
                msg.what = 1;
                // mPageCount holds the clicked result index.
                mPageCount = index;
                if (myHandler != null) {
                    myHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSearchFinished() {
                // myHandler is read when the task runs 500 ms later, so a release in the meantime
                // means nothing is sent.
                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        if (myHandler != null) {
                            myHandler.sendMessage(msg);
                        }
                        LogUtils2.d("-----------数据加载完成----searchWords----ADD_ITEM" + myHandler);
                    }
                }, 500);
            }
        };
    }

    public static ContentSearchManager getInstance() {
        if (instance == null) {
            instance = new ContentSearchManager();
        }
        return instance;
    }

    public void resetSearch() {
        resultState = 1;
        if (searchResults != null) {
            searchResults.clear();
        }
    }

    public void setHandler(ContentSearchView.MyHandler handler) {
        this.myHandler = handler;
    }

    /**
     * Drops pending handler messages and detaches the handler, and every later send is skipped by
     * the null checks.
     */
    public void release() {
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        myHandler = null;
    }

    /**
     * The file type recorded here decides which event the later commands use. Until it is called
     * the type is 0, and startSearch and gotoReadPage send nothing.
     */
    public ContentSearchListener getListenerForType(int fType) {
        mFileType = fType;
        return listener;
    }

    public void startSearch(String[] arrayS) {
        resultState = 1;
        Bundle result = new Bundle();
        result.putStringArray("arrayS", arrayS);
        result.putString("method", "startContentSearch");
        // File type 4 is served by event 107, file types 3 and 5 by event 108
        switch (mFileType) {
            case 4:
                EventDispatcher.getInstance().sendEvent(
                        new Event(107, result));
                break;
            case 3:
            case 5:
                EventDispatcher.getInstance().sendEvent(
                        new Event(108, result));
                break;
        }
    }

    public void stopSearch() {
        Bundle result = new Bundle();
        result.putString("method", "stopContentSearch");
        switch (mFileType) {
            case 4:
                EventDispatcher.getInstance().sendEvent(
                        new Event(107, result));
                resetSearch();
                break;
            case 3:
            case 5:
                EventDispatcher.getInstance().sendEvent(
                        new Event(108, result));
                resetSearch();
                break;
            // Unknown file types still clear local results even though no event is sent.
            default:
                resetSearch();
                break;
        }
    }

    public void cancelSearch() {
        Bundle result = new Bundle();
        result.putString("method", "cancelContentSearch");
        switch (mFileType) {
            case 4:
                EventDispatcher.getInstance().sendEvent(
                        new Event(107, result));
                resetSearch();
                break;
            case 3:
            case 5:
                EventDispatcher.getInstance().sendEvent(
                        new Event(108, result));
                resetSearch();
                break;
            default:
                resetSearch();
                break;
        }
    }

    /**
     * Sends the line-start array of the chosen result to the reader as a gotoReadPage command,
     * with splitPage passed as drawAll.
     */
    public void gotoReadPage(int searchPosition, boolean splitPage) {
        if (searchResults == null) {
            return;
        }
        // With 3 results, position 3 shows the last-item toast instead of jumping.
        if (searchPosition >= searchResults.size()) {
            WenkuToast.show("已经是最后一个了...");
            return;
        }
        PageEntity entity = searchResults.get(searchPosition);
        if (entity.getLineStarts().length <= 0) {
            return;
        }
        int[] startsPosition = entity.getLineStarts();
        // Results with fewer than 6 line-start entries are silently ignored.
        if (startsPosition.length < 6) {
            return;
        }
        Bundle result = new Bundle();
        result.putIntArray("arrayI", startsPosition);
        result.putString("method", "gotoReadPage");
        result.putBoolean("drawAll", splitPage);
        switch (mFileType) {
            case 4:
                EventDispatcher.getInstance().sendEvent(
                        new Event(107, result));
                break;
            case 3:
            case 5:
                EventDispatcher.getInstance().sendEvent(
                        new Event(108, result));
                break;

        }
    }

    /**
     * Returns the live list that the listener mutates, not a copy.
     */
    public List<PageEntity> getSearchResultList() {
        return searchResults;
    }

    public int getPageCount() {
        return mPageCount;
    }
}
