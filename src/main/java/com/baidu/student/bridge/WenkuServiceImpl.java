/*
 * Implements the app-level service interface by passing each call on to app singletons: the book
 * database provider, history store, notification helper, router, login helper and
 * request-parameter builders. The class holds no state of its own. Several methods take Object and
 * cast it to WenkuBook, JSONObject or IBasicDataLoadListener, so callers must pass those types or
 * a ClassCastException is thrown. updateBookType is the one method that moves work onto a
 * background thread, and it posts its toast back to the UI thread.
 */
package com.baidu.student.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.common.account.LoginHelper;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.notification.NotificationHelper;
import com.baidu.student.base.request.NaapiRequestBase;
import com.baidu.student.base.request.SignParamsBuilder;
import com.baidu.student.base.database.book.BookInfoProvider;
import com.baidu.student.base.helper.AlertUtil;
import com.baidu.student.base.helper.stat.SessionTimer;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.student.manage.ABTestManager;
import com.baidu.student.manage.RouterManager;
import com.baidu.student.onlinewenku.model.document.MyDocManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.base.params.DocExtSaleRequest;
import com.baidu.wenku.bdreader.base.storage.ComposingInfoDao;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.wap.FreeDownLoadManager;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.mydocument.offline.registry.DocIdRegistry;
import com.baidu.wenku.netcomponent.netcheck.NetCheckConfig;
import com.baidu.wenku.ppt.view.activity.PPTReaderActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import component.toolkit.utils.toast.WenkuToast;
import okhttp3.Cookie;

/**
 * 各模块与上层交互的接口
 */
public class WenkuServiceImpl implements IAppService {
    /**
     * Interface entry point for book lookup; findBook does the work, searching the book store by
     * wiki id or by file path.
     */
    @Override
    public Object queryBook(String bookId, String filePath) {
        return findBook(bookId, filePath);
    }

    /**
     * Both arguments are untyped here; fillBook casts them to WenkuBook and JSONObject before
     * filling the book from the JSON.
     */
    @Override
    public Object parseBook(Object paramString, Object oldData) {
        return fillBook(paramString, oldData);
    }

    @Override
    public Context getAppContext() {
        return WKApplication.instance();
    }

    /**
     * The flag is passed unchanged to the shared query-string builder, so both variants come from
     * one place.
     */
    @Override
    public String getCommonParamsString(boolean paramBoolean) {
        return NaapiRequestBase.buildQueryString(paramBoolean);
    }

    @Override
    public Map<String, String> getCommonParamsMap() {
        return NaapiRequestBase.getCommonParams();
    }

    @Override
    public Map<String, String> buildCommonParamsMap(boolean showCUID) {
        return NaapiRequestBase.buildCommonParams(showCUID);
    }

    @Override
    public Map<String, String> getSignParamsMap() {
        return SignParamsBuilder.buildSignParams();
    }

    @Override
    public Map<String, String> getBdussParamsMap() {
        return NaapiRequestBase.getBdussParams();
    }

    @Override
    public Dialog createConfirmDialog(Context context, String filePath, String positiveText, String negativeText, String title, String message) {
        // The positive button passes positiveText both as its label and as the title given to
        // openAppUrl. The negative button is given no listener.
        return AlertUtil.createAlertDialog(context, title, message,
                new AlertUtil.AlertButton[]{new AlertUtil.AlertButton(DialogInterface.BUTTON_POSITIVE, positiveText, new AlertUtil.OnClickListener() {
                    @Override
                    public void onButtonClick(AlertUtil.AlertButton button) {
                        // APK files are not opened as links
                        if (!TextUtils.isEmpty(filePath) && !filePath.endsWith(".apk"))
                            BusinessServiceHub.getInstance().getLinkOpener().openAppUrl(context, filePath, positiveText);
                    }
                }), new AlertUtil.AlertButton(DialogInterface.BUTTON_NEGATIVE, negativeText, null)});
    }

    /**
     * An explicit intent to the main activity with no flags or extras added; callers add any they
     * need.
     */
    @Override
    public Intent getMainIntent(Context context) {
        return new Intent(context, MainFragmentActivity.class);
    }

    @Override
    public String getMainActivityName() {
        return MainFragmentActivity.class.getName();
    }

    @Override
    public void route(Activity activity, String path) {
        RouterManager.getInstance().tryRoute(activity, path);
    }

    @Override
    public long dispatchRoute(Activity activity, String htmlText) {
        return RouterManager.getInstance().routeUrl(activity, htmlText);
    }

    @Override
    public void onLogin() {
        LoginHelper.logout(false);
    }

    @Override
    public void refreshVipInfo(Context context) {
        // loads the user info again, which stores the VIP flags
        BusinessServiceHub.getInstance().getWenkuServiceApi().enterEditMode();
    }

