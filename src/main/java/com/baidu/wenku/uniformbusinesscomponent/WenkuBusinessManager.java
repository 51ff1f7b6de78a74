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
 * Library operations (books, folders, downloads, login, sharing, learn cards, activity hooks),
 * implemented by WenkuActions and handed out by BusinessServiceHub.
 */
public interface WenkuBusinessManager {
    int updateBookField(String paper, String stype, String start);

    long countBooksByType(int stype, String sort);

    void refreshHistory();

    Activity getCurrentActivity();

    String getCurrentDocId();

    boolean isStorageAvailable();

    void clearShareState();

    boolean hasReadingSession();

    int getUserPosition();

    int getOnlineClassPosition();

    /**
     * Position of the home tab on the main screen, -1 until the tabs are laid out.
     */
    int getMainPosition();

    List<String> getBookIdList();

    List<WenkuItem> getOfflineBooks();

    void resetHelperState();

    void clearHelperCache();

    void clearLearnCards();

    List<WenkuBookItem> getBookItems();

    boolean isNewUser();

    boolean isCollectedOnline(WenkuBook page);

    List<WenkuItem> getWenkuItemsByType(String docId);

    void openSearch(Context context, String id);

    WenkuBook findBook(String bookId, String uid);

    List<WenkuItem> getWenkuItemsByFolderName(String itemId);

    List<WenkuItem> getWenkuItemsByKey(String papProcessId);

    List<WenkuItem> getLocalBooks();

    List<WenkuItem> getOnlineBooks();

    List<WenkuItem> getRecentItems();

    void logout();

    void deleteByWkId(String itemId);

    void clearBookRecord(String itemId);

    void deleteFolder(String itemId);

    boolean isDownloading(String itemId);

    String getDownloadProgress(String itemId);

    void removeCorpus(String id);

    void openPDF(Context context, WenkuBook paper);

    void setIsToCamera(boolean toCamera);

    List<WenkuItem> getWenkuItemsByIds(List<String> cache);

    void loadOnlinePage(int pageNum, int pageSize, int actionType, IBasicDataLoadListener listener);

    void loadOnlineRank(int page, int id, IBasicDataLoadListener listener);

    void addLearnCard(int aGroup, HomeLearnCardEntity item);

    void openCoursePay(Activity activity, Bundle bundle, Object extra);

    void showActionMenu(Activity activity, View view, String tip);

    ResultCallback createSharePopup(Activity activity, View view, String tip, PopupWindow.OnDismissListener listener, int gravity);

    void showPopupMenu(Activity activity, View view, String tip, PopupWindow.OnDismissListener listener, int gravity);

    void loginWithListener(Activity activity, ILoginListener listener);

    void openOfflineBook(Activity activity, WenkuBook book);

    void openBookFromRecent(Activity activity, WenkuBook book);

    void shareDocument(Activity activity, String shareType, String name, String avatar, String inviteCode);

    void showDownloadTip(Activity activity, String url, View menuView);

    void showImportGuide(Activity activity, View view);

    void showShareDocPopup(Context context, int source, WenkuBook book, ShareActions listener, boolean export);

    void saveOfflineBook(Context context, WenkuBook book);

    void removeOfflineBook(Context context, WenkuBook book);

    void downloadBookWithCallback(Context context, WenkuBook book, ParamsBaseListener listener);

    void exportThesis(Context context, String stype, WenkuBook book, ParamsBaseListener listener);

    void showVerificationDialog(Context context, String title, String result, String wordIndex, String tab, VerificationDialog.VerificationCallback countCallback);

    void openExtraBuy(Activity activity, Bundle data, Object extra);

    void applyNetParams(CodedCallback callback);

    void loadAudioHistory(AudioHistoryListener listener);

    void loadCorpusHistory(CorpusHistoryListener listener);

    void addLoginListener(ILoginListener listener);

    void loadViewHistory(ViewHistoryListener listener);

    void loadDefault(ParamsBaseListener listener);

    void showBookSharePopup(Activity activity, WenkuBook book, int requestId, PopupWindow.OnDismissListener listener);

    void openLoginPage(Fragment fragment, Context activity, int from);

    void saveTransBook(Activity activity, WenkuBook book, ParamsBaseListener listener);

    void showUpgradeDialog(Activity activity, Object o);

    void updateDatabaseRecord(boolean success, int code, Object data);

    void openBookOrPpt(WenkuBook doc, Context activity);

    void addToFolder(WenkuFolder folder, List<String> selectedDocId);

    void openBook(WenkuBook book, Context activity);

    void loadOnlineDocs(String key, String value, IBasicDataLoadListener listener);

    void syncBooks(List<WenkuBook> books, IBasicDataLoadListener listener);

    void loadBooksByIds(List<String> userId, ParamsBaseListener listener);

    void loadOnlineByMap(Map<String, String> params, ParamsBaseListener listener);

    void loadOnlineDetail(String name, IBasicDataLoadListener listener);

    void loadOnlineList(int pageNum, int pageSize, IBasicDataLoadListener listener);

    void loadOnlineSearch(int pageNum, int pageSize, IBasicDataLoadListener listener);

    void loadOnlineCategory(String label, IBasicDataLoadListener listener);

    void loadBooksByTags(List<String> userId, ParamsBaseListener listener);

