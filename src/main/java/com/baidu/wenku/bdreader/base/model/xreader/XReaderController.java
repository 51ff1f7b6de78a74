/*
 * Loads ranges of document pages for the "xreader" reader type and reports them to an
 * ILoadingPageListener. loadPages marks the range in trashPages and loadedPages, maps the trigger
 * page to its request index in pageMap, and issues one list request, or two when the range crosses
 * a 256-page block. dispatchLoadResponse parses the list on a worker thread and hands it to
 * processEntityPages, which starts the font download, the image downloads and the page-JSON
 * downloads. Outside load mode 3, a mapped page gets onFilePrepared only after two things are
 * done: its JSON file is saved, which clears trashPages, and the font step has run, which clears
 * loadedPages. Whichever of the two finishes last sends the call, and removing the pageMap entry
 * means it is sent once. Both checks run on the UI thread through runTaskOnUiThread, while
 * parsing, splitting and saving run through executeTask.
 */
package com.baidu.wenku.bdreader.base.model.xreader;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.model.XReaderJsonDataEntity;
import com.baidu.wenku.base.net.download.DocContentDownloadTask2;
import com.baidu.wenku.bdreader.TTFParserHelper;
import com.baidu.wenku.bdreader.base.model.ChapterPageLoader;
import com.baidu.wenku.bdreader.base.model.ILoadingPageListener;
import com.baidu.wenku.bdreader.base.params.DocListParams;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.HashSet;

/**
 * Builds on ChapterPageLoader, taking mBook, pageMap, trashPages, saveDocFile and hasCachedPage
 * from it; only loadedPages is added here.
 */
public class XReaderController extends ChapterPageLoader {
    /**
     * Static hook checked at the top of each method of this class: when it is non-null and its
     * invoke call returns non-null, the method body is skipped, and isPageLoaded returns the
     * hook's boolean instead. The anonymous callbacks carry their own hook of the same shape.
     */
    public static Interceptable $ic = null;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Pages whose font step is still pending. loadPages adds the whole requested range, and
     * downloadTtfFont removes each page on the UI thread once the font is split, has failed or is
     * absent. Page-file callbacks announce a page only after it has left this set, so together
     * with trashPages it forms a two-part gate.
     */
    public HashSet<Integer> loadedPages;

    public XReaderController(WenkuBook wenkuBook) {
        super(wenkuBook);
        this.loadedPages = new HashSet<>();
    }

