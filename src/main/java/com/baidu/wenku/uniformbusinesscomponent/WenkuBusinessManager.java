package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.AudioHistoryListener;
import com.baidu.wenku.uniformcomponent.listener.CorpusHistoryListener;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.listener.ViewHistoryListener;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.ui.widget.VerificationDialog;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Library operations: item selection, listing and loading, book actions, dialogs and popups,
 * listeners, learn cards, and activity lifecycle hooks.
 */
public interface WenkuBusinessManager {
    int countMatches(String paper, String stype, String start);

    long getCountByType(int stype, String sort);

    /**
     * Selection mode state: finishing and clearing it, counts, and the selected ids and items.
     */
    void finishSelection();

    Activity getCurrentActivity();

    String getCurrentDocId();

    boolean isAllSelected();

    void clearSelection();

    boolean isSelectMode();

    int getSelectedCount();

    int getItemCount();

    List<String> getSelectedIds();

    List<WenkuItem> getSelectedItems();

    void refreshItems();

    void moveSelected();

    void deleteSelected();

    List<WenkuBookItem> getBookItems();

    boolean hasBookItems();

    boolean isBookInLibrary(WenkuBook page);

    List<WenkuItem> getItemsByDoc(String docId);

    void openFolder(Context context, String id);

    WenkuBook findBook(String bookId, String uid);

    List<WenkuItem> getItemsByType(String itemId);

    List<WenkuItem> getItemsByFolder(String papProcessId);

    List<WenkuItem> getAllItems();

    List<WenkuItem> getLocalItems();

    List<WenkuItem> getCachedItems();

    void logout();

    /**
     * Per-item selection is keyed by a String itemId.
     */
    void selectItem(String itemId);

    void unselectItem(String itemId);

    void toggleItem(String itemId);

    boolean isItemSelected(String itemId);

    String getItemLabel(String itemId);

    void onItemClick(String id);

    void openPDF(Context context, WenkuBook paper);

    void setIsToCamera(boolean toCamera);

    List<WenkuItem> filterItems(List<String> cache);

    void loadItems(int i, int k, int page, IBasicDataLoadListener listener);

    void loadPage(int page, int id, IBasicDataLoadListener listener);

    void updateLearnCard(int aGroup, HomeLearnCardEntity item);

    void openActivityWithBundle(Activity activity, Bundle bundle, Object extra);

    /**
     * showPopup returns nothing; showResultPopup adds a dismiss listener and gravity and returns a
     * ResultCallback.
     */
    void showPopup(Activity activity, View view, String tip);

    ResultCallback showResultPopup(Activity activity, View view, String tip, PopupWindow.OnDismissListener listener, int gravity);

    void showPopupWithDismiss(Activity activity, View view, String tip, PopupWindow.OnDismissListener listener, int gravity);

    void login(Activity activity, ILoginListener listener);

    void openBook(Activity activity, WenkuBook book);

    void showBook(Activity activity, WenkuBook book);

    void showDialog(Activity activity, String id, String badge, String title, String table);

    void showView(Activity activity, String url, View menuView);

    void attachView(Activity activity, View view);

    /**
     * source is an int and export a boolean, alongside the ShareActions listener.
     */
    void shareBook(Context context, int source, WenkuBook book, ShareActions listener, boolean export);

    void shareBookToUser(Context context, WenkuBook book);

    void downloadBook(Context context, WenkuBook book);

    void requestBook(Context context, WenkuBook book, ParamsBaseListener listener);

    void sendBook(Context context, String stype, WenkuBook book, ParamsBaseListener listener);

    void verifyCode(Context context, String title, String result, String wordIndex, String tab, VerificationDialog.VerificationCallback countCallback);

    void openActivityForResult(Activity activity, Bundle data, Object extra);

    void setRequestCallback(CodedCallback callback);

    /**
     * Only the view-history and login listeners have matching remove methods below; the audio,
     * corpus, request and params listeners only have setters.
     */
    void setAudioHistoryListener(AudioHistoryListener listener);

    void setCorpusHistoryListener(CorpusHistoryListener listener);

    void setLoginListener(ILoginListener listener);

    void setViewHistoryListener(ViewHistoryListener listener);

    void setParamsListener(ParamsBaseListener listener);

    void showBookDialog(Activity activity, WenkuBook book, int requestId, PopupWindow.OnDismissListener listener);

    void showFragment(Fragment fragment, Context activity, int from);

    void openBookWithParams(Activity activity, WenkuBook book, ParamsBaseListener listener);

    void handleObject(Activity activity, Object o);

    void handleResult(boolean success, int code, Object data);

