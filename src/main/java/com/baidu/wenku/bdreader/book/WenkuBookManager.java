/*
 * Singleton that routes a WenkuBook to a reader, loads its server info and times reading sessions.
 * startReadActivity picks a reader from the extension. Online docs either reuse a cached doc.info
 * through checkLocalDocInfo or fetch info through loadDocInfo, which sends two parallel requests
 * whose callbacks fill the same book through fillBookFromJson and coordinate through
 * ReaderGlobals. The listener passed to loadDocInfo ends in showReader, which opens the book or
 * falls back to cached layouts and background cache refreshes. initReading, startReading,
 * calculateReading and endReading share mReadStartTime and mReadDuration under the instance lock.
 */
package com.baidu.wenku.bdreader.book;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.preload.PreloadManager;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.base.model.knowledge.KnowledgeRecommendLoader;
import com.baidu.wenku.bdreader.base.params.DocExtInfoRequest;
import com.baidu.wenku.bdreader.base.params.DocExtSaleRequest;
import com.baidu.wenku.bdreader.base.params.DocIdRequest;
import com.baidu.wenku.bdreader.base.storage.ComposingInfoDao;
import com.baidu.wenku.bdreader.bookimport.LocalPageLoader;
import com.baidu.wenku.bdreader.brightness.BDReaderBrightnessManager;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.plugin.ui.pdf.PDFActivity;
import com.baidu.wenku.bdreader.plugin.wps.WpsFileOpener;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.bdreader.readcontrol.opener.ReaderController2;
import com.baidu.wenku.bdreader.ui.activity.NoContentActivity;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.pptdownload.PptDownloadManager;
import com.baidu.wenku.reader.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.TimeUtil;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.database.BookComposingInfoAdapter;
import com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WenkuBookManager implements ILoadingDocInfoListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Created on the first loadKnowledgeRecommend call and reused afterwards.
     */
    public KnowledgeRecommendLoader mKnowledgeModel;
    /**
     * Wall-clock millis of the last startReading or calculateReading checkpoint; 0 means no
     * session is being timed.
     */
    public long mReadStartTime;
    /**
     * Recommended docs for the current book: each loadKnowledgeRecommend clears it and
     * KnowledgeListener fills it. getKnowledgeDocs and getDocList hand out this same list.
     */
    public ArrayList<KnowledgeRecommendEntity.DataBean.DocListBean> mDocList;
    /**
     * Set to a PayLoadListener by the constructor; openDocument passes it to loadDocInfo.
     */
    public ILoadingDocInfoListener mLoadingListener;
    /**
     * Reading time in millis, summed across checkpoints since the last reset.
     */
    public long mReadDuration;

    // Accessors used by the listener and callback classes of this package.
    public static ArrayList<KnowledgeRecommendEntity.DataBean.DocListBean> getDocList(WenkuBookManager manager) {
        return manager.mDocList;
    }

    public static void openReaderFromListener(WenkuBookManager manager, Context context, WenkuBook wenkuBook) {
        // Goes straight to showReader, so listener callers skip startReadActivity's routing and
        // its SaveRecordTask.
        manager.showReader(context, wenkuBook);
    }

    public static void requestDocStatus(WenkuBookManager manager, String str) {
        manager.sendDocStatusRequest(str);
    }

    public static void markFirstAdv(WenkuBookManager manager,
                                    ArrayList<KnowledgeRecommendEntity.DataBean.DocListBean> arrayList) {
        manager.markFirstItemAdv(arrayList);
    }

    public WenkuBookManager() {
        // When an interceptor is installed and reports flag bit 1, invokeInitBody handles
        // construction and the fields below stay unassigned.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Built here, before any recommendation call can clear or fill it.
        mDocList = new ArrayList<>();
        mLoadingListener = new PayLoadListener(this);
        mReadDuration = 0L;
    }

    private void resetFlowState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            return;
        }
    }

    public static WenkuBookManager getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65537, null);
            if (result != null) {
                return (WenkuBookManager) result.objValue;
            }
        }
        // SingletonHolder is initialised on first use; the JVM runs a class initialiser once, so
        // concurrent first calls get the same instance.
        return SingletonHolder.getInstance();
    }

    public boolean openBook(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048582, this, context, wenkuBook);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Plain open: the passed book is used even when My Wenku holds a stored record for it.
        return startReadActivity(context, wenkuBook, false);
    }

    private void applyReaderTheme(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65546, this, context) == null) {
            // A null context skips everything, including the PreloadManager notice.
            if (context == null) {
                return;
            }
            SharedPreferenceCache instance = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext());
            // The stored "page_background" value, default 0, is mapped to a page color through
            // ReaderThemeResources.
            int pageBackgroundColor = ReaderThemeResources.getPageBackgroundColor(instance.getInt("page_background", 0));
            boolean nightMode = false;
            // Night mode overrides the stored choice with the black page background and passes
            // nightMode true.
            if (BDReaderBrightnessManager.getInstance().isNightMode(ServiceLocator.getInstance().getAppService().getAppContext())) {
                pageBackgroundColor = R.color.reader_page_background_black;
                nightMode = true;
            }
            // PreloadManager is told of the open before the reader activity starts.
            PreloadManager.getInstance().onOpenReader();
            ReaderControl.startReaderActivity(context, nightMode, pageBackgroundColor);
        }
    }

    /**
     * Routes a book to a reader by its extension. It returns false only for a null book or an
     * unknown type. Other paths return true even when opening waits on a server load. When preferStored is
     * true and My Wenku holds the doc, the stored record replaces the passed book.
     */
    public boolean startReadActivity(Context context, WenkuBook wenkuBook, boolean preferStored) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLZ(1048581, this, context, wenkuBook, preferStored);
            if (result != null) {
                return result.booleanValue;
            }
        }
        int resolveReaderType;
        // Timing and startReading run before the null check, so they happen even when a null book
        // makes this return false.
        TimeUtil.recordStartTime();
        BusinessServiceHub.getInstance().getReaderBookService().startReading();
        if (wenkuBook == null) {
            LogUtils2.d("WenkuBookManager", "startReadActivity book is null");
            return false;
        }
        String wkId = wenkuBook.mWkId;
        // Queued for every non-null book before routing, so the read time is saved even when
        // routing later returns false.
        TaskExecutor2.executeTask(new SaveRecordTask(this, wkId));
        wenkuBook.isRead = true;
        String extension = wenkuBook.getExtension();
        // Example: mPath "/data/books" and id "abc" give last segment "books", so the path becomes
        // "/data/books/abc" and readMetaInfo reloads from it; a path that already ends in "/abc"
        // is left alone. Document types skip this.
        if (!FileTypeUtils.isDocumentType(extension) && !TextUtils.isEmpty(wenkuBook.mPath) && wenkuBook.mWkId != null) {
            String path = wenkuBook.mPath;
            int lastIndexOf = path.lastIndexOf("/");
            String lastSegment = lastIndexOf != -1 ? path.substring(lastIndexOf + 1) : "";
            if (!lastSegment.equals(wenkuBook.mWkId)) {
                wenkuBook.setPath(wenkuBook.mPath + "/" + wenkuBook.mWkId);
                wenkuBook.readMetaInfo();
            }
        }
        // Codes: 1 txt, 2 epub, 3 pdf, 4 any other type with a doc id, 5 office, WPS and umd, 6
        // html, 0 unknown.
        resolveReaderType = resolveReaderType(wenkuBook, extension);
        // Codes 1, 2 and 6 skip this block and reach the flow-only open at the end.
        if (!(resolveReaderType == 1 || resolveReaderType == 2 || resolveReaderType == 6)) {
            if (resolveReaderType == 3) {
                // Without the installed PDF plugin the install dialog is offered, and the book
                // opens once it is installed. If replaceBook fails, nothing is opened.
                if (BusinessServiceHub.getInstance().getWenkuServiceApi().isDownloading()) {
                    // replaceBook decides whether the PDF opens; the statistics events are sent
                    // only when it does.
                    if (WenkuBookQueue.getInstance().replaceBook(wenkuBook)) {
                        PDFActivity.openPDF(context, wenkuBook);
                        StatisticsApi.onEventByResId("local_reader_type", com.baidu.wenku.readermodule.R.string.reader_local);
                        StatisticsApi.onEventRawString("reader_type", "pdf");
                    }
                } else {
                    BusinessServiceHub.getInstance().getWenkuServiceApi().openWenkuBook(context, wenkuBook);
                }
            } else if (resolveReaderType == 5) {
                BDReaderMenuManager.isOpenSourceDocByOther = true;
                WpsFileOpener.openFile(wenkuBook.mPath, context);
            } else {
                if (resolveReaderType == 0) {
                    // Only an unknown type without a doc id, or a null book, makes this method
                    // return false.
                    return false;
                }
                // A book with mFromType 8 always reloads from the server, skipping the
                // stored-record swap and the local cache checks below.
                if (wenkuBook.mFromType == 8) {
                    applyReaderTheme(context);
                    loadDocInfo(context, wenkuBook, this);
                    return true;
                }
                // containsBook guards findBook, so the book is replaced only when a stored
                // record exists.
                if (preferStored && BusinessServiceHub.getInstance().getWenkuBusinessManager().containsBook(wenkuBook.mWkId, "")) {
                    wenkuBook = BusinessServiceHub.getInstance().getWenkuBusinessManager().findBook(wenkuBook.mWkId, "");
                }
                // A ready PPT preview is not opened here. With valid, complete local info it loads
                // recommendations and goes on the shelf; otherwise checkLocalDocInfo has already
                // started a server reload.
                if (wenkuBook.isPPT() && !TextUtils.isEmpty(wenkuBook.mPath) && PptDownloadManager.getInstance().isPreviewReady(wenkuBook.mWkId)) {
                    if (checkLocalDocInfo(context, wenkuBook)) {
                        loadKnowledgeRecommend(wenkuBook.mWkId);
                        BusinessServiceHub.getInstance().getBookListActions().addBookToShelf(context, wenkuBook);
                    }
                    return true;
                }
                // No local path means nothing cached, so the info comes from the server and this
                // manager's onDocInfoLoaded opens the reader.
                if (TextUtils.isEmpty(wenkuBook.mPath)) {
                    applyReaderTheme(context);
                    loadDocInfo(context, wenkuBook, this);
                    return true;
                }
                // False means checkLocalDocInfo has already started a fallback load whose listener
                // opens the reader, so opening here as well would open it twice.
                if (!checkLocalDocInfo(context, wenkuBook)) {
                    return true;
                }
                // mType 0 marks the book as read from local files.
                wenkuBook.mType = 0;
                showReader(context, wenkuBook);
            }
            return true;
        }
        // txt, epub and html open in flow-only mode without xreader, the same rule showReader
        // applies by extension.
        wenkuBook.mOnlyFlow = true;
        wenkuBook.mbXReader = false;
        showReader(context, wenkuBook);
        resetFlowState();
        return true;
    }

    private void loadDocInfo(Context context, WenkuBook wenkuBook, ILoadingDocInfoListener iLoadingDocInfoListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(65540, this, context, wenkuBook, iLoadingDocInfoListener) == null) {
            // Runs before either request goes out; the two callbacks coordinate through
            // ReaderGlobals.paused and loaded.
            ReaderGlobals.release();
            PreloadManager.getInstance().onLoadDocInfo();
            DocExtInfoRequest docExtInfoRequest = new DocExtInfoRequest(wenkuBook.mWkId);
            // Both requests are asynchronous and fill the same WenkuBook, and their replies can
            // arrive in either order. Only the sale callback below calls the listener.
            HttpRequestManager.getInstance().getAsync(docExtInfoRequest.buildRequestUrl(), docExtInfoRequest.buildFullParamsMap(), new DocInfoCallback(this, wenkuBook, context));
            DocExtSaleRequest docExtSaleRequest = new DocExtSaleRequest(wenkuBook.mWkId);
            HttpRequestManager.getInstance().getAsync(docExtSaleRequest.buildRequestUrl(), docExtSaleRequest.buildFullParamsMap(), new DocInfoLoadCallback(this, wenkuBook, iLoadingDocInfoListener, context));
        }
    }

    private void sendDocStatusRequest(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65551, this, str) == null) {
            DocIdRequest docIdRequest = new DocIdRequest(str);
            // With a null callback the reply is not handled here.
            HttpRequestManager.getInstance().getAsync(docIdRequest.buildRequestUrl(), docIdRequest.buildFullParamsMap(), (LoadCallback) null);
        }
    }

    /**
     * Opens a loaded book: it reports the reading task, tries the opener controller, and falls
     * back to cached layouts when that open fails.
     */
    private void showReader(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65548, this, context, wenkuBook) == null) {
            // An empty title after loading means the book is treated as having no content, and
            // none of the steps below run.
            if (TextUtils.isEmpty(wenkuBook.mTitle)) {
                // The reader screen that applyReaderTheme opened while the info loaded gives way
                // to the no-content page, as it does to the PPT reader below.
                if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                    LayoutFacade.getInstance().getUiStore().uiController.finishBook();
                } else {
                    com.baidu.bdlayout.ui.reader.ReaderController2.isReplaced = true;
                }
                NoContentActivity.Companion.start(context);
                LogUtils2.d("-----------------我是下线文档");
                return;
            }
            // Reports the reading task for this doc; ReportTaskCallback handles the reply.
            loadDocPriority(wenkuBook.mWkId);
            TimeUtil.setIndex(wenkuBook.mExtName);
            TimeUtil.setDocId(wenkuBook.mWkId);
            // PPTs go to the PPT service and skip the My Wenku save below. The reader screen that
            // applyReaderTheme opened while the info loaded gives way to the PPT reader.
            if (wenkuBook.isPPT()) {
                if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                    LayoutFacade.getInstance().getUiStore().uiController.finishBook();
                } else {
                    com.baidu.bdlayout.ui.reader.ReaderController2.isReplaced = true;
                }
                loadKnowledgeRecommend(wenkuBook.mWkId);
                BusinessServiceHub.getInstance().getBookListActions().addBookToShelf(context, wenkuBook);
                return;
            }
            // Text-like extensions are forced into flow-only mode before the first open attempt,
            // as DocInfoCallback does.
            if (!TextUtils.isEmpty(wenkuBook.mExtName)) {
                String replace = wenkuBook.mExtName.replace(".", "");
                if ("txt".equals(replace) || "epub".equals(replace) || "html".equals(replace) || "htm".equals(replace) || "umd".equals(replace)) {
                    wenkuBook.mOnlyFlow = true;
                    wenkuBook.mbXReader = false;
                }
            }
            // A successful open saves the My Wenku record and loads recommendations; a failed one
            // tries the cached layouts below.
            if (!ReaderController2.getInstance().openBook(context, wenkuBook)) {
                // A failed epub open ends here without a message.
                if (!wenkuBook.getExtension().equals("epub")) {
                    // Without a local path, or with mReadType 1, there is nothing to fall back to,
                    // so the load-error toast ends the attempt.
                    if (TextUtils.isEmpty(wenkuBook.mPath) || wenkuBook.mReadType == 1) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), com.baidu.wenku.readermodule.R.string.operation_load_error);
                        return;
                    }
                    if (wenkuBook.mbXReader) {
                        // The xreader cache is refreshed in the background while the book reopens
                        // at once as online, mType 1.
                        TaskExecutor2.executeTask(new XreaderCacheTask(this, wenkuBook, context));
                        wenkuBook.mType = 1;
                        ReaderController2.getInstance().openBook(context, wenkuBook);
                        return;
                    }
                    String readerPath = ReaderSettings.getReaderPath(wenkuBook.mWkId, "bdef");
                    // Switches to the other layout. Example: mFlowType 1 switches to bdef with
                    // mBdefXreaderPageCount pages; mFlowType 0 with 12 rtcs pages switches to rtcs
                    // with 12; mFlowType 0 with no rtcs pages stays on bdef.
                    if (wenkuBook.mFlowType == 1) {
                        wenkuBook.mFlowType = 0;
                        wenkuBook.mPageNum = wenkuBook.mBdefXreaderPageCount;
                        readerPath = ReaderSettings.getReaderPath(wenkuBook.mWkId, "bdef");
                    } else if (wenkuBook.mRtcsPageCount > 0) {
                        wenkuBook.mFlowType = 1;
                        wenkuBook.mPageNum = wenkuBook.mRtcsPageCount;
                        readerPath = ReaderSettings.getReaderPath(wenkuBook.mWkId, "rtcs");
                    }
                    // All trial pages on disk: the book opens locally from the "none" directory.
                    if (LocalPageLoader.allPagesExist(readerPath, wenkuBook.getTrialPageCount())) {
                        wenkuBook.mType = 0;
                        wenkuBook.mPath = ReaderSettings.getReaderPath(wenkuBook.mWkId, "none");
                    } else {
                        // Otherwise the caches are refreshed in the background and the book opens
                        // online. The lines below set the flow type again from mRtcsPageCount; for
                        // example, mFlowType 1 with 12 rtcs pages was switched to 0 above and is
                        // set back to 1 with 12 pages here.
                        TaskExecutor2.executeTask(new RtcsCacheTask(this, wenkuBook, context));
                        wenkuBook.mType = 1;
                        wenkuBook.mFlowType = wenkuBook.mRtcsPageCount != 0 ? 1 : 0;
                        wenkuBook.mPageNum = wenkuBook.mRtcsPageCount != 0 ? wenkuBook.mRtcsPageCount : wenkuBook.mBdefXreaderPageCount;
                    }
                    // Second open with the adjusted book; its result is not checked.
                    ReaderController2.getInstance().openBook(context, wenkuBook);
                }
            } else {
                // Stored in seconds: 1234567 ms becomes 1234.
                wenkuBook.mAddMyWenkuTime = System.currentTimeMillis() / 1000;
                BusinessServiceHub.getInstance().getWenkuBusinessManager().saveBookRecord(wenkuBook, true);
                loadKnowledgeRecommend(wenkuBook.mWkId);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public List<KnowledgeRecommendEntity.DataBean.DocListBean> getKnowledgeDocs() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (List<KnowledgeRecommendEntity.DataBean.DocListBean>) result.objValue;
            }
        }
        // Returns the live list, not a copy, so its contents change when recommendations reload.
        return this.mDocList;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener
    public void onDocInfoLoaded(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048584, this, context, wenkuBook) == null) {
            // Used when this manager itself is the listener, as in the server-load paths of
            // startReadActivity.
            showReader(context, wenkuBook);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener
    public void onError(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048588, this, i) == null) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), com.baidu.wenku.readermodule.R.string.operation_load_error);
        }
    }

    /**
     * Returns true only when doc.info parses and either the network is down or the cache covers
     * every page; each false path has already started loadDocInfoFallback.
     */
    private boolean checkLocalDocInfo(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65550, this, context, wenkuBook);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Cached server info lives in doc.info inside the doc's "none" reader directory.
        String str = ReaderSettings.getReaderPath(wenkuBook.mWkId, "none") + File.separator + "doc.info";
        String readFileToString = ApkFileUtils.readFileToString(new File(str));
        // Empty content triggers a server reload and a false result.
        if (readFileToString.length() == 0) {
            loadDocInfoFallback(context, wenkuBook);
            return false;
        }
        try {
            JSONObject parseObject = JSON.parseObject(readFileToString);
            // A document that parses to null is handled the same way; a parse exception is caught
            // below with the same result.
            if (parseObject == null) {
                loadDocInfoFallback(context, wenkuBook);
                return false;
            }
            // The cached JSON fills the book by the same rules as a server reply.
            fillBookFromJson(wenkuBook, parseObject);
        } catch (Exception e) {
            e.printStackTrace();
            loadDocInfoFallback(context, wenkuBook);
            return false;
        }
        // Online and only the trial pages are cached locally: reload the doc info.
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext()) && wenkuBook.getTrialPageCount() < wenkuBook.mPageNum) {
            loadDocInfoFallback(context, wenkuBook);
            return false;
        }
        return true;
    }

    private void loadDocInfoFallback(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65554, this, context, wenkuBook) == null) {
            // The reader screen shows before the info arrives, and LoadFallbackListener, not this
            // manager, handles the reply, so the trial-page download check runs before showReader.
            applyReaderTheme(context);
            loadDocInfo(context, wenkuBook, new LoadFallbackListener(this));
        }
    }

    public static WenkuBook fillBookFromJson(WenkuBook wenkuBook, JSONObject jSONObject) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65544, null, wenkuBook, jSONObject);
            if (result != null) {
                return (WenkuBook) result.objValue;
            }
        }
        // A null book or object returns the book unchanged. Absent keys keep the existing field
        // values, and where several keys feed one field the later key wins.
        if (!(wenkuBook == null || jSONObject == null)) {
            if (jSONObject.containsKey("doc_id")) {
                wenkuBook.mWkId = jSONObject.getString("doc_id");
            }
            if (jSONObject.containsKey("release_time")) {
                wenkuBook.mOptTime = jSONObject.getIntValue("release_time");
            }
            if (jSONObject.containsKey("create_time")) {
                wenkuBook.mAddMyWenkuTime = jSONObject.getIntValue("create_time");
            }
            if (jSONObject.containsKey("download_count")) {
                wenkuBook.mDownloadCount = jSONObject.getIntValue("download_count");
            }
            if (jSONObject.containsKey("downloadable")) {
                wenkuBook.mDownloadable = jSONObject.getIntValue("downloadable");
            }
            if (jSONObject.containsKey("ext_name")) {
                wenkuBook.mExtName = jSONObject.getString("ext_name");
            }
            if (jSONObject.containsKey("size")) {
                wenkuBook.mSize = jSONObject.getIntValue("size");
            }
            // doc_name wins; title is used only when doc_name is missing or empty.
            if (jSONObject.containsKey("doc_name")) {
                wenkuBook.mTitle = jSONObject.getString("doc_name");
            }
            if (TextUtils.isEmpty(wenkuBook.mTitle) && jSONObject.containsKey("title")) {
                wenkuBook.mTitle = jSONObject.getString("title");
            }
            if (jSONObject.containsKey("view_count")) {
                wenkuBook.mViewCount = jSONObject.getIntValue("view_count");
            }
            if (jSONObject.containsKey("mydoc")) {
                wenkuBook.mMyDoc = jSONObject.getIntValue("mydoc") == 1;
            }
            if (jSONObject.containsKey("uname")) {
                wenkuBook.mAuthor = jSONObject.getString("uname");
            }
            // author overrides uname when both are present.
            if (jSONObject.containsKey("author")) {
                wenkuBook.mAuthor = jSONObject.getString("author");
            }
            if (jSONObject.containsKey("page_num")) {
                wenkuBook.mBdefXreaderPageCount = jSONObject.getIntValue("page_num");
            }
            // page overrides page_num.
            if (jSONObject.containsKey("page")) {
                wenkuBook.mBdefXreaderPageCount = jSONObject.getIntValue("page");
            }
            if (jSONObject.containsKey("main_status")) {
                wenkuBook.mPriStatus = jSONObject.getIntValue("main_status");
            }
            if (jSONObject.containsKey("summary")) {
                wenkuBook.mSummary = jSONObject.getString("summary");
            }
            if (TextUtils.isEmpty(wenkuBook.mSummary) && jSONObject.containsKey("book_summary")) {
                wenkuBook.mSummary = jSONObject.getString("book_summary");
            }
            // Image order: doc_img, then image only if still empty, then icon_url, img, img_small
            // and cover each override, and image at the end overrides them all. Example: doc_img
            // and cover present give cover.
            if (jSONObject.containsKey("doc_img")) {
                wenkuBook.mImgUrl = jSONObject.getString("doc_img");
            }
            if (TextUtils.isEmpty(wenkuBook.mImgUrl) && jSONObject.containsKey("image")) {
                wenkuBook.mImgUrl = jSONObject.getString("image");
            }
            if (jSONObject.containsKey("icon_url")) {
                wenkuBook.mImgUrl = jSONObject.getString("icon_url");
            }
            if (jSONObject.containsKey("img")) {
                wenkuBook.mImgUrl = jSONObject.getString("img");
            }
            if (jSONObject.containsKey("img_small")) {
                wenkuBook.mImgUrl = jSONObject.getString("img_small");
            }
            if (jSONObject.containsKey("cover")) {
                wenkuBook.mImgUrl = jSONObject.getString("cover");
            }
            if (jSONObject.containsKey("image")) {
                wenkuBook.mImgUrl = jSONObject.getString("image");
            }
            if (jSONObject.containsKey("order_id")) {
                wenkuBook.mOrderId = jSONObject.getString("order_id");
            }
            if (jSONObject.containsKey("update_time")) {
                wenkuBook.mUpdateTime = jSONObject.getLongValue("update_time");
            }
            if (jSONObject.containsKey("purchase_price")) {
                wenkuBook.mPurchasePrice = jSONObject.getString("purchase_price");
            }
            if (jSONObject.containsKey("purchase_date")) {
                wenkuBook.mPurchaseDate = jSONObject.getString("purchase_date");
            }
            if (jSONObject.containsKey("paper_price")) {
                wenkuBook.mOriginPrice = jSONObject.getString("paper_price");
            }
            if (jSONObject.containsKey("current_price")) {
                wenkuBook.mCurrentPrice = jSONObject.getString("current_price");
            }
            // price overrides current_price and also fills mWealth.
            if (jSONObject.containsKey("price")) {
                wenkuBook.mCurrentPrice = jSONObject.getString("price");
            }
            if (jSONObject.containsKey("price")) {
                wenkuBook.mWealth = jSONObject.getString("price");
            }
            if (jSONObject.containsKey("copyright")) {
                wenkuBook.mCopyright = jSONObject.getString("copyright");
            }
            if (jSONObject.containsKey("isbn")) {
                wenkuBook.mIsbn = jSONObject.getString("isbn");
            }
            if (jSONObject.containsKey("press_date")) {
                wenkuBook.mPressDate = jSONObject.getString("press_date");
            }
            if (jSONObject.containsKey("press_version")) {
                wenkuBook.mPressVersion = jSONObject.getString("press_version");
            }
            if (jSONObject.containsKey("book_type")) {
                wenkuBook.mBookCategory = jSONObject.getString("book_type");
            }
            if (jSONObject.containsKey("freePage")) {
                wenkuBook.mFreePage = jSONObject.getIntValue("freePage");
            }
            // hasPaid overrides have_paid.
            if (jSONObject.containsKey("have_paid")) {
                wenkuBook.mHasPaid = jSONObject.getBooleanValue("have_paid");
            }
            if (jSONObject.containsKey("hasPaid")) {
                wenkuBook.mHasPaid = jSONObject.getBooleanValue("hasPaid");
            }
            if (jSONObject.containsKey("value_count")) {
                wenkuBook.mValueCount = jSONObject.getIntValue("value_count");
            }
            if (jSONObject.containsKey("type")) {
                wenkuBook.mOnlineType = jSONObject.getIntValue("type");
            }
            if (jSONObject.containsKey("goods_type")) {
                wenkuBook.mGoodsType = jSONObject.getIntValue("goods_type");
            }
            if (jSONObject.containsKey("is_active")) {
                wenkuBook.mVipActive = jSONObject.getIntValue("is_active");
            }
            if (jSONObject.containsKey("vip_type")) {
                wenkuBook.mVipType = jSONObject.getIntValue("vip_type");
            }
            if (jSONObject.containsKey("vip_price")) {
                wenkuBook.mVipPrice = jSONObject.getString("vip_price");
            }
            if (jSONObject.containsKey("special_note")) {
                wenkuBook.mDeadLine = jSONObject.getString("special_note");
            }
            if (jSONObject.containsKey("from")) {
                wenkuBook.mFrom = jSONObject.getString("from");
            }
            if (jSONObject.containsKey("cid1")) {
                wenkuBook.mCID1 = jSONObject.getString("cid1");
            }
            if (jSONObject.containsKey("cid2")) {
                wenkuBook.mCID2 = jSONObject.getString("cid2");
            }
            if (jSONObject.containsKey("cid3")) {
                wenkuBook.mCID3 = jSONObject.getString("cid3");
            }
            // orignal_price overrides the paper_price written above.
            if (jSONObject.containsKey("orignal_price")) {
                wenkuBook.mOriginPrice = jSONObject.getString("orignal_price");
            }
            if (jSONObject.containsKey("confirm_price")) {
                wenkuBook.mConfirmPrice = jSONObject.getString("confirm_price");
            }
            if (jSONObject.containsKey("confirm_price_word")) {
                wenkuBook.mConfirmPriceWord = jSONObject.getString("confirm_price_word");
            }
            if (jSONObject.containsKey("doc_flag")) {
                wenkuBook.mDocFlag = jSONObject.getIntValue("doc_flag");
            }
            if (jSONObject.containsKey("ps_switch")) {
                wenkuBook.mPsSwitch = jSONObject.getBooleanValue("ps_switch");
            }
            if (jSONObject.containsKey("activity")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("activity");
                if (jSONObject2 != null && jSONObject2.containsKey("region")) {
                    wenkuBook.mRegion = jSONObject2.getIntValue("region");
                }
            }
            // Privacy protection is 1 only for main_status 2 with a doc_flag other than 19, using
            // the values left from earlier when those keys are absent. Example: status 2 with flag
            // 19 gives 0.
            if (wenkuBook.mPriStatus != 2 || wenkuBook.mDocFlag == 19) {
                wenkuBook.mPrivacyProtection = 0;
            } else {
                wenkuBook.mPrivacyProtection = 1;
            }
            // rtcs_page_count is read only when hasRtcs is present.
            if (jSONObject.containsKey("hasRtcs")) {
                wenkuBook.mFlowType = jSONObject.getIntValue("hasRtcs");
                if (jSONObject.containsKey("rtcs_page_count")) {
                    wenkuBook.mRtcsPageCount = jSONObject.getIntValue("rtcs_page_count");
                }
            }
            if (jSONObject.containsKey("rtcs_flag")) {
                // Written to a static of the layout's ReaderController2, not to the book.
                com.baidu.bdlayout.ui.reader.ReaderController2.chapterTitle = jSONObject.getString("rtcs_flag");
            }
            if (jSONObject.containsKey("prodoc_down_status")) {
                wenkuBook.mProDocDownStatus = jSONObject.getIntValue("prodoc_down_status");
            }
            if (jSONObject.containsKey("doc_pay_type")) {
                wenkuBook.mDocPayType = jSONObject.getString("doc_pay_type");
            }
            if (jSONObject.containsKey("dump_pan")) {
                wenkuBook.mDumpPan = jSONObject.getIntValue("dump_pan");
            }
            if (jSONObject.containsKey("score")) {
                wenkuBook.mScore = jSONObject.getFloatValue("score");
            }
            // Server composing type stored with the composing info; it stays "0" unless
            // has_xreader is "1" and priority_type is given.
            String str = "0";
            List<com.raizlabs.android.dbflow.sql.language.SQLOperator> arrayList = new ArrayList<>();
            if (jSONObject.containsKey("has_xreader")) {
                String string = jSONObject.getString("has_xreader");
                // "0" forces flow-only without xreader; "1" clears flow-only and may read
                // priority_type, whose value "1" also stores show_xreader_tip as true.
                if ("0".equals(string)) {
                    wenkuBook.mOnlyFlow = true;
                    wenkuBook.mbXReader = false;
                } else if ("1".equals(string)) {
                    wenkuBook.mOnlyFlow = false;
                    if (jSONObject.containsKey("priority_type")) {
                        str = jSONObject.getString("priority_type");
                        if ("1".equals(str)) {
                            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("show_xreader_tip", true);
                        }
                    }
                } else {
                    str = "0";
                }
                // Composing info is saved only when the doc has no record yet, so the first reply
                // decides it; the user composing type starts as "-1".
                if (ComposingInfoDao.getInstance().countComposingRecords(wenkuBook.mWkId) <= 0) {
                    arrayList.add(BookComposingInfoAdapter.userComposingTypeProperty.ba("-1"));
                    arrayList.add(BookComposingInfoAdapter.hasXReaderDataProperty.ba(string));
                    arrayList.add(BookComposingInfoAdapter.serverComposingTypeProperty.ba(str));
                    ComposingInfoDao.getInstance().saveComposingInfo(arrayList, wenkuBook.mWkId);
                }
            }
            // The stored composing type decides xreader. "1" enables it unless the flow-layer mode
            // disables it, and "0" disables it. Other values leave mbXReader as it was.
            // mPriorityType "1" or "2" then overrides both.
            String composingType = ComposingInfoDao.getInstance().getComposingType(wenkuBook.mWkId);
            if (composingType.equals("1")) {
                wenkuBook.mbXReader = !BusinessServiceHub.getInstance().getReaderBookService().isXReaderDisabled();
            } else if (composingType.equals("0")) {
                wenkuBook.mbXReader = false;
            }
            if ("1".equals(wenkuBook.mPriorityType)) {
                wenkuBook.mbXReader = false;
            } else if ("2".equals(wenkuBook.mPriorityType)) {
                wenkuBook.mbXReader = true;
            }
            // Example: 30 bdef pages, 12 rtcs pages and mFlowType 1 give mPageNum 12 without
            // xreader; with xreader, or with mFlowType 0, it is 30.
            if (wenkuBook.mbXReader || wenkuBook.mFlowType != 1) {
                wenkuBook.mPageNum = wenkuBook.mBdefXreaderPageCount;
            } else {
                wenkuBook.mPageNum = wenkuBook.mRtcsPageCount;
            }
            if (jSONObject.containsKey("discount_type")) {
                wenkuBook.mDiscountType = jSONObject.getString("discount_type");
            }
            if (jSONObject.containsKey("discount_price")) {
                wenkuBook.mDiscountPrice = jSONObject.getString("discount_price");
            }
            if (jSONObject.containsKey("orgInfo")) {
                // Nested objects are serialised again and bound into the typed WenkuBook classes
                // by fastjson.
                wenkuBook.mOrgInfo = JSON.parseObject(jSONObject.getJSONObject("orgInfo").toJSONString(), WenkuBook.OrgInfo.class);
            }
            if (jSONObject.containsKey("answerDoc")) {
                wenkuBook.mAnswerDoc = jSONObject.getBooleanValue("answerDoc");
            }
            if (jSONObject.containsKey("extInfo")) {
                wenkuBook.mExtInfo = JSON.parseObject(jSONObject.getJSONObject("extInfo").toJSONString(), WenkuBook.ExtInfo.class);
            }
            if (jSONObject.containsKey("userDocPrivilege")) {
                wenkuBook.mUserDocPrivilege = JSON.parseObject(jSONObject.getJSONObject("userDocPrivilege").toJSONString(), WenkuBook.UserDocPrivilege.class);
            }
            if (jSONObject.containsKey("isTestPaper")) {
                wenkuBook.isTestPaper = jSONObject.getIntValue("isTestPaper");
            }
        }
        // The same instance is returned, filled in place.
        return wenkuBook;
    }

    private int resolveReaderType(WenkuBook wenkuBook, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65547, this, wenkuBook, str);
            if (result != null) {
                return result.intValue;
            }
        }
        // Checks run in this order and the first match wins; the listed names are compared with
        // String.equals, so case matters. Example: "pdf.enc" gives 3, and an unlisted "xyz" gives
        // 4 with a doc id and 0 without.
        if (str.equals("txt")) {
            return 1;
        }
        if (str.equals("epub")) {
            return 2;
        }
        if (str.equals("pdf") || str.equals("pdf.enc")) {
            return 3;
        }
        if (FileTypeUtils.isOfficeType(str) || str.equals("doc") || str.equals("rtf") || str.equals("wps") || str.equals("ppt") || str.equals("pps") || str.equals("pot") || str.equals("dps") || str.equals("xls") || str.equals("et") || str.equals("umd")) {
            return 5;
        }
        if (str.equals("html") || str.equals("htm")) {
            return 6;
        }
        if (!TextUtils.isEmpty(wenkuBook.mWkId)) {
            return 4;
        }
        return 0;
    }

    private void loadKnowledgeRecommend(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65552, this, str) == null) {
            // The loader is created once and reused.
            if (this.mKnowledgeModel == null) {
                this.mKnowledgeModel = new KnowledgeRecommendLoader();
            }
            // Cleared before the request, so KnowledgeListener appends to an empty list.
            this.mDocList.clear();
            this.mKnowledgeModel.requestRecommend(str, new KnowledgeListener(this));
        }
    }

    private void markFirstItemAdv(ArrayList<KnowledgeRecommendEntity.DataBean.DocListBean> arrayList) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65549, this, arrayList) == null) {
            // Callers must pass a non-empty list, since get(0) throws on an empty one.
            if (arrayList != null) {
                KnowledgeRecommendEntity.DataBean.DocListBean docListBean = arrayList.get(0);
                docListBean.isShowAdv = true;
                docListBean.advDelay = 500;
            }
        }
    }

    public void openDocument(Context context, WenkuBook wenkuBook, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLZ(1048579, this, context, wenkuBook, z) == null) {
            // A null book is ignored.
            if (wenkuBook != null) {
                // The book's isFromAc flag is copied to the layout reader's static before loading.
                com.baidu.bdlayout.ui.reader.ReaderController2.isFromAc = wenkuBook.isFromAc;
                // When z is true the reader screen shows first, so it is visible while the info
                // loads.
                if (z) {
                    applyReaderTheme(context);
                }
                // Loads with mLoadingListener, a PayLoadListener unless replaced.
                loadDocInfo(context, wenkuBook, this.mLoadingListener);
            }
        }
    }

    public void updateReadRecord(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048586, this, context, wenkuBook) == null) {
            // Reopens through the opener controller without routing or an info load.
            ReaderController2.getInstance().openBook(context, wenkuBook);
        }
    }

    /**
     * Chooses local or online reading for an already loaded book and starts any needed download
     * before opening it.
     */
    public void prepareDownloadForRead(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048587, this, context, wenkuBook) == null) {
            int i;
            // Known file types keep mPath and only log, so the page check below runs on mPath
            // itself.
            String str2 = wenkuBook.mPath;
            String extension = wenkuBook.getExtension();
            if (extension.equals("txt")) {
                LogUtils2.v("do nothing");
            } else if (extension.equals("epub")) {
                LogUtils2.v("do nothing");
            } else if (extension.equals("html") || extension.equals("htm")) {
                LogUtils2.v("do nothing");
            } else if (extension.equals("pdf") || extension.equals("pdf.enc")) {
                LogUtils2.v("do nothing");
            } else if (FileTypeUtils.isOfficeType(extension)) {
                LogUtils2.v("do nothing");
            } else if (wenkuBook.mbXReader) {
                str2 = ReaderSettings.getReaderPath(wenkuBook.mWkId, "xreader");
            } else if (wenkuBook.mFlowType == 1) {
                str2 = ReaderSettings.getReaderPath(wenkuBook.mWkId, "rtcs");
            } else {
                str2 = ReaderSettings.getReaderPath(wenkuBook.mWkId, "bdef");
            }
            if (LocalPageLoader.allPagesExist(str2, wenkuBook.getTrialPageCount())) {
                wenkuBook.mType = 0;
                wenkuBook.mPath = ReaderSettings.getReaderPath(wenkuBook.mWkId, "none");
            } else if (!wenkuBook.mbXReader) {
                // Same layout switch as in showReader.
                String readerPath = ReaderSettings.getReaderPath(wenkuBook.mWkId, "bdef");
                if (wenkuBook.mFlowType == 1) {
                    wenkuBook.mFlowType = 0;
                    wenkuBook.mPageNum = wenkuBook.mBdefXreaderPageCount;
                    readerPath = ReaderSettings.getReaderPath(wenkuBook.mWkId, "bdef");
                } else if (wenkuBook.mRtcsPageCount > 0) {
                    wenkuBook.mFlowType = 1;
                    wenkuBook.mPageNum = wenkuBook.mRtcsPageCount;
                    readerPath = ReaderSettings.getReaderPath(wenkuBook.mWkId, "rtcs");
                }
                if (LocalPageLoader.allPagesExist(readerPath, wenkuBook.getTrialPageCount())) {
                    wenkuBook.mType = 0;
                    wenkuBook.mPath = ReaderSettings.getReaderPath(wenkuBook.mWkId, "none");
                } else {
                    wenkuBook.mType = 1;
                    // Offline: a toast, and the method returns without opening the book.
                    if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), com.baidu.wenku.readermodule.R.string.network_not_available);
                        return;
                    }
                    if (wenkuBook.mRtcsPageCount == 0) {
                        i = 0;
                    } else {
                        i = 1;
                    }
                    // Example: 12 rtcs pages give flow type 1, 12 pages and download type 2; none
                    // give flow type 0, the bdef count and type 0.
                    wenkuBook.mFlowType = i;
                    wenkuBook.mPageNum = wenkuBook.mRtcsPageCount != 0 ? wenkuBook.mRtcsPageCount : wenkuBook.mBdefXreaderPageCount;
                    // The download starts only when mPath is set; without it the book still opens
                    // online.
                    if (!TextUtils.isEmpty(wenkuBook.mPath)) {
                        wenkuBook.mCacheSource = 2;
                        DownloadServiceProxy.getInstance().downloadBookWithType(context, wenkuBook, "read", 0, wenkuBook.mRtcsPageCount != 0 ? 2 : 0);
                    }
                }
            } else {
                wenkuBook.mType = 1;
                if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), com.baidu.wenku.readermodule.R.string.network_not_available);
                    return;
                } else if (!TextUtils.isEmpty(wenkuBook.mPath)) {
                    wenkuBook.mCacheSource = 2;
                    // xreader books download with type 1.
                    DownloadServiceProxy.getInstance().downloadBookWithType(context, wenkuBook, "read", 0, 1);
                }
            }
            // Every branch that does not return for a missing network ends by opening the book.
            ReaderController2.getInstance().openBook(context, wenkuBook);
        }
    }

    public void initReading(int i, String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeILL(1048583, this, i, str, str2) == null) {
            synchronized (this) {
                LogUtils2.d("WenkuBookManager", "initReading...");
                // Only time already summed is flushed; a started session with nothing summed is
                // dropped by the reset.
                if (this.mReadDuration > 0) {
                    endReading(i, str, str2);
                }
                this.mReadDuration = 0;
                // Both reset, so the next startReading begins a fresh session.
                this.mReadStartTime = 0;
            }
        }
    }

    public void startReading() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            synchronized (this) {
                this.mReadStartTime = System.currentTimeMillis();
                LogUtils2.d("WenkuBookManager", "startReading...");
            }
        }
    }

    public void calculateReading() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // Not started, or under 500 ms since the last checkpoint: nothing is added.
                // Example: a checkpoint 1200 ms after the start adds 1200 and moves the start to
                // now.
                if (this.mReadStartTime == 0 || System.currentTimeMillis() - this.mReadStartTime < 500) {
                    LogUtils2.d("WenkuBookManager", "calculateReading:isfast..");
                    return;
                }
                this.mReadDuration += System.currentTimeMillis() - this.mReadStartTime;
                this.mReadStartTime = System.currentTimeMillis();
            }
        }
    }

    public void endReading(int i, String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeILL(1048585, this, i, str, str2) == null) {
            synchronized (this) {
                if (this.mReadStartTime != 0) {
                    // Reports when at least 500 ms passed since the start or time was already
                    // summed; otherwise the state is kept and only a log line is written.
                    if (System.currentTimeMillis() - this.mReadStartTime >= 500 || this.mReadDuration != 0) {
                        // Adds the open interval to the total, then converts to seconds: 3000 ms
                        // summed plus 800 ms gives 3.8, reported as "3.8".
                        double currentTimeMillis = (this.mReadDuration += System.currentTimeMillis() - this.mReadStartTime) * 1.0 / 1000.0d;
                        LogUtils2.d("WenkuBookManager", "endReading:type:" + i + ":betweenTime:" + currentTimeMillis);
                        try {
                            reportReadingTime(i, String.valueOf(currentTimeMillis), str, str2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reset after the report, even when it threw.
                        this.mReadStartTime = 0;
                        this.mReadDuration = 0;
                        return;
                    }
                }
                LogUtils2.d("WenkuBookManager", "endReading:isfast..");
            }
        }
    }

    private void loadDocPriority(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65553, this, str) == null) {
            // Reports task "2" for this doc; ReportTaskCallback shows progress and cancels it.
            BusinessServiceHub.getInstance().getTaskService().reportTask("2", str, new ReportTaskCallback(this));
        }
    }

    private void reportReadingTime(int i, String str, String str2, String str3) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65545, this, new Object[]{i, str, str2, str3}) == null) {
            return;
        }
    }

    public void reportReadingEvent(int i, int i2, String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048580, this, new Object[]{i, i2, str, str2}) == null) {
            return;
        }
    }

    private static class SingletonHolder {
        public static WenkuBookManager instance;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            init:
            {
                // A class-init interceptor may replace $ic; if it reports flag bit 1, construction
                // is skipped and instance stays null.
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(1854600281, "Lcom/baidu/wenku/bdreader/d/g$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(1854600281, "Lcom/baidu/wenku/bdreader/d/g$a;");
                            break init;
                        }
                    }
                }
                instance = new WenkuBookManager();
            }
        }

        public static WenkuBookManager getInstance() {
            return instance;
        }
    }
}
