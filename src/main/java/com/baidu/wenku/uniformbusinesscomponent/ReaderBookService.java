/*
 * Declares the reader operations as one interface, grouped by concern: menu controls, a
 * reading-session timer, opening and loading books, bookmark, history and progress storage, and
 * the pay and VIP layer. Storage methods return long values and the open methods return boolean,
 * so callers can check an outcome. What those values mean is left to the implementation.
 */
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
 * Reader operations (reader room and cache values, the reader menu, opening books, bookmarks,
 * history and progress), implemented by ReaderBusinessImpl and handed out by BusinessServiceHub.
 */
public interface ReaderBookService {
    void setBookInfo(String roomName, String roomType);

    /**
     * Paired with getCacheValue: both use the same string key.
     */
    void putCacheValue(String key, String value);

    String getCacheValue(String key);

    void closeMenu();

    void setMenuVisibility(int visibility);

    void setMenuClickable(boolean clickable);

    void setMenuCommonListener(BDReaderMenuInterface.MenuCommonListener menuCommonListener);

    void setBookMarkCatalogListener(BDReaderMenuInterface.IBookMarkCatalogListener bookMarkCatalogListener);

    void openFile(String path, Context context);

    void setHaveCollectedButton(boolean haveCollected);

    void setCachingButton(boolean loading);

    void setReadHintProgressText(String text);

    void setNightModeState(boolean nightModeState);

    void showMask(boolean isShowMask);

    void hideMenu();

    /**
     * Part of the reading-session group with startReading, calculateReading and endReading; only
     * initReading and endReading take ex_info strings.
     */
    void initReading(String doc_id, String ex_info);

    void startReading();

    void calculateReading();

    void endReading(String event, String ex_info);

    void showMenuIfNotShown();

    void showMenu();

    void loginSuccessAddToMyWenku();

    void loginSuccessDownloadSource();

    /**
     * denyDownloadManner is an int code passed as it stands; the outcome comes back through
     * callback rather than a return value.
     */
    void requestFreeDownload(ActionCallBack callback, int denyDownloadManner);

    void requestDocExtSale(String docId, ParamsBaseListener listener);

    void fillBookFromJson(WenkuBook book, JSONObject ob);

    void toggleComposingType(String docId);

    /**
     * isUseWps is a flag passed as it stands; unlike openBook, this variant returns nothing.
     */
    void openDocument(Context context, WenkuBook b, boolean isUseWps);

    void setNightMode(boolean night);

    List<KnowledgeRecommendEntity.DataBean.DocListBean> getRecommendDocs();

    /**
     * openBook, openBookWithAnswer and openBookWithFlowLayer take the same context and book, the
     * latter two adding one boolean each; all three return boolean.
     */
    boolean openBook(Context context, WenkuBook b);

    boolean openBookWithAnswer(Context context, WenkuBook b, boolean needAnswer);

    boolean openBookWithFlowLayer(Context context, WenkuBook b, boolean showFlowLayer);

    /**
     * Looks up by isbn and docId together with chapterName and a position within that chapter.
     * These match the fields createBookMark takes, apart from the position.
     */
    boolean hasBookMark(String isbn, String docId, String chapterName, int posInChapter);

    boolean isActivityAttached(Activity a);

    boolean getNightMode();

    /**
     * saveBookMark, deleteBookMark, updateHistory, insertHistory and saveProgress all return long;
     * the interface gives those values no meaning.
     */
    long saveBookMark(BookMark bookMark, int user_id);

    long deleteBookMark(BookMark bookMark);

    long updateHistory(String isbn, String docId, HistoryModel history);

    long insertHistory(HistoryModel history);

    long saveProgress(ProgressInfo progressInfo);

    WenkuBook getCurrentBook();

    ViewGroup getRootView(Activity activity);

    void onActivityResume();

    void startReadFinishTracker(Activity activity, String filePath);

    void cancelReadFinishTracker(Activity activity, String filePath);

    /**
     * readerType is an int filter alongside doc_id and user_id; user_id is a String here but an
     * int in saveBookMark.
     */
    List<BookMark> getBookMarksByReadType(String doc_id, String user_id, int readerType);

    BookMark createBookMark(String isbn, String docId, String chapterName, String extra);

    ProgressInfo queryProgress(String docId, String filePath);

    HistoryModel getHistory(String isbn, String docId);

    /**
     * Takes an int limit and returns a map of String to Object, so callers must cast the values.
     */
    Map<String, Object> getRecentTitles(int limit);

    void setImportOutTxtByIntentFilter(boolean flag);

    /**
     * Returns nothing, unlike openBookWithFlowLayer, which takes the same three arguments and
     * returns boolean.
     */
    void loadBook(Context ctx, WenkuBook b, boolean showFlowLayer);

    void setInteractionLocked(boolean apply);

    void showVipCard(WenkuBook b, ViewGroup flowLayer, RederRenewInfo.DataEntity data, boolean isNight);

    void showPayDialog(boolean show, Bundle bundle);

    boolean isPayDialogShown();

    // whether a VIP purchase started from the reader is still pending
    void setVipPayFlag(boolean flag);

    void updateIntercept(boolean intercept);

    boolean isAutoBuy();

    /**
     * Takes the book to check, whereas getPreviewPageCount below takes no arguments.
     */
    boolean isReadRestricted(WenkuBook b);

    int getPreviewPageCount();

    /**
     * Marks whether a book has been opened in the reader (ReaderController2.isBookOpened).
     */
    void setBookOpened(boolean opened);

    // the reader's flow-layer (pay layer) mode; the xreader layout is off while it is on
    void setFlowLayerMode(boolean on);

    boolean isXReaderDisabled();
}
