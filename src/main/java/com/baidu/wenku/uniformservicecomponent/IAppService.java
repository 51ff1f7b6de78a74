package com.baidu.wenku.uniformservicecomponent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * What the modules ask of the app: its context, request parameters, routes, downloads and books.
 */
public interface IAppService {
    Object queryBook(String bookId, String filePath);

    Object parseBook(Object book, Object data);

    Context getAppContext();

    String getCommonParamsString(boolean withCuid);

    Map<String, String> getCommonParamsMap();

    Map<String, String> buildCommonParamsMap(boolean showCUID);

    /**
     * The common params of buildCommonParamsMap as a JSON object string.
     */
    default String getCommonParamsJson(boolean encode) {
        return JSON.toJSONString(buildCommonParamsMap(encode));
    }

    Map<String, String> getSignParamsMap();

    Map<String, String> getBdussParamsMap();

    Dialog createConfirmDialog(Context context, String filePath, String positiveText, String negativeText, String title, String message);

    Intent getMainIntent(Context context);

    String getMainActivityName();

    void route(Activity activity, String path);

    long dispatchRoute(Activity activity, String htmlText);

    void onLogin();

    void refreshVipInfo(Context context);

    String getBdussCookie();

    String getIntranetBdussCookie();

    void incrementDownloading();

    void incrementDownloaded();

    void decrementDownloading();

    void resetDownloading();

    void showDefaultNotification();

    void showNotification(String notifyText);

    void showOfflineDialog(Activity activity, String text, View.OnClickListener listener);

    void clearBookFolder(String folderPath);

    void removeBookRecord(String wkId);

    long deleteBook(Object book, boolean deleteFile);

    void loginForResult(Activity activity, int requestCode);

    void deleteImportedBook(Object book);

    void batchDelete(String tag, Object listener);

    void deleteItem(String sid, Object callback);

    void handleBook(Object obj);

    void updateBookType(String sid, String key, boolean showToast, int type);

    void syncBookshelf();

    long updateBookStatus(Object book);

    long insertBook(Object book);

    long updateBook(Object book);

    long markBookDeletedByWkId(String wkId);

    int countBooks(String userId, String sortType, String lang);

    long linkBookToUser(String sid, String key, String userId, boolean paneSelected);

    long deleteHistory(String textId, String path);

    long deleteHistoryByPath(String sid, boolean isLocalFile);

    boolean isWithinSizeLimit(int size);

    String getComposingType(String wkId);

    String getAllInfoUrl(String action);

    Map<String, String> getDocExtSaleParams(String wkId);

    Map<String, String> getNetCheckParams();

    String getNewUserState();

    void onWebSslError(int type, String title, String content);

    boolean isFreeDownload();

    void onActivityFullScreen(Activity activity);

    Class[] getReaderActivities();

    void restartSessionTimer();

    void uploadWebError(int type, String title, String content);

    /**
     * Closes the loading dialog that an upload waits behind; the upload callbacks call it.
     */
    void closeLoadingDialog();
}