    void setParamsBaseListenerMapNotes(Map<String, String> params, ParamsBaseListener listener);

    void refreshViewHistory(ViewHistoryListener listener);

    void removeLoginListener(ILoginListener listener);

    void openLoginForResult(Activity activity, int requestId);

    void openWebPage(Activity activity, int request);

    void shareImage(Activity activity, int status, int userId);

    File getThesisFile(Context context, WenkuBook paper);

    void showScoreDialog(Activity activity, Runnable runnable);

    void showOnlineDialog(Activity activity, String message, View.OnClickListener listener);

    void loadBooksByCategory(List<String> userId, ParamsBaseListener listener);

    void uploadHistory(Map<String, String> params, ParamsBaseListener listener);

    void loadRecommendWithParams(Map<String, String> params, ParamsBaseListener listener);

    void loadOnlineTopic(int pageNum, int pageSize, IBasicDataLoadListener listener);

    void loadOnlineTag(String key, IBasicDataLoadListener listener);

    void onDataReceived(String key, JSONObject json);

    void openCorpusPay(Activity activity, Bundle dataId, Object extra);

    void loadReadingBookInfo(Context context);

    void removeLearnCard(int aGroup, HomeLearnCardEntity model);

    boolean isTypeSupported(int stype);

    List<HomeLearnCardEntity> getLearnCards(int stype);

    List<HomeLearnCardEntity> getLearnCardsByType(int stype);

    boolean checkDocPermission(Activity activity, String id);

    void openMainTab(String docId);

    void downloadImage(String docId);

    long getDocRouteId(Activity context, String uid);

    boolean isPdfSupported(WenkuBook book);

    String queryComposingType(String docId);

    boolean isDownloadFailed(String stype);

    boolean isBookImported(String tag);

    WenkuBook findImportedBook(String docId, int stype);

    long insertBookRecord(WenkuBook book);

    long saveBookRecord(WenkuBook book, boolean downloading);

    void removeBook(WenkuBook book);

    void removeOfflineCache(WenkuBook book);

    void updateBookItems(List<WenkuBookItem> users, int selectStatus);

    boolean hasBookFile(WenkuBook book, String docId);

    boolean handleManageAction(Activity activity);

    boolean canShowExitScoreDialog(Activity activity);

    long refreshBookRecord(WenkuBook book);

    long updateBookRecord(WenkuBook book, boolean b);

    boolean containsBook(String docId, String s);

    ArrayList<WenkuBookItem> convertCollect(List<CollectDataEntity.DataEntity.ListEntity> itemId);

    ArrayList<WenkuBookItem> convertCollectList(List<CollectDataEntity.DataEntity.ListEntity> books);

    void checkAppUpdate(Activity homeMainActivity);

    void openSettings(Activity homeMainActivity);

    void openUserCenter(Activity home);

    void showCommonDialog(Activity home);

    void tryToShowDialogOnSearch(Activity activity);

    void tryToShowDialogOnCopyAnswer(Activity activity);

    void tryToShowDialogOnCollectTextBook(Activity activity);

    void tryToShowDialogOnDownloadDoc(Activity activity);

    /**
     * Documents that have a local path.
     */
    List<WenkuItem> queryBookList();

    /**
     * Offers the VIP recall dialog after an unfinished payment; onPositive runs on its confirm.
     */
    void showPayRetain(Activity activity, Runnable onPositive);

    /**
     * Whether the user holds the free book-purchase coupon that the reading app's download offers.
     */
    boolean hasFreeBookCoupon();

    /**
     * Whether link import is offered: the "openAiLinkImport" switch of the stored "commonConf"
     * update file, from its least app version on.
     */
    boolean isLinkImportEnabled();

    /**
     * Takes the audio focus while the voice input page records, so playing audio pauses.
     */
    void animatMediaStop(Activity activity);

    /**
     * Gives the audio focus back when the voice input page closes.
     */
    void animatMediaRelease(Activity activity);

    // sign-in
    /**
     * Told that a sign-in request was sent (SignInManager.requestSignIn), before the server answers.
     */
    void onSignIn();

    /**
     * A document was opened from a "my learning" card, so the next card saved counts toward the
     * continued-learning streak (LearnCardManager.continueLearnState).
     */
    void onDocOpened();

    /**
     * Told that the user center stored fresh user info (VIP flags, tickets, wealth).
     */
    void notifyUserInfoChanged(Object userInfo);

    // audio detail and player
    /**
     * Reports the audio courses just opened: each entry is a course id and the Unix seconds of
     * the visit, saved as the user's audio session.
     */
    void reportAudioRead(Map<String, String> params, ResultCallback callback);

    /**
     * Shows the cashier for an audio course (bundle keys audio_price, audio_title, audio_cover,
     * audio_docNum, audio_id). The callback must be an audio PayCallback, which gets the result.
     */
    void payAudio(Activity activity, Bundle data, Object callback);

    // learn history, audio detail
    /**
     * Deletes these learn records from the device (each as its row is keyed: docId, and the day
     * for all but type 8).
     */
    void deleteLearnCards(List<HomeLearnCardEntity> cards);

    /**
     * Opens the audio course page of this id.
     */
    void startAudioDetailActivity(Context context, String audioId);
}
