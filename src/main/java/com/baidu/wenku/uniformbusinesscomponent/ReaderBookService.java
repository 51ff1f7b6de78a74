package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.model.bean.RederRenewInfo;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;

import java.util.List;
import java.util.Map;

/**
 * Reader operations: saving bookmarks, history and progress, opening and checking books, reader
 * settings, and menu listeners.
 */
public interface ReaderBookService {
    /**
     * Each save method returns a long from the implementation, for a single model or, with
     * saveBookMarkAt, at a position.
     */
    long saveBookMark(BookMark model);

    long saveBookMarkAt(BookMark model, int position);

    long saveHistory(HistoryModel history);

    long saveProgress(ProgressInfo model);

    /**
     * Unlike saveHistory, this one takes the uid and docId explicitly.
     */
    long saveHistoryFor(String uid, String docId, HistoryModel history);

    void openBook(Context activity, WenkuBook doc, boolean newTask);

    void setMenuListener(BDReaderMenuInterface.MenuCommonListener listener);

    void showRenewDialog(WenkuBook doc, ViewGroup root, RederRenewInfo.DataEntity models, boolean fromReader);

    /**
     * This JSONObject is fastjson's, not the org.json type that WenkuBusinessManager.saveJson
     * takes.
     */
    void updateBookJson(WenkuBook doc, JSONObject json);

    void requestWithParams(String url, ParamsBaseListener listener);

    String getBookTitle(String id);

    boolean isActivityAttached(Activity activity);

    ViewGroup getRootView(Activity activity);

    /**
     * The open, close and update log calls and the two getters below all pair a docId with a
     * string flag.
     */
    void logBookOpen(String docId, String flag);

    void logBookClose(String docId, String flag);

    void logBookUpdate(String docId, String flag);

    ProgressInfo getProgressInfo(String docId, String flag);

    HistoryModel getHistoryModel(String docId, String flag);

    /**
     * canOpenBook takes the same arguments as openBook but returns a boolean.
     */
    boolean canOpenBook(Context activity, WenkuBook doc, boolean newTask);

    boolean checkBookState(String uid, String book, String doc, int docId);

    /**
     * Reader feature switches, each set with a single boolean.
     */
    void setPageTurnEnabled(boolean enabled);

    void setVoiceEnabled(boolean enabled);

    void setLandscape(boolean enabled);

    void setAutoScroll(boolean enabled);

    void setToolbarVisible(boolean enabled);

    void setBrightnessLocked(boolean enabled);

    void setDownloadEnabled(boolean enabled);

    void setSyncEnabled(boolean enabled);

    boolean checkBookAccess(Context activity, WenkuBook doc, boolean flag);

    void openBookOnline(Context activity, WenkuBook doc, boolean flag);

    boolean isBookPurchased(Context activity, WenkuBook doc);

    void showBookInfo(String bookId, Context context);

    void setTextSize(int size);

    Map<String, Object> getReaderConfig(int systemModel);

    /**
     * free is an int, not a boolean.
     */
    List<BookMark> getBookMarks(String path, String docId, int free);

    boolean getNightMode();

    void clearBookCache(String docId);

    void onBookLoaded(String bookId);

    BookMark findBookMark(String path, String docId, String uid, String bookId);

    boolean isPayDialogShown();

    boolean isBookLocked(WenkuBook doc);

    void loginSuccessAddToMyWenku();

    void loginSuccessDownloadSource();

    void openReaderPage(Activity activity, String docId);

    void openDocPage(Activity activity, String docId);

    void requestFreeDownload(ActionCallBack listener, int id);

    void setNightMode(boolean nightMode);

    void showPayDialog(boolean myBook, Bundle data);

    List<KnowledgeRecommendEntity.DataBean.DocListBean> getRecommendDocs();

    int getReadProgress();

    WenkuBook getCurrentBook();

    void refreshBook();

    boolean isBookLoaded();

    void startReading();

    void stopReading();

    void saveReadingState();

    void clearReadingCache();

    void showReaderMenu();

    void hideReaderMenu();

    /**
     * The menu listener and the bookmark catalog listener are set through separate methods.
     */
    void setBookMarkCatalogListener(BDReaderMenuInterface.IBookMarkCatalogListener listener);

    void setReaderParams(String key, String value);


}