    /**
     * Builds an httpOnly BDUSS cookie from the account service's current value, scoped to a fixed
     * domain, and returns its header string form. On any Throwable, such as a value the cookie
     * builder rejects, the stack trace is printed and the empty string is returned.
     */
    @Override
    public String getBdussCookie() {
        String bussCookie = "";
        try {
            bussCookie = new Cookie.Builder().name("BDUSS").value(ServiceLocator.getInstance()
                    .getAccountService().getBduss()).domain("portal.example")
                    .httpOnly().build().toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bussCookie;
    }

    /**
     * Same as getBdussCookie except for the cookie domain, so the two differ only in where the
     * cookie applies.
     */
    @Override
    public String getIntranetBdussCookie() {
        String bussCookie = "";
        try {
            bussCookie = new Cookie.Builder().name("BDUSS").value(ServiceLocator.getInstance()
                    .getAccountService().getBduss()).domain("intranet.example")
                    .httpOnly().build().toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bussCookie;
    }

    /**
     * The four counter methods below only move NotificationHelper's download counts; showing a
     * notification is a separate call.
     */
    @Override
    public void incrementDownloading() {
        NotificationHelper.incrementDownloading();
    }

    @Override
    public void incrementDownloaded() {
        NotificationHelper.incrementDownloaded();
    }

    @Override
    public void decrementDownloading() {
        NotificationHelper.decrementDownloading();
    }

    @Override
    public void resetDownloading() {
        NotificationHelper.resetDownloading();
    }

    @Override
    public void showDefaultNotification() {
        NotificationHelper.showDefaultNotification(WKApplication.instance());
    }

    @Override
    public void showNotification(String notifyText) {
        NotificationHelper.showNotification(WKApplication.instance(), notifyText);
    }

    @Override
    public void showOfflineDialog(final Activity activity, String text, final View.OnClickListener listener) {
        MyDocManager.getInstance().showOfflineDialog(activity, text, listener);
    }

    @Override
    public void clearBookFolder(String folderPath) {
        BookInfoProvider.getInstance().clearBookFolder(folderPath);
    }

    @Override
    public void removeBookRecord(String wkId) {
        // This calls the provider's status reset by id, not its deleteBook path, and leaves the
        // DocIdRegistry untouched.
        BookInfoProvider.getInstance().resetBookStatusByWkId(wkId);
    }

    /**
     * The id is removed from the registry before the database delete, and it stays removed even if
     * the delete returns 0 rows. A non-WenkuBook argument throws ClassCastException on the first
     * cast, before anything changes.
     */
    @Override
    public long deleteBook(Object book, boolean deleteFile) {
        DocIdRegistry.getInstance().removeId(((WenkuBook) book).mWkId);
        return BookInfoProvider.getInstance().deleteBook((WenkuBook) book, deleteFile);
    }

    @Override
    public void loginForResult(Activity activity, int requestCode) {
        LoginHelper.loginForResult(activity, requestCode);
    }

    @Override
    public void deleteImportedBook(Object book) {
        BookInfoProvider.getInstance().deleteImportedBook((WenkuBook) book);
    }

    /**
     * The listener is cast to IBasicDataLoadListener; null passes the cast and is handed on as
     * null.
     */
    @Override
    public void batchDelete(String tag, Object listener) {
        MyDocManager.getInstance().batchDelete(tag, (IBasicDataLoadListener) listener);
    }

    @Override
    public void deleteItem(String sid, Object callback) {
        MyDocManager.getInstance().deleteItem(sid, (IBasicDataLoadListener) callback);
    }

    /**
     * Unlike the other book methods, this one checks the type and silently ignores anything that
     * is not a WenkuBook, including null.
     */
    @Override
    public void handleBook(Object book) {
        if (book instanceof WenkuBook) {
            BusinessServiceHub.getInstance().getBookService().handleBook((WenkuBook) book);
        }
    }

    @Override
    public void updateBookType(final String sid, final String key, final boolean showToast, final int type) {
        // Type 2 returns at once, with no database work and no thread started.
        if (type == 2) {
            return;
        }
        // The database delete and queue update run on TaskExecutor2's worker rather than on the
        // caller's thread, so the method returns before they finish.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                // The count is the number of rows the provider removed. Zero means nothing
                // matched, so the current book and the user are left alone.
                long count = BookInfoProvider.getInstance().deleteBookType(sid, key, type);
                if (count > 0L) {
                    WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
                    // The current book matches when either its wiki id or its copy doc id equals
                    // sid. The isEmpty checks keep equals off null fields, so an empty sid never
                    // matches. Example: mWkId "a1", mCopyDocId null and sid "a1" gives isCurrent
                    // true.
                    boolean isCurrent = book != null && (
                            (!TextUtils.isEmpty(book.mWkId) && book.mWkId.equals(sid))
                                    || (!TextUtils.isEmpty(book.mCopyDocId) && book.mCopyDocId.equals(sid)));
                    if (isCurrent) {
                        // The in-memory current book gets import type 11 and is put back into the
                        // queue, so readers that hold the queue see the change the database row
                        // already has.
                        book.mImportType = 11;
                        WenkuBookQueue.getInstance().replaceBook(book);
                    }

                    if (showToast) {
                        // The toast is posted to the UI thread because this code runs on a worker,
                        // and Android toasts must be shown from the main thread.
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WenkuToast.showShort(ServiceLocator.getInstance()
                                        .getAppService()
                                        .getAppContext(), R.string.check_with_offline_doc);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void syncBookshelf() {
        BusinessServiceHub.getInstance().getSyncService().syncBookshelf();
    }

    /**
     * This returns the provider's clearPathByBook result, so the status update works by clearing
     * the stored path for that book.
     */
    @Override
    public long updateBookStatus(Object book) {
        return BookInfoProvider.getInstance().clearPathByBook((WenkuBook) book);
    }

    @Override
    public long insertBook(Object book) {
        return BookInfoProvider.getInstance().saveBook((WenkuBook) book, false);
    }

    @Override
    public long updateBook(Object book) {
        return BookInfoProvider.getInstance().updateBook((WenkuBook) book);
    }

    /**
     * This clears the stored path for the given id rather than removing the row, matching
     * updateBookStatus but keyed by id.
     */
    @Override
    public long markBookDeletedByWkId(String wkId) {
        return BookInfoProvider.getInstance().clearPathByWkId(wkId);
    }

    @Override
    public int countBooks(String userId, String sortType, String lang) {
        return BookInfoProvider.getInstance().countBooks(userId, sortType, lang);
    }

    /**
     * All four arguments pass straight to the provider, which returns the row count it reports.
     */
    @Override
    public long linkBookToUser(String sid, String key, String userId, boolean paneSelected) {
        return BookInfoProvider.getInstance().linkBookToUser(sid, key, userId, paneSelected);
    }

    @Override
    public long deleteHistory(String textId, String path) {
        return HistoryStore.getInstance().deleteHistory(textId, path);
    }

    /**
     * The isLocalFile flag goes to HistoryStore with sid, so one id can target local-file or
     * online history entries.
     */
    @Override
    public long deleteHistoryByPath(String sid, boolean isLocalFile) {
        return HistoryStore.getInstance().deleteByPath(sid, isLocalFile);
    }

    @Override
    public boolean isWithinSizeLimit(int size) {
        return MyDocManager.getInstance().isWithinSizeLimit(size);
    }

    @Override
    public String getComposingType(String wkId) {
        return ComposingInfoDao.getInstance().getComposingType(wkId);
    }

    /**
     * The action argument is not used; every call returns the same configured URL.
     */
    @Override
    public String getAllInfoUrl(String action) {
        return ApiUrls.Urls.allInfoUrl;
    }

    @Override
    public Map<String, String> getDocExtSaleParams(String wkId) {
        // A new request object is built for each call, and its full parameter map is returned.
        return new DocExtSaleRequest(wkId).buildFullParamsMap();
    }

    /**
     * Public helper behind queryBook. Either argument may be the one the provider matches on.
     */
    public WenkuBook findBook(String bookId, String filePath) {
        return BookInfoProvider.getInstance().findBookByWkIdOrPath(bookId, filePath);
    }

    /**
     * Casts the book and the JSON before filling; a wrong type throws ClassCastException instead
     * of returning null.
     */
    public WenkuBook fillBook(Object book, Object json) {
        return WenkuBookManager.fillBookFromJson((WenkuBook) book, (JSONObject) json);
    }

    @Override
    public Map<String, String> getNetCheckParams() {
        // Both branches return a new empty HashMap, so each caller gets its own mutable map
        // whatever the config says.
        if (NetCheckConfig.getInstance().isNetCheckEnabled()) {
            return new HashMap<>();
        }
        return new HashMap<>();
    }

    @Override
    public String getNewUserState() {
        return ABTestManager.getInstance().getNewUserState();
    }

    @Override
    public void onWebSslError(int type, String title, String content) {
        NetCheckConfig.getInstance().isWebSslNetCheckEnabled();
    }

    @Override
    public boolean isFreeDownload() {
        return FreeDownLoadManager.getInstance().isFromFreeDownPage();
    }

    /**
     * Once the activity reports full screen, the router runs any route it was holding for it.
     */
    @Override
    public void onActivityFullScreen(Activity activity) {
        RouterManager.getInstance().doPendingRoute(activity);
    }

    /**
     * A new array of the three reader activity classes is built on each call, so callers may
     * change it without affecting later calls.
     */
    @Override
    public Class[] getReaderActivities() {
        return new Class[]{
                BDBookActivity.class,
                PPTReaderActivity.class,
                CommonHadesH5Activity.class};
    }

    /**
     * Resets the session timer's start mark to now, so later session durations count from this
     * call.
     */
    @Override
    public void restartSessionTimer() {
        SessionTimer.getInstance().markStartTime();
    }

    @Override
    public void uploadWebError(int type, String title, String content) {
    }

    /**
     * No screen of this build opens an app-wide loading dialog before an upload, so there is none
     * to close.
     */
    @Override
    public void closeLoadingDialog() {
    }
}