    void deleteBook(WenkuBook doc, Context activity);

    void moveToFolder(WenkuFolder folder, List<String> selectedDocId);

    void renameBook(WenkuBook book, Context activity);

    /**
     * The load methods report through IBasicDataLoadListener, while id-, map- and list-based
     * requests use ParamsBaseListener.
     */
    void loadByKey(String key, String value, IBasicDataLoadListener listener);

    void loadBooks(List<WenkuBook> books, IBasicDataLoadListener listener);

    void loadByIds(List<String> userId, ParamsBaseListener listener);

    void loadByParams(Map<String, String> params, ParamsBaseListener listener);

    void loadByName(String name, IBasicDataLoadListener listener);

    void loadFolder(int i, int l, IBasicDataLoadListener listener);

    void loadHistory(int i, int k, IBasicDataLoadListener listener);

    void loadTag(String label, IBasicDataLoadListener listener);

    void deleteByIds(List<String> userId, ParamsBaseListener listener);

    void postParams(Map<String, String> params, ParamsBaseListener listener);

    void removeViewHistoryListener(ViewHistoryListener listener);

    void removeLoginListener(ILoginListener listener);

    void updateState(Activity activity, int requestId);

    void updateFolder(Activity activity, int request);

    void updateStateWith(Activity activity, int status, int userId);

    File getBookFile(Context context, WenkuBook paper);

    void runAfterLogin(Activity activity, Runnable runnable);

    void showConfirm(Activity activity, String message, View.OnClickListener listener);

    void moveByIds(List<String> userId, ParamsBaseListener listener);

    void submitParams(Map<String, String> params, ParamsBaseListener listener);

    void updateParams(Map<String, String> params, ParamsBaseListener listener);

    void loadNext(int i, int k, IBasicDataLoadListener listener);

    void loadFolderByName(String key, IBasicDataLoadListener listener);

    /**
     * This JSONObject is org.json's, not the fastjson type used in
     * ReaderBookService.updateBookJson.
     */
    void saveJson(String key, JSONObject json);

    void openFolderWithBundle(Activity activity, Bundle dataId, Object extra);

    void init(Context context);

    /**
     * Learn cards are added and removed by an int group together with the card entity.
     */
    void removeLearnCard(int aGroup, HomeLearnCardEntity model);

    boolean hasLearnCard(int stype);

    List<HomeLearnCardEntity> getLearnCards(int stype);

    List<HomeLearnCardEntity> getLearnCardsByType(int stype);

    boolean checkPermission(Activity activity, String id);

    void clearDocCache(String docId);

    void refreshDoc(String docId);

    long getDocSize(Activity context, String uid);

    boolean isBookEditable(WenkuBook book);

    String getDocTitle(String docId);

    boolean isDocValid(String stype);

    boolean isDocCached(String tag);

    WenkuBook getBookById(String docId, int stype);

    long getBookSize(WenkuBook book);

    /**
     * Same as getBookSize, with a downloading flag added.
     */
    long getBookSizeCached(WenkuBook book, boolean downloading);

    void onBookRemoved(WenkuBook book);

    void onBookUpdated(WenkuBook book);

    /**
     * selectStatus is an int applied together with the full item list.
     */
    void setBookItems(List<WenkuBookItem> users, int selectStatus);

    boolean matchBook(WenkuBook book, String docId);

    boolean isActivityReady(Activity activity);

    boolean isActivityValid(Activity activity);

    long addBook(WenkuBook book);

    /**
     * Same as addBook with an unnamed boolean b added; both return a long.
     */
    long addBookOrUpdate(WenkuBook book, boolean b);

    boolean isSameDoc(String docId, String s);

    /**
     * Both converters take the same collect list type and return an ArrayList of WenkuBookItem.
     */
    ArrayList<WenkuBookItem> convertCollectItems(List<CollectDataEntity.DataEntity.ListEntity> itemId);

    ArrayList<WenkuBookItem> convertBookItems(List<CollectDataEntity.DataEntity.ListEntity> books);

    /**
     * Lifecycle hooks that take the activity as an argument: start and stop, enter and exit.
     */
    void onActivityStart(Activity homeMainActivity);

    void onActivityStop(Activity homeMainActivity);

    void onEnter(Activity home);

    void onExit(Activity home);

    /**
     * One try-to-show method for each of search, copying an answer, collecting a textbook and
     * downloading a doc.
     */
    void tryToShowDialogOnSearch(Activity activity);

    void tryToShowDialogOnCopyAnswer(Activity activity);

    void tryToShowDialogOnCollectTextBook(Activity activity);

    void tryToShowDialogOnDownloadDoc(Activity activity);

}
