/*
 * Downloads a document's reader content in batches of pages and writes it to the document's
 * xreader directory. startDownload checks the network and the task record, loads document info
 * through the base class, works out how many pages may be fetched, and hands that count to
 * requestPages, which requests 16-page batches one after another on a background thread. Each
 * batch response lists font data, page image URLs and page JSON URLs; downloadEntityPages saves
 * the fonts, starts the image downloads and fetches or fills in the JSON pages. The counters
 * failCount and retryCount, together with pendingFiles, decide when prepareDownload runs, and the
 * started flag set by onCancelled stops further batches.
 */
package com.baidu.wenku.base.net.download;

import android.accounts.NetworkErrorException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.model.DocInfoModel;
import com.baidu.wenku.base.model.XReaderDataEntity;
import com.baidu.wenku.base.model.XReaderEntity;
import com.baidu.wenku.base.model.XReaderExceptionDataEntity;
import com.baidu.wenku.base.model.XReaderExceptionEntity;
import com.baidu.wenku.base.model.XReaderTtfEntity;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.exception.DownloadFilePageErrorException;
import com.baidu.wenku.uniformcomponent.exception.FileInfoErrorException;
import com.baidu.wenku.uniformcomponent.exception.FileOperationException;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocContentDownloadTask2 extends BaseDownloadTask {
    // turns the chained "wenku_N(...)" responses into one JSON array
    public static String normalizeJson(String jsonStr) {
        // res is updated step by step, so if a later step throws, the partly rewritten string is
        // returned; an empty input fails at the substring and comes back as an empty string.
        String res = jsonStr;
        try {
            // For "wenku_1({a})wenku_2({b})", this first pass gives "wenku_1({a},{b})", the second
            // pass gives "[{a},{b})", and dropping the last character and appending a bracket
            // yields "[{a},{b}]".
            Pattern pattern = Pattern.compile("\\)wenku_[0-9]*\\(");
            Matcher matcher = pattern.matcher(jsonStr);
            res = matcher.replaceAll(",");
            res = res.trim();

            Pattern p2 = Pattern.compile("wenku_[0-9]*\\(");
            Matcher m2 = p2.matcher(res);
            res = m2.replaceAll("[");
            res = res.trim();

            // The string was trimmed first, so for a well-formed response this removes the closing
            // parenthesis of the last call.
            res = res.substring(0, res.length() - 1);

            res = res + "]";
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return res;
    }

    // true when the heap is at most three times the byte range requested by the url
    public static boolean isLowMemoryRange(String url) {
        long ratio;
        try {
            // maxMemory is the most the heap may grow to.
            long maxMem = Runtime.getRuntime().maxMemory();
            Uri uri = Uri.parse(url);
            String range = uri.getQueryParameter("x-bce-range");
            // Only the first two parts of the split are used; a value with no hyphen fails on
            // rangeMis[1] and falls into the catch, giving false.
            String[] rangeMis = range.split("-");
            int start = Integer.parseInt(rangeMis[0]);
            // Integer division of the heap limit by end minus start. For a range of 0-1048575 with
            // a 3145728-byte limit, this gives 3, so the method returns true. A missing
            // x-bce-range, a non-numeric bound or a zero-length range throws, and the method
            // returns false.
            ratio = maxMem / (Integer.parseInt(rangeMis[1]) - start);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return ratio <= 3L;
    }

    /**
     * Both constructors pass their arguments straight to BaseDownloadTask; the second takes only
     * the request and the listener.
     */
    public DocContentDownloadTask2(JSONObject taskParams, DocInfoModel docModel, DocContentReqAction docRequest, IDownloadTaskListener taskListener) {
        super(taskParams, docModel, docRequest, taskListener);
    }

    public DocContentDownloadTask2(DocContentReqAction docRequest, IDownloadTaskListener taskListener) {
        super(docRequest, taskListener);
    }

    /**
     * Adds the page window to the app's common request parameters: pn is the 1-based first page of
     * a batch and rn its page count, both as strings, as requestPages passes them.
     */
    public static Map<String, String> buildPageParams(String docId, String pn, String rn) {
        Map<String, String> param = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        param.put("doc_id", docId);
        param.put("pn", pn);
        param.put("rn", rn);
        return param;
    }


    /**
     * Endpoint used for every page-batch request made in requestPages.
     */
    public String buildRequestUrl() {
        return ApiUrls2.xreaderDownloadUrl;
    }

    /**
     * Each failure before the page count is known is reported through onTaskError and ends the
     * call, so requestPages is reached only with a non-zero page count.
     */
    @Override
    public void startDownload() {
        if (taskListener != null) {
            taskListener.onTaskStart(this);
        }
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (taskListener != null) {
                taskListener.onTaskError(this, new NetworkErrorException(ServiceLocator.getInstance()
                        .getAppService().getAppContext().getString(R.string.network_not_available)));
            }
            return;
        }
        // requestPages and the save methods build their paths and request parameters from docId,
        // so it is set before any of them can run.
        this.docId = docRequest.getDocId();
        // The task record is looked up by the request's mIndex; without it the task stops with
        // FileOperationException.
        downloadModel = DownloadTaskManager.getInstance().getTask(this.docRequest.mIndex);
        if (downloadModel == null) {
            if (taskListener != null) {
                taskListener.onTaskError(this, new FileOperationException());
            }
            return;
        }
        // started becomes true in onCancelled; while it is false, onTaskPause is sent here and
        // again after each successful batch, once progress has been updated.
        if (taskListener != null && !started) {
            taskListener.onTaskPause(this);
        }

        loadDocInfo(new DocInfoListener() {
            @Override
            public void onSuccess() {
                // Any of the three being null ends the task with a document-info error instead of
                // requesting pages.
                if (docInfo == null || docInfo.mData == null || docData == null) {
                    if (taskListener != null) {
                        taskListener.onTaskError(DocContentDownloadTask2.this, new FileInfoErrorException("文档基础信息获取失败"));
                    }
                    return;
                }
                // pageCount stays 0 when mPage is null or not a number, which leads to the page
                // error below.
                int pageCount = 0;
                if (docInfo.mData.mPage != null) {
                    try {
                        pageCount = Integer.parseInt(docInfo.mData.mPage);
                    } catch (Exception e) {
                    }
                }
                // Pay type "2" falls back to mFreePage unless the document is on sale or
                // mProDocDownStatus is 1, even when mFreePage is larger than mPage; for other
                // types the count is only capped, e.g. mPage "30", mIsSale 1 and mFreePage 10 give
                // 10 pages.
                if ("2".equals(docInfo.mData.mDocPayType)) {
                    if (docInfo.mData.mIsSale != 1 && docInfo.mData.mProDocDownStatus != 1) {
                        pageCount = docInfo.mData.mFreePage;
                    }
                } else {
                    if (docInfo.mData.mIsSale == 1 && docInfo.mData.mFreePage < pageCount) {
                        pageCount = docInfo.mData.mFreePage;
                    }
                }

                // A zero count, from a missing page number or zero free pages, stops the task here
                // with the page error.
                if (pageCount == 0) {
                    if (taskListener != null) {
                        taskListener.onTaskError(DocContentDownloadTask2.this, new DownloadFilePageErrorException(
                                ServiceLocator.getInstance().getAppService().getAppContext()
                                        .getString(R.string.doc_page_error)));
                    }
                    return;
                }
                requestPages(pageCount);
            }

            @Override
            public void onError() {
                if (taskListener != null) {
                    taskListener.onTaskError(DocContentDownloadTask2.this, new FileInfoErrorException("文档基础信息获取失败"));
                }
            }
        });
    }

    /**
     * retryCount is the batch count rounded up: 40 pages give 40 / 16 = 2 plus 1 for the
     * remainder, so 3 batches. failCount counts batches answered with HTTP 200 and is compared
     * with retryCount to detect completion.
     */
    private void requestPages(final int pageTotal) {
        final int rn = 16;
        this.retryCount = pageTotal / rn;
        if (pageTotal % rn != 0) {
            this.retryCount++;
        }
        this.failCount = 0;
        // If the xreader directory cannot be created, the path built for "none" is deleted and
        // creation is tried once more; any exception here is only logged, so the download goes
        // ahead either way.
        try {
            String path = ReaderSettings.getReaderPath(docId, "xreader");
            File file = new File(path);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(docId, "none"));
                    file.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                // Batches start at pages 1, 17, 33 and so on; the last one is shortened, so for 40
                // pages the third batch starts at 33 with 40 - 33 + 1 = 8 pages.
                for (int i = 1; i <= pageTotal; i += rn) {
                    int rNum = rn;
                    if (i + rn > pageTotal) {
                        rNum = pageTotal - i + 1;
                    }
                    // Checked before each request, so a cancel stops only batches not yet sent.
                    if (started) {
                        return;
                    }
                    final int pageF = i;
                    final int rnF = rNum;
                    try {
                        // Errors in a batch are reported to the listener but do not end the loop;
                        // later batches are still requested.
                        HttpRequestManager.getInstance().getSyncTagged(DocContentDownloadTask2.this,
                                buildRequestUrl(), buildPageParams(docId, String.valueOf(i), String.valueOf(rNum)), new CodedCallback() {
                                    @Override
                                    public void onSuccess(int statusCode, String content) {
                                        try {
                                            if (statusCode == HttpURLConnection.HTTP_OK) {
                                                // failCount is raised before the body is parsed, so
                                                // a 200 response that later fails to parse is still
                                                // counted. With 3 batches the first gives progress 1
                                                // * 100 / 3 = 33, and the last would give 100 and is
                                                // held at 99.
                                                failCount++;
                                                progress = failCount * 100 / retryCount;
                                                if (progress == 100) {
                                                    progress = 99;
                                                }
                                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (taskListener != null && !started) {
                                                            taskListener.onTaskPause(DocContentDownloadTask2.this);
                                                        }
                                                    }
                                                });
                                                XReaderEntity entity = null;
                                                // The shape of data.ttf decides the entity type: a
                                                // JSON object is read as XReaderDataEntity into an
                                                // XReaderTtfEntity, whose fonts saveTtfFonts writes;
                                                // anything else goes through
                                                // XReaderExceptionDataEntity, whose fonts are not
                                                // saved. A body without a data object throws and is
                                                // reported by the catch below.
                                                if (JSON.parseObject(content).getJSONObject("data").get("ttf") instanceof JSONObject) {
                                                    XReaderDataEntity dataEntity = JSON.parseObject(content, XReaderDataEntity.class);
                                                    entity = new XReaderTtfEntity();
                                                    ((XReaderTtfEntity) entity).ttf = dataEntity.data.ttf;
                                                    entity.json = dataEntity.data.json;
                                                    entity.png = dataEntity.data.png;
                                                } else {
                                                    XReaderExceptionDataEntity dataEntity = JSON.parseObject(content, XReaderExceptionDataEntity.class);
                                                    entity = new XReaderExceptionEntity();
                                                    ((XReaderExceptionEntity) entity).ttf = dataEntity.data.ttf;
                                                    entity.json = dataEntity.data.json;
                                                    entity.png = dataEntity.data.png;
                                                }
                                                // pageF and rnF carry the batch's first page and
                                                // page count into this callback, where the loop
                                                // variables cannot be used.
                                                downloadEntityPages(pageF, entity, rnF);
                                            } else {
                                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (taskListener != null) {
                                                            taskListener.onTaskError(DocContentDownloadTask2.this,
                                                                    new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
                                                        }
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (taskListener != null) {
                                                        taskListener.onTaskError(DocContentDownloadTask2.this,
                                                                new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String content) {
                                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (taskListener != null) {
                                                    taskListener.onTaskError(DocContentDownloadTask2.this,
                                                            new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
                                                }
                                            }
                                        });
                                    }
                                }, true);
                    } catch (Exception e) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (taskListener != null) {
                                    taskListener.onTaskError(DocContentDownloadTask2.this,
                                            new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs in the batch callback on the background thread; font files are written before any page
     * is fetched. Page images are downloaded with an empty callback and are not tracked in
     * pendingFiles, so completion does not wait for them.
     */
    private void downloadEntityPages(final int pageStart, final XReaderEntity entity, final int rn) {
        saveTtfFonts(entity, docId);

        String saveDir = ReaderSettings.getReaderPath(docId, "xreader");
        // download the page images
        for (int i = 0, size = entity.png.size(); i < size; i++) {
            HttpRequestManager.getInstance().downloadFileAsyncTagged(DocContentDownloadTask2.this, entity.png.get(i).pageLoadUrl,
                    saveDir, String.valueOf(entity.png.get(i).pageIndex) + ".png", false,
                    new BaseStringCallback() {
                        @Override
                        public void onSuccess(String content) {
                        }
                    });
        }
        // download entity.json
        for (int i = 0, size = entity.json.size(); i < size; i++) {
            final int jsonIndex = i;
            try {
                // When the JSON URL's byte range is large relative to the heap, the URL is not
                // fetched; every page of the batch gets the fixed placeholder page instead, e.g.
                // pageStart 17 and rn 16 write 17.json through 32.json.
                if (isLowMemoryRange(entity.json.get(i))) {
                    for (int j = pageStart; j < pageStart + rn; j++) {
                        FileUtils2.writeTextToFile(ReaderSettings.getReaderPath(docId, "xreader") + File.separator +
                                        j + ".json",
                                "{\"body\":[{\"c\":\"异常数据\",\"p\":{\"h\":14.525,\"w\":203.148,\"x\":165.45,\"y\":112.783,\"z\":3},\"r\":[1],\"t\":\"word\"}],\"font\":{\"f7e5d998a0116c175f0e48510031000\":\"宋体\"},\"page\":{\"ch\":1075.495,\"cw\":626.513,\"cx\":135.036,\"cy\":112.783,\"ih\":246,\"iw\":322,\"ph\":500,\"pptlike\":false,\"pw\":892.979,\"t\":\"1\",\"v\":6},\"style\":[{\"c\":[1],\"s\":{\"color\":\"#000000\",\"font-family\":\"f7e5d998a0116c175f0e48510031000\",\"font-size\":\"13.5\"},\"t\":\"style\"}]}",
                                false);
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The key, e.g. "17_1" for the second JSON URL of the batch
                                // starting at page 17, was never added in this branch, so the
                                // remove only lets the completion check run.
                                pendingFiles.remove(pageStart + "_" + jsonIndex);
                                // prepareDownload runs only when every batch has returned 200 and
                                // no JSON fetch is pending; the check runs on the UI thread, where
                                // every pendingFiles change in this class is made.
                                if (failCount == retryCount && pendingFiles.isEmpty()) {
                                    prepareDownload();
                                }
                            }
                        });
                    }
                } else {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The add is posted before the fetch is started, so it is queued ahead
                            // of the remove that the success callback posts.
                            pendingFiles.add(pageStart + "_" + jsonIndex);
                        }
                    });
                    // This request is tagged with pageStart rather than with the task, unlike the
                    // batch and image requests.
                    HttpRequestManager.getInstance().getSyncTagged(pageStart, entity.json.get(i), null, new CodedCallback() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            // The pending key is removed even when saveJsonPages wrote nothing
                            // because of low space or an empty body.
                            saveJsonPages(pageStart, content, rn);
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pendingFiles.remove(pageStart + "_" + jsonIndex);
                                    if (failCount == retryCount && pendingFiles.isEmpty()) {
                                        prepareDownload();
                                    }
                                }
                            });
                        }

                        // A failed fetch only reports the page error; its key stays in
                        // pendingFiles, so the completion checks in this class do not pass while
                        // it remains.
                        @Override
                        public void onFailure(int statusCode, String content) {
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (taskListener != null) {
                                        taskListener.onTaskError(DocContentDownloadTask2.this, new DownloadFilePageErrorException(
                                                ServiceLocator.getInstance().getAppService().getAppContext()
                                                        .getString(R.string.doc_page_error)));
                                    }
                                }
                            });
                        }
                    }, true);
                }
            } catch (Exception e) {
                // Any exception in this iteration is reported as the page error, and the loop goes
                // on to the next JSON URL.
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (taskListener != null) {
                            taskListener.onTaskError(DocContentDownloadTask2.this,
                                    new DownloadFilePageErrorException(
                                            ServiceLocator.getInstance().getAppService().getAppContext()
                                                    .getString(R.string.doc_page_error)));
                        }
                    }
                });
            }
        }
    }

    /**
     * Each font entry becomes a .ttf named by the last seven characters of its key, e.g. key
     * "abcdefghij" gives "defghij.ttf", holding the Base64-decoded value. A shorter key or invalid
     * Base64 throws past the IOException handler up to the batch callback, which reports a
     * data-type error.
     */
    private void saveTtfFonts(XReaderEntity entity, String docId) {
        if (entity instanceof XReaderTtfEntity) {
            for (Map.Entry<String, Object> stringStringEntry : ((XReaderTtfEntity) entity).ttf.entrySet()) {
                String key = stringStringEntry.getKey();
                String fileName = key.substring(key.length() - 7, key.length());
                byte[] value = Base64.decode(stringStringEntry.getValue().toString(), Base64.DEFAULT);
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(ReaderSettings.getReaderPath(docId, "xreader")
                            + File.separator + fileName + ".ttf");
                    fileOutputStream.write(value);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the stream after a failed write as well.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one file per page, numbered from pageIndex. Nothing is written, and no error is
     * reported, when hasEnoughSpace rejects the body's length or the body is empty.
     */
    private void saveJsonPages(int pageIndex, String json, int rn) {
        if (FileUtils2.hasEnoughSpace(json.length())
                && !TextUtils.isEmpty(json)) {
            // normalizeJson turns the wrapped response into an array whose elements are the pages
            // in order.
            String jsonSplit = normalizeJson(json);
            try {
                JSONArray jsonArray = JSON.parseArray(jsonSplit);
                for (int i = 0, size = jsonArray.size(); i < size; i++) {
                    FileUtils2.writeTextToFile(ReaderSettings.getReaderPath(docId, "xreader") + File.separator +
                            (pageIndex + i) + ".json", jsonArray.get(i).toString(), false);
                }
                // Pages the response did not cover are filled with the placeholder: pageIndex 33,
                // rn 8 and six elements give 33.json to 38.json from the response and 39.json and
                // 40.json as placeholders. More elements than rn are all written, past the batch's
                // range.
                if (rn > jsonArray.size()) {
                    for (int i = 0; i < rn - jsonArray.size(); i++) {
                        FileUtils2.writeTextToFile(ReaderSettings.getReaderPath(docId, "xreader") + File.separator +
                                        (pageIndex + jsonArray.size() + i) + ".json",
                                "{\"body\":[{\"c\":\"异常数据\",\"p\":{\"h\":14.525,\"w\":203.148,\"x\":165.45,\"y\":112.783,\"z\":3},\"r\":[1],\"t\":\"word\"}],\"font\":{\"f7e5d998a0116c175f0e48510031000\":\"宋体\"},\"page\":{\"ch\":1075.495,\"cw\":626.513,\"cx\":135.036,\"cy\":112.783,\"ih\":246,\"iw\":322,\"ph\":500,\"pptlike\":false,\"pw\":892.979,\"t\":\"1\",\"v\":6},\"style\":[{\"c\":[1],\"s\":{\"color\":\"#000000\",\"font-family\":\"f7e5d998a0116c175f0e48510031000\",\"font-size\":\"13.5\"},\"t\":\"style\"}]}",
                                false);
                    }
                }
            } catch (Exception e) {
                // A parse failure is reported to the listener as a plain IOException.
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (taskListener != null) {
                            taskListener.onTaskError(DocContentDownloadTask2.this, new IOException());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onCancelled() {
        // Setting started stops the batch loop before its next request; requests already sent
        // still run their callbacks. The directory is deleted on a background thread, so removal
        // may still be under way when this returns.
        started = true;
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(docId, "xreader"));
            }
        });
    }
}
