/*
 * Serves as the reader book service by delegating to reader singletons: the book manager, book
 * queue, bookmark, history and progress stores, brightness and intercept managers. Most methods
 * first offer the call to the static interceptor and return at once when it gives a non-null
 * result, taking the return value from that result. Otherwise the normal body runs. Menu, button
 * and dialog calls all act on the static business root view kept by the reader menu manager.
 * getRootView sets that view and closeMenu finishes and clears it, and while it is null those
 * calls do nothing. The open methods set shared reader controller flags and this object's
 * flow-layer flag before starting a read, and one method sends an HTTP request whose parsed result
 * goes to a listener.
 */
package com.baidu.wenku;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.base.params.DocExtSaleRequest;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.bdreader.base.storage.ComposingInfoDao;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.bdreader.book.BookMarkFactory;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.bdreader.book.ReadFinishTracker;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.brightness.BDReaderBrightnessManager;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.plugin.wps.WpsFileOpener;
import com.baidu.wenku.bdreader.ui.BusinessRootView;
import com.baidu.wenku.bdreader.ui.widget.vipcard.ReaderVipCardBaseView;
import com.baidu.wenku.bdreader.ui.widget.vipcard.ReaderVipCardFactory;
import com.baidu.wenku.lwreader.loader.BookLoader;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.ReaderBookService;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.model.bean.RederRenewInfo;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Besides the interceptor fields, the instance state is two volatile flags. The menu view, current
 * book and controller flags live in static fields or singletons, so every instance of this class
 * works on the same reader state.
 */
public class ReaderBusinessImpl implements ReaderBookService {
    // Hotfix interceptor installed by the Titan runtime
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * With an interceptor installed, it is asked before any construction work. If the returned
     * context has bit 1 of its flag set, the interceptor runs the init body with this instance and
     * the constructor returns. With no interceptor the constructor does nothing.
     */
    public ReaderBusinessImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override
    public void setBookInfo(String roomName, String roomType) {
        // For void methods a non-null interceptor result means the call was handled there, so the
        // normal body is skipped. Every method below that checks the interceptor follows this same
        // shape, each with its own fixed id.
        if (($ic != null) && ($ic.
                invokeLL(1048602, this, roomName, roomType) != null))
            return;
        // Both values go on the book queue singleton, not on a particular book, so they stay there
        // for whatever reads the queue later.
        WenkuBookQueue.getInstance().roomName = roomName;
        WenkuBookQueue.getInstance().roomType = roomType;
    }

    @Override
    public void putCacheValue(String key, String value) {
        if (($ic != null) && ($ic.
                invokeLL(1048576, this, key, value) != null))
            return;
        ReaderController2.putCacheValue(key, value);
    }

    @Override
    public String getCacheValue(String key) {
        // For methods that return a value, the interceptor result also carries the value. Here the
        // string comes from objValue; boolean, long and int methods below read booleanValue,
        // longValue and intValue instead.
        if ($ic != null) {
            InterceptResult invokeL = $ic.invokeL(1048599, this, key);
            if (invokeL != null)
                return (String) invokeL.objValue;
        }
        return ReaderController2.getCacheValue(key);
    }