    /**
     * Hands the book straight to the superclass; loadedPages is left untouched.
     */
    @Override // com.baidu.wenku.bdreader.base.model.ChapterPageLoader
    public void setBook(WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, wenkuBook) == null) {
            super.setBook(wenkuBook);
        }
    }

    /**
     * Requests pages startPage..endPage inclusive for mBook. triggerPage is the page whose
     * readiness is reported back under requestIndex, and loadMode is passed through to every
     * listener call; parsePageJson treats mode 3 differently. With silent set, no pageMap entry is
     * added for triggerPage, so the gated onFilePrepared calls skip it while its files are still
     * saved.
     */
    @Override // com.baidu.wenku.bdreader.base.model.ChapterPageLoader
    public void loadPages(final int requestIndex, int triggerPage, boolean checkNetwork, final ILoadingPageListener listener, final int loadMode, final int startPage, final int endPage, boolean silent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Integer.valueOf(requestIndex), Integer.valueOf(triggerPage), Boolean.valueOf(checkNetwork), listener, Integer.valueOf(loadMode), Integer.valueOf(startPage), Integer.valueOf(endPage), Boolean.valueOf(silent)}) == null) {
            // The connectivity check runs only when checkNetwork is true. Without a network the
            // listener gets code 412, and nothing is marked or requested.
            if (!checkNetwork || NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                // Inclusive count: pages 250..270 give 21.
                final int pageCount = (endPage - startPage) + 1;
                // A range of more than 256 pages falls through this if, with no request and no
                // listener call.
                if (pageCount <= 256) {
                    if (!silent) {
                        // Only the trigger page is mapped. The other pages of the range are
                        // fetched and saved but are not announced unless an earlier call mapped
                        // them.
                        this.pageMap.put(triggerPage, requestIndex);
                    }
                    // Both marks are set before any request goes out, so both gates start closed
                    // for the whole range. trashPages entries are removed as page files are
                    // written, and loadedPages entries are removed by the font step.
                    for (int page = startPage; page <= endPage; page++) {
                        this.trashPages.add(page);
                        this.loadedPages.add(Integer.valueOf(page));
                    }
                    // Tests whether startPage and endPage fall in the same 256-page block,
                    // counting pages from 1, so 1..256 is block 0 and 257..512 is block 1. For
                    // 250..256, both 249/256 and 255/256 are 0, so one request covers the range.
                    if ((startPage - 1) / 256 >= (endPage - 1) / 256) {
                        // The last argument is 0 when mBook has an empty mLwId and 1 otherwise.
                        // The request asks for pageCount pages starting at startPage.
                        DocListParams docListParams = new DocListParams(this.mBook.mWkId, startPage, pageCount, this.mBook.mFromType, TextUtils.isEmpty(this.mBook.mLwId) ? 0 : 1);
                        HttpRequestManager.getInstance().getAsync(docListParams.buildRequestUrl(), docListParams.buildFullParamsMap(), new CodedCallback() {
                            public static Interceptable $ic;
                            public transient /* synthetic */ FieldHolder $fh;

                            @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
                            public void onSuccess(int code, String response) {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 == null || interceptable2.invokeIL(1048577, this, code, response) == null) {
                                    // The callbacks pass this request's own bounds, so a failure
                                    // or a bad response clears only the pages that this request
                                    // covered.
                                    XReaderController.this.dispatchLoadResponse(code, response, startPage, listener, loadMode, requestIndex, endPage, pageCount);
                                }
                            }

                            @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
                            public void onFailure(int code, String response) {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 == null || interceptable2.invokeIL(1048576, this, code, response) == null) {
                                    // Transport failure: the pages go back out of trashPages and
                                    // the listener receives -1.
                                    XReaderController.this.cancelPageLoad(startPage, endPage, listener, requestIndex, loadMode);
                                }
                            }
                        });
                        return;
                    }
                    // The range crosses a 256-page block boundary, so it is fetched in two requests
                    final int blockEnd = (endPage / 256) * 256;
                    // Example: 250..270 gives blockEnd 256. The first request covers 250..256 with
                    // firstCount 7, and the second covers 257..270 with secondCount 14.
                    final int firstCount = (blockEnd - startPage) + 1;
                    DocListParams docListParams2 = new DocListParams(this.mBook.mWkId, startPage, firstCount, this.mBook.mFromType, TextUtils.isEmpty(this.mBook.mLwId) ? 0 : 1);
                    HttpRequestManager.getInstance().getAsync(docListParams2.buildRequestUrl(), docListParams2.buildFullParamsMap(), new CodedCallback() {
                        public static Interceptable $ic;
                        public transient /* synthetic */ FieldHolder $fh;

                        @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
                        public void onSuccess(int code, String response) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null || interceptable2.invokeIL(1048577, this, code, response) == null) {
                                // Each half's callbacks carry their own bounds and count, so in
                                // the example the placeholder fill of the first half works from 7,
                                // not from the full 21.
                                XReaderController.this.dispatchLoadResponse(code, response, startPage, listener, loadMode, requestIndex, blockEnd, firstCount);
                            }
                        }

                        @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
                        public void onFailure(int code, String response) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null || interceptable2.invokeIL(1048576, this, code, response) == null) {
                                XReaderController.this.cancelPageLoad(startPage, blockEnd, listener, requestIndex, loadMode);
                            }
                        }
                    });
                    final int secondCount = endPage - blockEnd;
                    // The second half starts right after the block boundary. Both requests are
                    // issued back to back, and nothing orders their callbacks.
                    DocListParams docListParams3 = new DocListParams(this.mBook.mWkId, blockEnd + 1, secondCount, this.mBook.mFromType, TextUtils.isEmpty(this.mBook.mLwId) ? 0 : 1);
                    HttpRequestManager.getInstance().getAsync(docListParams3.buildRequestUrl(), docListParams3.buildFullParamsMap(), new CodedCallback() {
                        public static Interceptable $ic;
                        public transient /* synthetic */ FieldHolder $fh;

                        @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
                        public void onSuccess(int code, String response) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null || interceptable2.invokeIL(1048577, this, code, response) == null) {
                                XReaderController.this.dispatchLoadResponse(code, response, blockEnd + 1, listener, loadMode, requestIndex, endPage, secondCount);
                            }
                        }

                        @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
                        public void onFailure(int code, String response) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null || interceptable2.invokeIL(1048576, this, code, response) == null) {
                                XReaderController.this.cancelPageLoad(blockEnd + 1, endPage, listener, requestIndex, loadMode);
                            }
                        }
                    });
                }
            } else if (listener != null) {
                listener.onLoadPageFailure(412, false, requestIndex, loadMode);
            }
        }
    }

    /**
     * Delegates to the superclass's hasCachedPage with the "xreader" type; loadedPages and
     * trashPages play no part in the answer.
     */
    @Override // com.baidu.wenku.bdreader.base.model.ChapterPageLoader
    public boolean isPageLoaded(int page) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeI = interceptable.invokeI(1048577, this, page)) == null) ? hasCachedPage(page, "xreader") : invokeI.booleanValue;
    }

    /**
     * Handles a failed list request: it takes startPage..endPage back out of trashPages and
     * reports code -1. loadedPages and pageMap are left as they are. Any exception, including one
     * thrown by the listener, is printed and swallowed.
     */
    private void cancelPageLoad(int startPage, int endPage, ILoadingPageListener listener, int requestIndex, int loadMode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65540, this, new Object[]{Integer.valueOf(startPage), Integer.valueOf(endPage), listener, Integer.valueOf(requestIndex), Integer.valueOf(loadMode)}) == null) {
            try {
                for (int page = startPage; page <= endPage; page++) {
                    this.trashPages.remove(page);
                }
                if (listener != null) {
                    listener.onLoadPageFailure(-1, false, requestIndex, loadMode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the list response. A non-200 code clears the range from trashPages and reports that
     * code. A 200 response is parsed on a worker thread and passed to processEntityPages, together
     * with this request's own pageCount, which is later used to fill in missing pages.
     */
    private void dispatchLoadResponse(final int code, final String response, final int startPage, final ILoadingPageListener listener, final int loadMode, final int requestIndex, final int endPage, final int pageCount) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65541, this, new Object[]{Integer.valueOf(code), response, Integer.valueOf(startPage), listener, Integer.valueOf(loadMode), Integer.valueOf(requestIndex), Integer.valueOf(endPage), Integer.valueOf(pageCount)}) == null) {
            if (code != 200) {
                try {
                    for (int page = startPage; page <= endPage; page++) {
                        this.trashPages.remove(page);
                    }
                    if (listener != null) {
                        listener.onLoadPageFailure(code, false, requestIndex, loadMode);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            try {
                // Parsing, and the downloads that processEntityPages starts, stay off the calling
                // thread. Only the failure report goes back to the UI thread.
                TaskExecutor2.executeTask(new Runnable() {
                    public static Interceptable $ic;
                    public transient /* synthetic */ FieldHolder $fh;

                    @Override // java.lang.Runnable
                    public void run() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                            try {
                                XReaderJsonDataEntity xReaderJsonDataEntity = JSON.parseObject(response, XReaderJsonDataEntity.class);
                                // Any exception from parsing or from processEntityPages ends up in
                                // the catch below. This includes a null data or json list, since
                                // processEntityPages reads them without a check.
                                XReaderController.this.processEntityPages(startPage, endPage, xReaderJsonDataEntity, listener, loadMode, requestIndex, pageCount);
                            } catch (Exception e2) {
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    public static Interceptable $ic;
                                    public transient /* synthetic */ FieldHolder $fh;

                                    @Override // java.lang.Runnable
                                    public void run() {
                                        Interceptable interceptable3 = $ic;
                                        if (interceptable3 == null || interceptable3.invokeV(1048576, this) == null) {
                                            if (listener != null) {
                                                // Reported with the HTTP code, which is always 200
                                                // on this path because only successful responses
                                                // reach it.
                                                listener.onLoadPageFailure(code, false, requestIndex, loadMode);
                                            }
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Starts the three kinds of download that a list response describes. The font goes through
     * downloadTtfFont, the page images through downloadPageImages, and there is one page-JSON
     * download for each entry of data.json. The font and image downloads are asynchronous, so
     * their callbacks may arrive before or after the page files are saved.
     */
    private void processEntityPages(final int startPage, int endPage, XReaderJsonDataEntity xReaderJsonDataEntity, final ILoadingPageListener listener, final int loadMode, final int requestIndex, final int pageCount) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65539, this, new Object[]{Integer.valueOf(startPage), Integer.valueOf(endPage), xReaderJsonDataEntity, listener, Integer.valueOf(loadMode), Integer.valueOf(requestIndex), Integer.valueOf(pageCount)}) == null) {
            // The font step is started first but does not block; the page-JSON loop below starts
            // immediately.
            downloadTtfFont(xReaderJsonDataEntity, startPage, endPage, listener, loadMode);
            downloadPageImages(xReaderJsonDataEntity);
            final String readerDirByType = ReaderSettings.getReaderDirByType("xreader");
            int size = xReaderJsonDataEntity.data.json.size();
            for (int i = 0; i < size; i++) {
                // An entry flagged by isLowMemoryRange is not downloaded. Instead, every page of
                // the request gets the fixed placeholder file, so each page still has a file. When
                // mBook is null, the entry takes the download branch instead.
                if (DocContentDownloadTask2.isLowMemoryRange(xReaderJsonDataEntity.data.json.get(i)) && this.mBook != null) {
                    // Write a placeholder page for every requested page
                    for (int page = startPage; page < startPage + pageCount; page++) {
                        final int placeholderPage = page;
                        // Written on the worker thread. The UI callback queued next then releases
                        // the trashPages half of the gate for that page.
                        saveDocFile("xreader", readerDirByType, page + ".json", "{\"body\":[{\"c\":\"异常数据\",\"p\":{\"h\":14.525,\"w\":203.148,\"x\":165.45,\"y\":112.783,\"z\":3},\"r\":[1],\"t\":\"word\"}],\"font\":{\"f7e5d998a0116c175f0e48510031000\":\"宋体\"},\"page\":{\"ch\":1075.495,\"cw\":626.513,\"cx\":135.036,\"cy\":112.783,\"ih\":246,\"iw\":322,\"ph\":500,\"pptlike\":false,\"pw\":892.979,\"t\":\"1\",\"v\":6},\"style\":[{\"c\":[1],\"s\":{\"color\":\"#000000\",\"font-family\":\"f7e5d998a0116c175f0e48510031000\",\"font-size\":\"13.5\"},\"t\":\"style\"}]}");
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            public static Interceptable $ic;
                            public transient /* synthetic */ FieldHolder $fh;

                            @Override // java.lang.Runnable
                            public void run() {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                                    XReaderController.this.trashPages.remove(placeholderPage);
                                    // Announces the page only if the font half of the gate
                                    // (loadedPages) is already cleared and the page is still
                                    // mapped. Removing the pageMap entry keeps it to a single
                                    // announcement.
                                    if (XReaderController.this.pageMap.containsKey(placeholderPage) && !XReaderController.this.loadedPages.contains(Integer.valueOf(placeholderPage))) {
                                        listener.onFilePrepared(((Integer) XReaderController.this.pageMap.get(placeholderPage)).intValue(), loadMode);
                                        XReaderController.this.pageMap.remove(Integer.valueOf(placeholderPage));
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Fetches the page JSON at the entry's URL. Every entry is parsed as starting
                    // at startPage, with the request's pageCount.
                    HttpRequestManager.getInstance().getAsyncPlain(Integer.valueOf(startPage), xReaderJsonDataEntity.data.json.get(i), null, new CodedCallback() {
                        public static Interceptable $ic;
                        public transient /* synthetic */ FieldHolder $fh;

                        @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
                        public void onSuccess(int code, final String response) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null || interceptable2.invokeIL(1048577, this, code, response) == null) {
                                TaskExecutor2.executeTask(new Runnable() {
                                    public static Interceptable $ic;
                                    public transient /* synthetic */ FieldHolder $fh;

                                    @Override // java.lang.Runnable
                                    public void run() {
                                        Interceptable interceptable3 = $ic;
                                        if (interceptable3 == null || interceptable3.invokeV(1048576, this) == null) {
                                            try {
                                                // Parsed and saved on a worker thread, since
                                                // parsePageJson writes one file per page.
                                                XReaderController.this.parsePageJson(XReaderController.this.mBook.mWkId, startPage, response, listener, loadMode, pageCount);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
                        public void onFailure(int code, String response) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null || interceptable2.invokeIL(1048576, this, code, response) == null) {
                                try {
                                    LogUtils2.e("XReaderController", "downloadXReaderFile onFailure:" + response);
                                    // Reports -1 directly from the network callback. trashPages
                                    // and pageMap are not changed here, and any exception from the
                                    // call is printed.
                                    listener.onLoadPageFailure(-1, false, requestIndex, loadMode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Downloads each entry of data.png into the book's directory under the reader dir, named by
     * its pageIndex. Returns early when the entity, its data or the png list is null. Images never
     * touch pageMap, trashPages or loadedPages, so they take no part in the page gates.
     */
    private void downloadPageImages(XReaderJsonDataEntity xReaderJsonDataEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65542, this, xReaderJsonDataEntity) == null) {
            if (xReaderJsonDataEntity == null || xReaderJsonDataEntity.data == null || xReaderJsonDataEntity.data.png == null) {
                return;
            }
            final String readerDirByType = ReaderSettings.getReaderDirByType("xreader");
            int size = xReaderJsonDataEntity.data.png.size();
            for (int i = 0; i < size; i++) {
                final int imageIndex = i;
                // Each image is first saved as "<pageIndex>_temp.png", and the callback renames it
                // to "<pageIndex>.png", so the final name only appears once a download has
                // finished. imageIndex is copied into a final local so that each callback reads
                // its own entry.
                HttpRequestManager.getInstance().downloadFileAsync(xReaderJsonDataEntity.data.png.get(i).pageLoadUrl, readerDirByType + File.separator + this.mBook.mWkId, String.valueOf(xReaderJsonDataEntity.data.png.get(i).pageIndex) + "_temp.png", false, new BaseStringCallback() {
                    public static Interceptable $ic;
                    public transient /* synthetic */ FieldHolder $fh;

                    @Override // com.baidu.wenku.netcomponent.callback.BaseStringCallback
                    public void onSuccess(String tempPath) {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeL(1048576, this, tempPath) == null) {
                            String finalPath = readerDirByType + File.separator + XReaderController.this.mBook.mWkId + File.separator + String.valueOf(xReaderJsonDataEntity.data.png.get(imageIndex).pageIndex) + ".png";
                            if (new File(tempPath).renameTo(new File(finalPath))) {
                                // The reader event is posted only when the rename succeeds.
                                // Otherwise the temp file stays and nothing is reported.
                                ReaderControl.postReaderEvent(finalPath);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches the request's font, splits it for startPage..endPage with TTFParserHelper, and then,
     * on the UI thread, removes each page from loadedPages. It announces the pages whose file half
     * of the gate (trashPages) is already done. The same release happens when the entity has no
     * ttf or ttfOffset and when the download fails, so a missing font never holds pages back.
     * notifyBookPath gets the book directory in all three cases before the UI step.
     */
    private void downloadTtfFont(XReaderJsonDataEntity xReaderJsonDataEntity, final int startPage, final int endPage, final ILoadingPageListener listener, final int loadMode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65543, this, new Object[]{xReaderJsonDataEntity, Integer.valueOf(startPage), Integer.valueOf(endPage), listener, Integer.valueOf(loadMode)}) == null) {
            final String readerDirByType = ReaderSettings.getReaderDirByType("xreader");
            final String bookDir = readerDirByType + File.separator + this.mBook.mWkId;
            // Named after the first page, for example "250.dat" for 250..256 and "257.dat" for
            // 257..270, so the two halves of a split range download to different files.
            final String fontFileName = startPage + ".dat";
            // Both the URL and the offset are needed for the split. If either is empty, nothing is
            // downloaded and the pages are released at once.
            if (xReaderJsonDataEntity == null || xReaderJsonDataEntity.data == null || TextUtils.isEmpty(xReaderJsonDataEntity.data.ttf) || TextUtils.isEmpty(xReaderJsonDataEntity.data.ttfOffset)) {
                ReaderControl.notifyBookPath(bookDir);
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    public static Interceptable $ic;
                    public transient /* synthetic */ FieldHolder $fh;

                    @Override // java.lang.Runnable
                    public void run() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                            // Each page leaves loadedPages and is announced only if it is mapped
                            // and its file has already been written, meaning it is no longer in
                            // trashPages. If the file is written later, the page-file callback
                            // does the announcing instead.
                            for (int page = startPage; page <= endPage; page++) {
                                XReaderController.this.loadedPages.remove(Integer.valueOf(page));
                                if (XReaderController.this.pageMap.containsKey(page) && !XReaderController.this.trashPages.contains(page)) {
                                    listener.onFilePrepared(((Integer) XReaderController.this.pageMap.get(page)).intValue(), loadMode);
                                    XReaderController.this.pageMap.remove(Integer.valueOf(page));
                                }
                            }
                        }
                    }
                });
                return;
            }
            HttpRequestManager.getInstance().downloadFileAsync(xReaderJsonDataEntity.data.ttf, bookDir, fontFileName, false, new BaseStringCallback() {
                public static Interceptable $ic;
                public transient /* synthetic */ FieldHolder $fh;

                @Override // com.baidu.wenku.netcomponent.callback.BaseStringCallback
                public void onSuccess(String path) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048577, this, path) == null) {
                        TaskExecutor2.executeTask(new Runnable() {
                            public static Interceptable $ic;
                            public transient /* synthetic */ FieldHolder $fh;

                            @Override // java.lang.Runnable
                            public void run() {
                                Interceptable interceptable3 = $ic;
                                if (interceptable3 == null || interceptable3.invokeV(1048576, this) == null) {
                                    try {
                                        // The split runs on a worker thread. An exception is
                                        // printed, and the pages are still released afterwards.
                                        TTFParserHelper.getInstance().trySplit(bookDir + File.separator, fontFileName, xReaderJsonDataEntity.data.ttfOffset, startPage, endPage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Called after trySplit returns or throws, and before the
                                    // pages are released.
                                    ReaderControl.notifyBookPath(bookDir);
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        public static Interceptable $ic;
                                        public transient /* synthetic */ FieldHolder $fh;

                                        @Override // java.lang.Runnable
                                        public void run() {
                                            Interceptable interceptable4 = $ic;
                                            if (interceptable4 == null || interceptable4.invokeV(1048576, this) == null) {
                                                for (int page = startPage; page <= endPage; page++) {
                                                    XReaderController.this.loadedPages.remove(Integer.valueOf(page));
                                                    if (XReaderController.this.pageMap.containsKey(page) && !XReaderController.this.trashPages.contains(page)) {
                                                        listener.onFilePrepared(((Integer) XReaderController.this.pageMap.get(page)).intValue(), loadMode);
                                                        XReaderController.this.pageMap.remove(Integer.valueOf(page));
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    // The downloaded .dat file is deleted right after the UI step
                                    // is queued; that queued runnable does not read the file.
                                    FileUtils2.deleteRecursively(bookDir + File.separator + fontFileName);
                                }
                            }
                        });
                    }
                }

                @Override // com.baidu.wenku.netcomponent.callback.BaseStringCallback
                public void onFailure(int code, String message) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeIL(1048576, this, code, message) == null) {
                        // A failed font download takes the same release path without a split, so
                        // the pages can still be announced.
                        ReaderControl.notifyBookPath(bookDir);
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            public static Interceptable $ic;
                            public transient /* synthetic */ FieldHolder $fh;

                            @Override // java.lang.Runnable
                            public void run() {
                                Interceptable interceptable3 = $ic;
                                if (interceptable3 == null || interceptable3.invokeV(1048576, this) == null) {
                                    for (int page = startPage; page <= endPage; page++) {
                                        XReaderController.this.loadedPages.remove(Integer.valueOf(page));
                                        if (XReaderController.this.pageMap.containsKey(page) && !XReaderController.this.trashPages.contains(page)) {
                                            listener.onFilePrepared(((Integer) XReaderController.this.pageMap.get(page)).intValue(), loadMode);
                                            XReaderController.this.pageMap.remove(Integer.valueOf(page));
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Saves each element of the response array as "<startPage + i>.json". An empty response
     * returns without any listener call and leaves the pages in trashPages. One that does not
     * parse as an array clears the range from trashPages and reports a failure for pages in
     * pageMap.
     */
    private void parsePageJson(String wkId, final int startPage, String response, final ILoadingPageListener listener, final int loadMode, int pageCount) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65548, this, new Object[]{wkId, Integer.valueOf(startPage), response, listener, Integer.valueOf(loadMode), Integer.valueOf(pageCount)}) == null) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            final String readerDirByType = ReaderSettings.getReaderDirByType("xreader");
            String normalizeJson = DocContentDownloadTask2.normalizeJson(response);
            JSONArray jSONArray;
            try {
                jSONArray = JSON.parseArray(normalizeJson);
            } catch (Exception e) {
                e.printStackTrace();
                // The request's pageCount, not the array size, bounds this loop; for the first
                // half of the example, pages 250..256 are cleared. It reports every mapped page
                // whatever its loadedPages state, and it does not remove pages from loadedPages.
                final int failedCount = pageCount;
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        for (int page = startPage; page < startPage + failedCount; page++) {
                            XReaderController.this.trashPages.remove(page);
                            if (XReaderController.this.pageMap.containsKey(page)) {
                                int failedRequestIndex = ((Integer) XReaderController.this.pageMap.get(page)).intValue();
                                XReaderController.this.pageMap.remove(Integer.valueOf(page));
                                if (listener != null) {
                                    listener.onLoadPageFailure(-1, false, failedRequestIndex, loadMode);
                                }
                            }
                        }
                    }
                });
                return;
            }
            // Mode 3 saves every array element and then calls onFilePrepared once, passing
            // startPage where the other paths pass a mapped request index. It neither checks nor
            // updates pageMap, trashPages or loadedPages, and it adds no placeholders for missing
            // pages.
            if (loadMode == 3) {
                int size = jSONArray.size();
                for (int i = 0; i < size; i++) {
                    saveDocFile("xreader", readerDirByType, (startPage + i) + ".json", jSONArray.get(i).toString());
                }
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    public static Interceptable $ic;
                    public transient /* synthetic */ FieldHolder $fh;

                    @Override // java.lang.Runnable
                    public void run() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                            listener.onFilePrepared(startPage, loadMode);
                        }
                    }
                });
                return;
            }
            int size2 = jSONArray.size();
            for (int i = 0; i < size2; i++) {
                // Element i becomes page startPage + i. The file is written before its UI callback
                // is queued, so the page is on disk by the time it leaves trashPages.
                final int page = i + startPage;
                saveDocFile("xreader", readerDirByType, page + ".json", jSONArray.get(i).toString());
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    public static Interceptable $ic;
                    public transient /* synthetic */ FieldHolder $fh;

                    @Override // java.lang.Runnable
                    public void run() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                            XReaderController.this.trashPages.remove(page);
                            // The page is announced here only if the font step has already removed
                            // it from loadedPages. Otherwise the release loop in downloadTtfFont
                            // announces it later.
                            if (XReaderController.this.pageMap.containsKey(page) && !XReaderController.this.loadedPages.contains(Integer.valueOf(page))) {
                                listener.onFilePrepared(((Integer) XReaderController.this.pageMap.get(page)).intValue(), loadMode);
                                XReaderController.this.pageMap.remove(Integer.valueOf(page));
                            }
                        }
                    }
                });
            }
            // Pages missing from the response are filled with a placeholder page
            int missingCount = pageCount - jSONArray.size();
            // Example: a request for 250..256 (pageCount 7) that returns 5 elements saves 250..254
            // and leaves 255 and 256 to be filled here. With 7 or more elements the count is zero
            // or negative and this loop does nothing. The log line repeats once per missing page.
            for (int i = 0; i < missingCount; i++) {
                LogUtils2.e("XReaderController", "异常数据:" + pageCount + " jsonArraySize:" + jSONArray.size());
                final int missingPage = jSONArray.size() + startPage + i;
                saveDocFile("xreader", readerDirByType, missingPage + ".json", "{\"body\":[{\"c\":\"异常数据\",\"p\":{\"h\":14.525,\"w\":203.148,\"x\":165.45,\"y\":112.783,\"z\":3},\"r\":[1],\"t\":\"word\"}],\"font\":{\"f7e5d998a0116c175f0e48510031000\":\"宋体\"},\"page\":{\"ch\":1075.495,\"cw\":626.513,\"cx\":135.036,\"cy\":112.783,\"ih\":246,\"iw\":322,\"ph\":500,\"pptlike\":false,\"pw\":892.979,\"t\":\"1\",\"v\":6},\"style\":[{\"c\":[1],\"s\":{\"color\":\"#000000\",\"font-family\":\"f7e5d998a0116c175f0e48510031000\",\"font-size\":\"13.5\"},\"t\":\"style\"}]}");
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    public static Interceptable $ic;
                    public transient /* synthetic */ FieldHolder $fh;

                    @Override // java.lang.Runnable
                    public void run() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                            // Same gate as for a real page: the placeholder clears trashPages, and
                            // the page is announced if the font step is done.
                            XReaderController.this.trashPages.remove(missingPage);
                            if (XReaderController.this.pageMap.containsKey(missingPage) && !XReaderController.this.loadedPages.contains(Integer.valueOf(missingPage))) {
                                listener.onFilePrepared(((Integer) XReaderController.this.pageMap.get(missingPage)).intValue(), loadMode);
                                XReaderController.this.pageMap.remove(Integer.valueOf(missingPage));
                            }
                        }
                    }
                });
            }
        }
    }
}
