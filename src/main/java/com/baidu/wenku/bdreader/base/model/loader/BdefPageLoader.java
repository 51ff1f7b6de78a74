/*
 * Downloads a document's pages in the "bdef" format, saves each page to disk and tells a listener
 * when the pages it asked for are ready. loadPages marks a page range in the shared trashPages
 * set, so overlapping calls skip those pages. It then asks the server for a list of content URLs
 * and hands them to requestPageArray, which downloads each one. parseBdefContent writes every page
 * as "<page>.json", clears its mark and calls onFilePrepared for any page that pageMap links to a
 * listener index. Each failure path clears the marks for its range and reports onLoadPageFailure;
 * loadBcsParams separately fetches per-page parameter entities keyed by page number.
 */
package com.baidu.wenku.bdreader.base.model.loader;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.base.model.ChapterPageLoader;
import com.baidu.wenku.bdreader.base.model.ILoadingPageListener;
import com.baidu.wenku.bdreader.base.params.DocPageRequest;
import com.baidu.wenku.bdreader.base.params.MergeDocRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BcsParamEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class BdefPageLoader extends ChapterPageLoader {
    public BdefPageLoader(WenkuBook wenkuBook) {
        super(wenkuBook);
    }

    @Override
    public void setBook(WenkuBook wenkuBook) {
        super.setBook(wenkuBook);
    }

    @Override
    public boolean isPageLoaded(int pageIndex) {
        // A page counts as loaded once it is cached under the "bdef" type, which is the type
        // parseBdefContent saves pages under.
        return hasCachedPage(pageIndex, "bdef");
    }

    @Override
    public void loadPages(final int i, final int firstPage, boolean vipLimited, final ILoadingPageListener iLoadingPageListener, final int stamp, int startPage, final int endPage, boolean delay) {
        // A VIP-limited load needs a network connection. Without one the listener gets code 412
        // before any page is marked or requested.
        if (vipLimited && !NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (iLoadingPageListener != null) {
                iLoadingPageListener.onLoadPageFailure(412, false, i, stamp);
            }
            return;
        }

        int startPage2 = startPage;
        // Unless the load is delayed, firstPage is linked to the caller's index i, so
        // parseBdefContent can later call onFilePrepared(i, stamp) for it. A delayed load adds no
        // link and only triggers notices for pages that earlier calls linked.
        if (!delay) {
            pageMap.put(firstPage, i);
        }
        // 找到第一个没在loading的请求
        while (true) {
            // Finds the first page from startPage that is not already marked in trashPages. If
            // every page through endPage is marked, or startPage is above endPage, the result is
            // -1 and the call sends no request. Example: start 3, end 5, with 3 and 4 marked,
            // gives a request starting at page 5.
            if (startPage2 > endPage) {
                startPage2 = -1;
                break;
            }
            if (!trashPages.contains(startPage2)) {
                break;
            }
            ++startPage2;
        }

        if (startPage2 == -1) {
            return;
        }

        // Marks every page from the first unmarked one through endPage. Later calls skip these
        // pages until a success or failure path removes the marks.
        for (int j = startPage2; j <= endPage; ++j) {
            trashPages.add(j);
        }

        final int firstRequestPage = startPage2;
        // The page count is endPage - startPage2 + 1, so pages 5 through 9 ask for 5 pages.
        DocPageRequest docPageRequest = new DocPageRequest(mBook.mWkId, startPage2, endPage - startPage2 + 1);
        docPageRequest.mFromType = mBook.mFromType;
        HttpRequestManager.getInstance().getAsync(docPageRequest.buildRequestUrl(), docPageRequest.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, final String content) {
                try {

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // The response is parsed on a background task rather than in the network
                        // callback.
                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The response must hold a "data" object with an optional
                                    // "img_url" and a "json" array of URLs. A missing "data" or
                                    // malformed content throws into the catch below, which unmarks
                                    // the range and reports status 200 as a failure.
                                    JSONObject dataObJson = JSON.parseObject(content).getJSONObject("data");
                                    if (dataObJson.containsKey("img_url")) {
                                        // coverUrl is a shared static value. It is reset to empty
                                        // when the response has no image, so the previous value is
                                        // not kept.
                                        ReaderController2.coverUrl = dataObJson.getString("img_url");
                                    } else {
                                        ReaderController2.coverUrl = "";
                                    }
                                    requestPageArray(firstRequestPage, endPage, dataObJson.getJSONArray("json"), iLoadingPageListener, stamp, i);
                                } catch (Exception e) {
                                    for (int page = firstRequestPage; page <= endPage; page++) {
                                        trashPages.remove(page);
                                    }
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (iLoadingPageListener != null) {
                                                iLoadingPageListener.onLoadPageFailure(statusCode, false, i, stamp);
                                            }
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // A success callback with a status other than 200 is treated as a failure:
                        // the range is unmarked and that status is passed on to the listener.
                        for (int page = firstRequestPage; page <= endPage; page++) {
                            trashPages.remove(page);
                        }
                        if (iLoadingPageListener != null) {
                            iLoadingPageListener.onLoadPageFailure(statusCode, false, i, stamp);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, String error) {
                // A transport failure unmarks the range and is reported with code -1 instead of
                // the HTTP status.
                for (int page = firstRequestPage; page <= endPage; page++) {
                    trashPages.remove(page);
                }
                if (iLoadingPageListener != null) {
                    iLoadingPageListener.onLoadPageFailure(-1, false, i, stamp);
                }
            }
        });
    }

    @Override
    public void loadBcsParams(int index, final BcsParamsCallback callback) {
        // The request URL also serves as the request tag.
        MergeDocRequest mergeDocRequest = new MergeDocRequest(mBook.mWkId, index);
        HttpRequestManager.getInstance().getAsyncTagged(mergeDocRequest.buildRequestUrl(), mergeDocRequest.buildRequestUrl(), mergeDocRequest.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, final String content) {
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The response is a JSON array of BcsParamEntity objects, mapped by
                            // their page field, so a later entry with the same page replaces an
                            // earlier one. If parsing throws, the exception is printed and the
                            // callback is never called.
                            JSONArray array = JSON.parseArray(content);
                            final Map<Integer, BcsParamEntity> bcsParamMap = new HashMap<>();
                            for (int i = 0; i < array.size(); i++) {
                                BcsParamEntity obj = array.getObject(i, BcsParamEntity.class);
                                bcsParamMap.put(obj.page, obj);
                            }

                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onLoaded(bcsParamMap);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }, true);
    }

    @Override
    public void notifyError(ChapterListCallback callback) {
        // Even on error the callback gets onSuccess, with whatever parseChapters returns for an
        // empty string.
        if (callback != null) {
            callback.onSuccess(parseChapters(""));
        }
    }

    /**
     * Each URL in the array is downloaded as its own request. Every response is parsed with
     * startPage as its first page number, so each one numbers its pages from startPage.
     */
    private void requestPageArray(final int startPage, final int endPage, JSONArray array, final ILoadingPageListener listener, final int stamp, final int index) {
        int count = array.size();
        for (int i = 0; i < count; i++) {
            final String url = array.get(i).toString();
            HttpRequestManager.getInstance().getAsyncPlain(startPage, url, null, new CodedCallback() {
                @Override
                public void onSuccess(int statusCode, final String content) {
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If the content is empty or not a JSON array, the same URL is
                                // fetched once more through requestPage. An exception here is only
                                // printed, and the marks stay set.
                                boolean isParse = parseBdefContent(mBook.mWkId, startPage, content, listener, stamp);
                                if (!isParse) {
                                    // retry the download once through requestPage
                                    requestPage(startPage, endPage, listener, stamp, index, url);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int statusCode, String error) {
                    // A failed download of any one URL clears the marks for the whole range and
                    // reports -1. With several URLs, the listener can therefore get more than one
                    // failure.
                    LogUtils2.e("BdefReaderController", "downloadBdefFile onFailure:" + error);

                    for (int page = startPage; page <= endPage; page++) {
                        trashPages.remove(page);
                    }
                    if (listener != null) {
                        listener.onLoadPageFailure(-1, false, index, stamp);
                    }
                }
            });
        }
    }

    /**
     * The single retry for one URL. Any failure here clears the marks from page through endPage
     * and ends with -1 for this index and stamp.
     */
    private void requestPage(final int page, final int endPage, final ILoadingPageListener listener, final int stamp, final int index, final String url) {
        HttpRequestManager.getInstance().getAsyncPlain(page, url, null, new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, final String content) {
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean isParse = parseBdefContent(mBook.mWkId, page, content, listener, stamp);
                            if (!isParse) {
                                for (int p = page; p <= endPage; p++) {
                                    trashPages.remove(p);
                                }
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onLoadPageFailure(-1, false, index, stamp);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            for (int p = page; p <= endPage; p++) {
                                trashPages.remove(p);
                            }
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onLoadPageFailure(-1, false, index, stamp);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String error) {
                for (int p = page; p <= endPage; p++) {
                    trashPages.remove(p);
                }
                if (listener != null) {
                    listener.onLoadPageFailure(-1, false, index, stamp);
                }
            }
        });
    }

    /**
     * Returns false for empty or non-array content before saving anything. Otherwise element i is
     * saved as "(startPage+i).json" in the bdef reader directory and true is returned. Example:
     * startPage 10 with three elements writes 10.json, 11.json and 12.json.
     */
    private boolean parseBdefContent(String docId, final int startPage, String content, final ILoadingPageListener listener, final int stamp) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        JSONArray array;
        try {
            array = JSON.parseArray(content);
        } catch (Exception e) {
            LogUtils2.e("BdefReaderController exception");
            return false;
        }

        String readerDirPath = ReaderSettings.getReaderDirByType("bdef");

        int count = array.size();
        for (int i = 0; i < count; i++) {
            final int pageId = startPage + i;
            saveDocFile("bdef", readerDirPath, pageId + ".json", array.get(i).toString());
            // The mark is removed only after the file is saved, so a new request for this page is
            // not skipped while the write is pending.
            trashPages.remove(pageId);
            // pageMap is checked again on the UI thread, because the link may be removed before
            // the posted task runs. Each link is removed after its notice, so a page is reported
            // at most once per mapping.
            if (pageMap.containsKey(pageId)) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pageMap.get(pageId) == null) {
                            return;
                        }
                        int index = pageMap.get(pageId);
                        if (listener != null) {
                            listener.onFilePrepared(index, stamp);
                        }
                        pageMap.remove(pageId);
                    }
                });
            }

        }
        return true;
    }
}