    @Override
    public void closeMenu() {
        if (($ic != null) && ($ic.
                invokeV(1048577, this) != null))
            return;
        // Both listeners are cleared and the view is finished before the static reference is
        // dropped. After this, every method here that guards on businessRootView does nothing
        // until getRootView builds a new view.
        ReaderMenuManager.getInstance().setMenuCommonListener(null);
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(null);
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.finish();
        }
        ReaderMenuManager.businessRootView = null;
    }

    @Override
    public void setMenuVisibility(int visibility) {
        if (($ic != null) && ($ic.
                invokeI(1048621, this, visibility) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.setFooterMenuVisibility(visibility);
            ReaderMenuManager.businessRootView.setProgressMenuVisibility(visibility);
            // Only View.GONE also closes the side menu. VISIBLE or INVISIBLE change just the
            // footer and progress menus and leave the side menu as it was.
            if (visibility == View.GONE) {
                ReaderMenuManager.businessRootView.closeSideMenu(true);
            }
        }
    }

    @Override
    public void setMenuClickable(boolean clickable) {
        if (($ic != null) && ($ic.
                invokeZ(1048609, this, clickable) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.setMenuClickable(clickable);
        }
    }

    @Override
    public void setMenuCommonListener(BDReaderMenuInterface.MenuCommonListener menuCommonListener) {
        if (($ic != null) && ($ic.
                invokeL(1048595, this, menuCommonListener) != null))
            return;
        ReaderMenuManager.getInstance().setMenuCommonListener(menuCommonListener);
    }

    @Override
    public void setBookMarkCatalogListener(BDReaderMenuInterface.IBookMarkCatalogListener
                                                   bookMarkCatalogListener) {
        if (($ic != null) && ($ic.
                invokeL(1048594, this, bookMarkCatalogListener) != null))
            return;
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(bookMarkCatalogListener);
    }

    @Override
    public void openFile(String path, Context context) {
        if (($ic != null) && ($ic.
                invokeLL(1048620, this, path, context) != null))
            return;
        WpsFileOpener.openFile(path, context);
    }

    @Override
    public void setHaveCollectedButton(boolean haveCollected) {
        if (($ic != null) && ($ic.
                invokeZ(1048610, this, haveCollected) != null))
            return;
        // Like the other button, text and mask setters here, this is dropped without error when no
        // menu view exists, so the state is not kept for a view created later.
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.setHaveCollectedButton(haveCollected);
        }
    }

    @Override
    public void setCachingButton(boolean loading) {
        if (($ic != null) && ($ic.
                invokeZ(1048611, this, loading) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.setCachingButton(loading);
        }
    }

    @Override
    public void setReadHintProgressText(String text) {
        if (($ic != null) && ($ic.
                invokeL(1048625, this, text) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.setReadHintProgessText(text);
        }
    }

    @Override
    public void setNightModeState(boolean nightModeState) {
        if (($ic != null) && ($ic.
                invokeZ(1048612, this, nightModeState) != null))
            return;
        // The mode is stored through setNightMode first, which makes its own interceptor check.
        // The menu view is updated only when present, so the stored mode changes even with no
        // view.
        setNightMode(nightModeState);
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.setNight(nightModeState);
        }
    }

    @Override
    public void showMask(boolean isShowMask) {
        if (($ic != null) && ($ic.
                invokeZ(1048613, this, isShowMask) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.showMask(isShowMask);
        }
    }

    @Override
    public void hideMenu() {
        if (($ic != null) && ($ic.
                invokeV(1048578, this) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.hideMenu(true);
        }
    }

    @Override
    public void initReading(String doc_id, String ex_info) {
        if (($ic != null) && ($ic.
                invokeLL(1048603, this, doc_id, ex_info) != null))
            return;
        // initReading and endReading both pass the same fixed 10 as the first argument to the book
        // manager.
        WenkuBookManager.getInstance().initReading(10, doc_id, ex_info);
    }

    @Override
    public void startReading() {
        if (($ic != null) && ($ic.
                invokeV(1048579, this) != null))
            return;
        WenkuBookManager.getInstance().startReading();
    }

    @Override
    public void calculateReading() {
        if (($ic != null) && ($ic.
                invokeV(1048580, this) != null))
            return;
        WenkuBookManager.getInstance().calculateReading();
    }

    @Override
    public void endReading(String event, String ex_info) {
        if (($ic != null) && ($ic.
                invokeLL(1048604, this, event, ex_info) != null))
            return;
        WenkuBookManager.getInstance().endReading(10, event, ex_info);
    }

    @Override
    public void showMenuIfNotShown() {
        if (($ic != null) && ($ic.
                invokeV(1048581, this) != null))
            return;
        // The menu dialog opens only when the header and footer menu is not already showing.
        // showMenu below opens it without that check.
        if (ReaderMenuManager.businessRootView != null && !ReaderMenuManager.businessRootView.
                isHeaderFooterMenuShow()) {
            ReaderMenuManager.businessRootView.showMenuDialog();
        }
    }

    @Override
    public void showMenu() {
        if (($ic != null) && ($ic.
                invokeV(1048582, this) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.showMenuDialog();
        }
    }

    @Override
    public void loginSuccessAddToMyWenku() {
        if (($ic != null) && ($ic.
                invokeV(1048630, this) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.loginSuccessAddToMyWenku();
        }
    }

    @Override
    public void loginSuccessDownloadSource() {
        if (($ic != null) && ($ic.
                invokeV(1048631, this) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.loginSuccessDownloadSource();
        }
    }

    @Override
    public void requestFreeDownload(ActionCallBack callback, int denyDownloadManner) {
        if (($ic != null) && ($ic.
                invokeLI(1048634, this, callback, denyDownloadManner) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.requestFreeDownload(callback, denyDownloadManner);
        }
    }

    @Override
    public void requestDocExtSale(String docId, ParamsBaseListener listener) {
        if (($ic != null) && ($ic.
                invokeLL(1048598, this, docId, listener) != null))
            return;
        // The request object builds both the URL and the full parameter map. The result reaches
        // the listener only through the callback below, never by this method's return.
        final DocExtSaleRequest request = new DocExtSaleRequest(docId);
        // The anonymous callback carries its own interceptor fields, and each of its two callbacks
        // checks that interceptor before its own body.
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onFailure(int statusCode, String responseBody) {
                if (($ic != null) && ($ic.
                        invokeIL(1048576, this, statusCode, responseBody) != null))
                    return;
                // With a null listener the outcome is dropped. Every failure path in this callback
                // reports onError(-1, "") with no further detail.
                if (listener == null) {
                    return;
                }
                listener.onError(-1, "");
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                if (($ic != null) && ($ic.
                        invokeIL(1048577, this, statusCode, responseBody) != null))
                    return;
                if (listener == null) {
                    return;
                }
                // Success needs HTTP 200, a body that parses to an object, a "status" object and a
                // status code of 0. For example, {"status":{"code":0},"data":{...}} gives
                // onSuccess(0, data), while {"status":{"code":3}} or a body with no "status" gives
                // onError(-1, "").
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject json = JSON.parseObject(responseBody);

                        JSONObject status = json.getJSONObject("status");
                        if (status != null) {
                            // fastjson's getIntValue reads a missing code as 0, so a status object
                            // with no code also takes the success branch. A missing "data" key
                            // passes null to onSuccess.
                            if (status.getIntValue("code") == 0) {
                                JSONObject object = json.getJSONObject("data");
                                listener.onSuccess(0, object);
                            } else {
                                listener.onError(-1, "");
                            }

                        } else {
                            listener.onError(-1, "");
                        }
                    } catch (Exception e) {
                        listener.onError(-1, "");
                        e.printStackTrace();
                    }
                } else {
                    listener.onError(-1, "");
                }
            }
        });
    }

    @Override
    public void fillBookFromJson(WenkuBook book, JSONObject ob) {
        if (($ic != null) && ($ic.
                invokeLL(1048597, this, book, ob) != null))
            return;
        WenkuBookManager.fillBookFromJson(book, ob);
    }

    @Override
    public void toggleComposingType(String docId) {
        if (($ic != null) && ($ic.
                invokeL(1048626, this, docId) != null))
            return;
        ComposingInfoDao.getInstance().toggleComposingType(docId);
    }

    @Override
    public void openDocument(Context context, WenkuBook b, boolean isUseWps) {
        if (($ic != null) && ($ic.
                invokeLLZ(1048593, this, context, b, isUseWps) != null))
            return;
        WenkuBookManager.getInstance().openDocument(context, b, isUseWps);
    }

    @Override
    public void setNightMode(boolean night) {
        if (($ic != null) && ($ic.
                invokeZ(1048635, this, night) != null))
            return;
        BDReaderBrightnessManager.getInstance().setNightMode(ServiceLocator.getInstance().
                getAppService().getAppContext(), night);
    }

    @Override
    public List<KnowledgeRecommendEntity.DataBean.DocListBean> getRecommendDocs() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(1048583, this);
            if (invokeV != null)
                return (List<KnowledgeRecommendEntity.DataBean.DocListBean>) invokeV.objValue;
        }
        return WenkuBookManager.getInstance().getKnowledgeDocs();
    }

    @Override
    public boolean openBook(Context context, WenkuBook b) {
        if ($ic != null) {
            InterceptResult invokeLL = $ic.invokeLL(1048619, this, context, b);
            if (invokeLL != null)
                return invokeLL.booleanValue;
        }
        // A plain open clears the answer ids and answer flag, so no state from an earlier answer
        // open carries over. It also copies the book's isFromAc and turns flow-layer mode off
        // before the read starts.
        ReaderController2.answerIds = null;
        ReaderController2.isFromAnswer = false;
        ReaderController2.isFromAc = b.isFromAc;
        setFlowLayerMode(false);
        // The counter changes only when the config switch is exactly 1. The stored value is read,
        // or 0 if absent, then pre-incremented before it is written back: 4 becomes 5, and a first
        // open stores 1.
        if (WKConfig.getInstance().readTimesRecordSwitch == 1) {
            int preview_read_count = SharedPreferenceCache.getInstance(ServiceLocator.getInstance()
                    .getAppService().getAppContext()).getInt("key_doc_read_times", 0);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().
                    getAppContext()).putInt("key_doc_read_times", ++preview_read_count);
        }
        return WenkuBookManager.getInstance().openBook(context, b);
    }

    @Override
    public boolean openBookWithAnswer(Context context, WenkuBook b, boolean needAnswer) {
        if ($ic != null) {
            InterceptResult invokeLLZ = $ic.invokeLLZ(1048607, this,
                    context, b, needAnswer);
            if (invokeLLZ != null)
                return invokeLLZ.booleanValue;
        }
        // The answer flag comes from the book. Answer ids are kept only when that flag is true, so
        // an answer open can reuse ids set before it, while any other open clears them.
        ReaderController2.isFromAnswer = b.isFromAnswer;
        ReaderController2.isFromAc = b.isFromAc;
        if (!ReaderController2.isFromAnswer) {
            ReaderController2.answerIds = null;
        }

        setFlowLayerMode(false);
        return WenkuBookManager.getInstance().startReadActivity(context, b, needAnswer);
    }

    @Override
    public boolean openBookWithFlowLayer(Context context, WenkuBook b, boolean showFlowLayer) {
        if ($ic != null) {
            InterceptResult invokeLLZ = $ic.invokeLLZ(1048617, this,
                    context, b, showFlowLayer);
            if (invokeLLZ != null)
                return invokeLLZ.booleanValue;
        }
        // This is the one method here that turns flow-layer mode on. showFlowLayer is passed to
        // startReadActivity in the same position where openBookWithAnswer passes needAnswer.
        setFlowLayerMode(true);
        return WenkuBookManager.getInstance().startReadActivity(context, b, showFlowLayer);
    }

    @Override
    public boolean hasBookMark(String isbn, String docId, String chapterName, int posInChapter) {
        if ($ic != null) {
            InterceptResult invokeLLLI = $ic.invokeLLLI(1048608, this,
                    isbn, docId, chapterName, posInChapter);
            if (invokeLLLI != null)
                return invokeLLLI.booleanValue;
        }
        return BookMarkDao.getInstance().hasBookMark(isbn, docId, chapterName, posInChapter);
    }

    @Override
    public boolean isActivityAttached(Activity a) {
        if ($ic != null) {
            InterceptResult invokeL = $ic.invokeL(1048600, this, a);
            if (invokeL != null)
                return invokeL.booleanValue;
        }
        // The result is whatever the menu manager's toFinishActivity reports for this activity.
        return BDReaderMenuManager.getInstance().toFinishActivity(a);
    }

    @Override
    public boolean getNightMode() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(1048624, this);
            if (invokeV != null)
                return invokeV.booleanValue;
        }
        return BDReaderBrightnessManager.getInstance().isNightMode(ServiceLocator.getInstance().
                getAppService().getAppContext());
    }

    @Override
    public long saveBookMark(BookMark bookMark, int user_id) {
        if ($ic != null) {
            InterceptResult invokeLI = $ic.invokeLI(1048589, this,
                    bookMark, user_id);
            if (invokeLI != null)
                return invokeLI.longValue;
        }
        // The caller's user id is forwarded, and the DAO is called with a fixed false as its last
        // argument. deleteBookMark and updateHistory likewise pass false, while saveProgress
        // passes true.
        return BookMarkDao.getInstance().saveBookMark(bookMark, user_id, false);
    }

    @Override
    public long deleteBookMark(BookMark bookMark) {
        if ($ic != null) {
            InterceptResult invokeL = $ic.invokeL(1048588, this,
                    bookMark);
            if (invokeL != null)
                return invokeL.longValue;
        }
        return BookMarkDao.getInstance().deleteBookMark(bookMark, false);
    }

    @Override
    public long updateHistory(String isbn, String docId, HistoryModel history) {
        if ($ic != null) {
            InterceptResult invokeLLL = $ic.invokeLLL(1048592, this,
                    isbn, docId, history);
            if (invokeLLL != null)
                return invokeLLL.longValue;
        }
        return HistoryStore.getInstance().updateHistory(isbn, docId, history, false);
    }

    @Override
    public long insertHistory(HistoryModel history) {
        if ($ic != null) {
            InterceptResult invokeL = $ic.invokeL(1048590, this, history);
            if (invokeL != null)
                return invokeL.longValue;
        }
        return HistoryStore.getInstance().insertHistory(history);
    }

    @Override
    public long saveProgress(ProgressInfo progressInfo) {
        if ($ic != null) {
            InterceptResult invokeL = $ic.invokeL(1048591, this, progressInfo);
            if (invokeL != null)
                return invokeL.longValue;
        }
        return ProgressStore.getInstance().saveProgress(progressInfo, true);
    }

    @Override
    public WenkuBook getCurrentBook() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(1048585, this);
            if (invokeV != null)
                return (WenkuBook) invokeV.objValue;
        }
        return WenkuBookQueue.getInstance().getCurrentBook();
    }

    @Override
    public ViewGroup getRootView(Activity activity) {
        if ($ic != null) {
            InterceptResult invokeL = $ic.invokeL(1048601, this, activity);
            if (invokeL != null)
                return (ViewGroup) invokeL.objValue;
        }
        // A null activity returns null and leaves any existing menu view in place. Otherwise each
        // call builds a new BusinessRootView and replaces the static one, and the earlier view is
        // not finished here.
        if (activity == null) {
            return null;
        }
        ReaderMenuManager.businessRootView = new BusinessRootView(activity);
        return ReaderMenuManager.businessRootView;
    }

    @Override
    public void onActivityResume() {
        if (($ic != null) && ($ic.
                invokeV(1048586, this) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.onActivityResume();
        }
    }

    @Override
    public void startReadFinishTracker(Activity activity, String filePath) {
        if (($ic != null) && ($ic.
                invokeLL(1048632, this, activity, filePath) != null))
            return;
        ReadFinishTracker.start(activity, filePath);
    }

    @Override
    public void cancelReadFinishTracker(Activity activity, String filePath) {
        if (($ic != null) && ($ic.
                invokeLL(1048633, this, activity, filePath) != null))
            return;
        ReadFinishTracker.cancelTask();
    }

    @Override
    public List<BookMark> getBookMarksByReadType(String doc_id, String user_id, int readerType) {
        if ($ic != null) {
            InterceptResult invokeLLI = $ic.invokeLLI(1048623, this,
                    doc_id, user_id, readerType);
            if (invokeLLI != null)
                return (List<BookMark>) invokeLLI.objValue;
        }
        return BookMarkDao.getInstance().getBookMarksByReadType(doc_id, user_id, readerType);
    }

    @Override
    public BookMark createBookMark(String isbn, String docId, String chapterName, String extra) {
        if ($ic != null) {
            InterceptResult invokeLLLL = $ic.invokeLLLL(1048627, this, isbn,
                    docId, chapterName, extra);
            if (invokeLLLL != null)
                return (BookMark) invokeLLLL.objValue;
        }
        // The factory receives null as its first argument, and the four caller values follow it in
        // order.
        return BookMarkFactory.createBookMark(null, isbn, docId, chapterName, extra);
    }

    @Override
    public ProgressInfo queryProgress(String docId, String filePath) {
        if ($ic != null) {
            InterceptResult invokeLL = $ic.invokeLL(1048605, this, docId, filePath);
            if (invokeLL != null)
                return (ProgressInfo) invokeLL.objValue;
        }
        return ProgressStore.getInstance().queryProgress(docId, filePath);
    }

    @Override
    public HistoryModel getHistory(String isbn, String docId) {
        if ($ic != null) {
            InterceptResult invokeLL = $ic.invokeLL(1048606, this, isbn, docId);
            if (invokeLL != null)
                return (HistoryModel) invokeLL.objValue;
        }
        return HistoryStore.getInstance().getHistory(isbn, docId);
    }

    @Override
    public Map<String, Object> getRecentTitles(int limit) {
        if ($ic != null) {
            InterceptResult invokeI = $ic.invokeI(1048622, this, limit);
            if (invokeI != null)
                return (Map<String, Object>) invokeI.objValue;
        }
        return ProgressStore.getInstance().getRecentTitles(limit);
    }

    @Override
    public void setImportOutTxtByIntentFilter(boolean flag) {
        if (($ic != null) && ($ic.
                invokeZ(1048614, this, flag) != null))
            return;
        // This is a static flag on the menu manager, so it applies to every reader rather than to
        // one instance.
        BDReaderMenuManager.isImportOutTxtByIntentFilter = flag;
    }

    @Override
    public void loadBook(Context ctx, WenkuBook b, boolean showFlowLayer) {
        if (($ic != null) && ($ic.
                invokeLLZ(1048618, this, ctx, b, showFlowLayer) != null))
            return;
        // Flow-layer mode on the mode controller is cleared here. showFlowLayer only goes to the
        // loader.
        setFlowLayerMode(false);
        BookLoader.getInstance().loadBook(ctx, b, showFlowLayer);
    }

    @Override
    public void setInteractionLocked(boolean apply) {
        if (($ic != null) && ($ic.
                invokeZ(1048615, this, apply) != null))
            return;
        // The same flag goes to two different BookReaderManager singletons, one in the bdreader
        // package for interaction locking and one in the lwreader package for page folding, so
        // both change together.
        BookReaderManager.getInstance().setInteractionLocked(apply);
        com.baidu.wenku.lwreader.BookReaderManager.getInstance().setPageFolded(apply);
    }

    @Override
    public void showVipCard(WenkuBook b, ViewGroup flowLayer,
                            RederRenewInfo.DataEntity data, boolean isNight) {
        if (($ic != null) && ($ic.
                invokeCommon(1048596, this, new Object[]{b, flowLayer, data, isNight}) != null))
            return;
        ReaderVipCardBaseView rvcbv;
        // Only the first child of the flow layer is checked for reuse. If it is not a vip card, a
        // new card is created and appended at the end. flowLayer must be non-null, because it is
        // read before any check.
        if (flowLayer.getChildCount() > 0 && flowLayer.getChildAt(0) instanceof
                ReaderVipCardBaseView) {
            rvcbv = (ReaderVipCardBaseView) flowLayer.getChildAt(0);
        } else {
            rvcbv = ReaderVipCardFactory.createCardView(flowLayer.getContext());
            flowLayer.addView(rvcbv);
        }
        // The "show" tag is set on every call, including when an existing card is reused. The card
        // is then rebound with the latest book, renew data and night flag.
        flowLayer.setTag("show");
        rvcbv.bindData(b, data, isNight);
    }

    @Override
    public void showPayDialog(boolean show, Bundle bundle) {
        if (($ic != null) && ($ic.
                invokeZL(1048636, this, show, bundle) != null))
            return;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.showPayDialog(show, bundle);
        }
    }

    @Override
    public boolean isPayDialogShown() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(1048628, this);
            if (invokeV != null)
                return invokeV.booleanValue;
        }
        // Reports false when no menu view exists, the same answer as when a view exists but has no
        // dialog showing.
        if (ReaderMenuManager.businessRootView != null) {
            return ReaderMenuManager.businessRootView.isPayDialogShown();
        }
        return false;
    }

    public volatile boolean vipPayFlag;

    @Override
    public void setVipPayFlag(boolean flag) {
        vipPayFlag = flag;
    }

    @Override
    public void updateIntercept(boolean intercept) {
        if (($ic != null) && ($ic.
                invokeZ(1048616, this, intercept) != null))
            return;
        DocReadInterceptManager.getInstance().updateIntercept(intercept);
    }

    @Override
    public boolean isAutoBuy() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(1048587, this);
            if (invokeV != null)
                return invokeV.booleanValue;
        }
        // The answer is the intercept manager's isIntercepting(). updateIntercept above passes its
        // flag to that same manager.
        return DocReadInterceptManager.getInstance().isIntercepting();
    }

    @Override
    public boolean isReadRestricted(WenkuBook b) {
        if ($ic != null) {
            InterceptResult invokeL = $ic.invokeL(1048629, this, b);
            if (invokeL != null)
                return invokeL.booleanValue;
        }
        return DocReadInterceptManager.getInstance().isReadRestricted(b);
    }

    @Override
    public int getPreviewPageCount() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(1048584, this);
            if (invokeV != null)
                return invokeV.intValue;
        }
        // A fixed 10 is returned unless the interceptor supplies another int.
        return 10;
    }

    @Override
    public void setBookOpened(boolean opened) {
        // Writes the static controller flag directly, with no interceptor check, so the value is
        // shared by all readers.
        ReaderController2.isBookOpened = opened;
    }

    // the reader's flow-layer (pay layer) mode; the xreader layout is off while it is on
    public volatile boolean flowLayerMode;

    /**
     * openBook, openBookWithAnswer and loadBook set this to false. Within this class only
     * openBookWithFlowLayer sets it to true. The write has no interceptor check.
     */
    @Override
    public void setFlowLayerMode(boolean on) {
        flowLayerMode = on;
    }

    @Override
    public boolean isXReaderDisabled() {
        // Returns exactly the last value given to setFlowLayerMode, with no interceptor check.
        return flowLayerMode;
    }
}
