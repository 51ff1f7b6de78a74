/*
 * Entry points for opening a book in the reader: from a ready BookEntity, by id, or by id plus a
 * saved reading position, plus a static fetch of book info without opening. The id-based paths
 * request wkBookUrl with the common parameters and book_id. Their callback classes parse the
 * response, build a gotoPage bookmark with parseBookmark, call cacheBook and load through the
 * bookLoader set here. Each open method replaces pageReader and bookLoader with fresh instances,
 * so a response uses whichever loader the most recent open on this helper stored.
 */
package com.baidu.bdreader.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdreader.helper.action.BookActionHandler;
import com.baidu.bdreader.helper.action.BookPreloader;
import com.baidu.bdreader.helper.action.LoadDispatcher;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.HashMap;

public class BookOpenHelper {
    public static String emptyText = "";

    /**
     * 进行预加载的类
     */
    public BookActionHandler pageReader;
    /**
     * 调用loadBook加载文档，提供调度功能
     */
    public LoadDispatcher bookLoader;

    /**
     * Nothing in this class assigns it, so whatever a caller stores here is what every new
     * LoadDispatcher receives.
     */
    public TemplateSource loaderFactory;

    /**
     * Static accessor that the response parsers use to reach the bookLoader field of the helper
     * that issued the request.
     */
    public static LoadDispatcher getBookLoader(BookOpenHelper helper) {
        return helper.bookLoader;
    }

    public static void fetchBookInfo(String bookId, final Callback2 callback) {
        // An empty bookId or no network reports -1 with no message. Otherwise the chain runs
        // queryBookStatus, then the BookOpenHelper$1 info request, then parsing, and ends in a
        // success callback plus preloadBook.
        if (TextUtils.isEmpty(bookId) || !NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService()
                .getAppContext())) {
            if (callback != null) {
                callback.onError(-1, null);
            }
            return;
        }

        BusinessServiceHub.getInstance()
                .getBookOperationService()
                .queryBookStatus(bookId, true, new BookOpenHelper$1(bookId, callback));
    }

    public static void preloadBook(final BookEntity bookEntity) {
        // Called after fetchBookInfo delivers a book; the page preload is queued through
        // TaskExecutor2.executeTask.
        TaskExecutor2.executeTask(new BookOpenHelper$2(bookEntity));
    }

    public static void cacheBook(final BookEntity bookEntity) {
        // Queues a summary preload; every open path calls it before loadBook.
        TaskExecutor2.executeTask(new BookOpenHelper$3(bookEntity));
    }

    public boolean openBook(Context context, final BookEntity bookEntity, final Bundle param,
                            final Callback2 callback) {
        // Returns false only for a null entity or context. After that it returns true even when
        // loading throws, and the error goes to the callback instead. Success is reported only
        // when loadBook returns true, so a false result reaches neither callback method.
        if (bookEntity == null || context == null) {
            if (callback != null) {
                callback.onError(-1, null);
            }

            return false;
        }

        // 初始化引擎
        BDReaderActivity.initBookActivity(context);
        try {
            cacheBook(bookEntity);
            pageReader = new BookPreloader();
            bookLoader = new LoadDispatcher((BookPreloader) pageReader, loaderFactory);
            boolean isSuccess;
            Bundle mParam = param;
            if (mParam == null) {
                mParam = new Bundle();
            }
            // A non-empty read position replaces the caller's bundle with a new one that holds
            // only gotoPage, so other extras in param are not passed on. For example, position
            // "3-1-7" gives parseBookmark(pmBookId, "3-1-7").
            if (!TextUtils.isEmpty(bookEntity.pmBookReadPosition)) {
                mParam = new Bundle();
                mParam.putSerializable("gotoPage",
                        parseBookmark(bookEntity.pmBookId, bookEntity.pmBookReadPosition));
            }
            isSuccess = bookLoader.loadBook(context, bookEntity, mParam);
            if (callback != null && isSuccess) {
                callback.onSuccess(0, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }

        return true;
    }

    /**
     * 传入bookid跳转到指定位置，并打开文档
     */
    public void openBookAtPosition(final Context context, final String bookId, final String readPosition,
                                   final long localModifyTime, final Callback2 callback) {
        // An empty bookId or a null context fails at once with -1 and a fixed message, before any
        // engine setup.
        if (TextUtils.isEmpty(bookId) || context == null) {
            if (callback != null) {
                callback.onError(-1, "服务器异常");
            }
            return;
        }

        // 初始化引擎
        BDReaderActivity.initBookActivity(context);
        pageReader = new BookPreloader();
        // The new dispatcher is stored in the field, where BookOpenHelper$4$1 reads it through
        // getBookLoader when the response arrives.
        bookLoader = new LoadDispatcher((BookPreloader) pageReader, loaderFactory);

        final HashMap<String, String> paramsMap = (HashMap<String, String>) ServiceLocator.getInstance()
                .getAppService()
                .getCommonParamsMap();
        String wkBookUrl = ApiUrls.Urls.wkBookUrl;
        paramsMap.put("book_id", bookId);
        HttpRequestManager.getInstance().getAsync(wkBookUrl, paramsMap,
                new BookOpenHelper$4(this, readPosition, localModifyTime, context, callback));
    }

    /**
     * 通过id打开文档
     */
    public void openBookById(final Context context, final String bookId, final Callback2 callback) {
        if (TextUtils.isEmpty(bookId) || context == null) {
            callback.onError(-1, "服务器异常");
            return;
        }

        // 初始化引擎
        BDReaderActivity.initBookActivity(context);
        pageReader = new BookPreloader();
        bookLoader = new LoadDispatcher((BookPreloader) pageReader, loaderFactory);

        final HashMap<String, String> paramsMap = (HashMap<String, String>) ServiceLocator.getInstance()
                .getAppService()
                .getCommonParamsMap();
        String wkBookUrl = ApiUrls.Urls.wkBookUrl;
        paramsMap.put("book_id", bookId);
        // Response handling continues in BookOpenHelper$5, whose failures all carry one fixed
        // message.
        HttpRequestManager.getInstance().getAsync(wkBookUrl, paramsMap,
                new BookOpenHelper$5(this, bookId, context, callback));
    }

    /**
     * 解析以"-"分隔的阅读位置信息，封装WKBookmark
     */
    public static WKBookmark parseBookmark(String bookId, String position) {
        WKBookmark bookmark = null;
        if (position != null && bookId != null) {
            // split drops trailing empty strings, so "4-9-" yields two parts, and an empty
            // position yields one part and a null result.
            String[] positionArray = position.split("-");
            // With three or more parts, the last three are used: "x-12-3-45" gives 12, 3 and 45
            // under WKBook.mPreUri plus bookId.
            if (positionArray != null && positionArray.length >= 3) {
                // Integer.valueOf throws NumberFormatException on a non-numeric part; each caller
                // here makes this call inside a try block.
                return new WKBookmark(WKBook.mPreUri + bookId,
                        Integer.valueOf(positionArray[positionArray.length - 3]),
                        Integer.valueOf(positionArray[positionArray.length - 2]),
                        Integer.valueOf(positionArray[positionArray.length - 1]));
            }
            // Two parts fill the first two numbers and set the third to 1: "7-20" gives 7, 20 and
            // 1.
            if (positionArray != null && positionArray.length >= 2) {
                bookmark = new WKBookmark(WKBook.mPreUri + bookId,
                        Integer.valueOf(positionArray[positionArray.length - 2]),
                        Integer.valueOf(positionArray[positionArray.length - 1]), 1);
            }
        }

        // Null for a null bookId or position, or for fewer than two parts.
        return bookmark;
    }
}
