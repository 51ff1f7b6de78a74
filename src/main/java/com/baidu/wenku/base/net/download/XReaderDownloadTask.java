/*
 * Downloads a document's pages into its local "xreader" directory through a chain of callbacks.
 * startDownload checks the network and the download model, then loads base info;
 * XReaderLwInfoListener passes the page count to startPageDownload. startPageDownload counts
 * 16-page batches into retryCount, prepares the directory and starts XReaderPageFetcher on an
 * executor. Each batch response comes back to processEntityPages, which saves fonts, queues images
 * and requests JSON chunks, tracking each chunk in pendingFiles through UI-thread tasks.
 * writeJsonPages splits each chunk into per-page files and pads missing pages with placeholders.
 * The tasks that clear pendingFiles call prepareDownload once failCount equals retryCount and no
 * keys remain.
 */
package com.baidu.wenku.base.net.download;

import android.accounts.NetworkErrorException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.wenku.base.model.XReaderEntity;
import com.baidu.wenku.base.model.XReaderTtfEntity;
import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.exception.FileOperationException;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将下载得到的JSON内容保存到本地目录
 *
 */
public class XReaderDownloadTask extends com.baidu.wenku.base.net.download.BaseDownloadTask {

    // 供回调类调用的入口
    public static void startPageFetch(XReaderDownloadTask task, int pageCount) {
        task.startPageDownload(pageCount);
    }

    public static void saveEntityFiles(XReaderDownloadTask task, int startIndex, XReaderEntity data, int pageCount) {
        task.processEntityPages(startIndex, data, pageCount);
    }

    public static void saveJsonPages(XReaderDownloadTask task, int startIndex, String jsonResult, int pageCount) {
        task.writeJsonPages(startIndex, jsonResult, pageCount);
    }

    public XReaderDownloadTask(LwContentReqAction lwRequest, IDownloadTaskListener taskListener) {
        super(lwRequest, taskListener);
    }

    /**
     * Each early exit reports onTaskError and returns before any request is made, so both network
     * access and a registered download model are needed before base info is loaded.
     */
    @Override
    public void startDownload() {
        if (taskListener != null) {
            taskListener.onTaskStart(this);
        }
        if (!NetworkUtils2.isNetworkAvailable(com.baidu.wenku.uniformservicecomponent.ServiceLocator
                .getInstance().getAppService().getAppContext())) {
            if (taskListener != null) {
                taskListener.onTaskError(this,
                        new NetworkErrorException(com.baidu.wenku.uniformservicecomponent.ServiceLocator.getInstance().getAppService().getAppContext()
                                .getString(R.string.network_not_available)));
            }
            return;
        }
        docId = lwRequest.getDocId();
        // The model is looked up by lwRequest.mIndex; a null result is reported as a
        // FileOperationException.
        downloadModel = com.baidu.wenku.base.net.download.model.DownloadTaskManager.getInstance().getTask(lwRequest.mIndex);
        if (downloadModel == null) {
            if (taskListener != null) {
                taskListener.onTaskError(this, new FileOperationException());
            }
            return;
        }
        // onCancelled sets started to true, so a cancelled task skips this onTaskPause call;
        // XReaderProgressTask applies the same check.
        if (taskListener != null && !started) {
            taskListener.onTaskPause(this);
        }
        loadLwInfo(new com.baidu.wenku.base.net.download.XReaderLwInfoListener(this));
    }

    /**
     * retryCount becomes the number of 16-page batches, rounded up: 35 pages give 35 / 16 = 2,
     * plus 1 for the remainder, so 3. failCount is reset because XReaderPageCallback counts
     * answered batches into it, and completion compares the two values.
     */
    private void startPageDownload(int pageCount) {
        this.retryCount = pageCount / 16;
        if (pageCount % 16 != 0) {
            this.retryCount += 1;
        }
        this.failCount = 0;
        try {
            String storagePath = ReaderSettings.getReaderPath(docId, "xreader");
            File path = new File(storagePath);
            // If the directory cannot be created, the document's "none" reader path is deleted and
            // creation is tried once more. The retry's result is not checked, and any exception is
            // only printed, so fetching starts either way.
            if (!path.exists()) {
                boolean ret = path.mkdirs();
                if (!ret) {
                    FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(docId, "none"));
                    path.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 文档页码从1开始请求
        TaskExecutor2.executeTask(new com.baidu.wenku.base.net.download.XReaderPageFetcher(this, pageCount));
    }

    /**
     * Called from XReaderPageCallback on the thread that delivered the batch; startIndex is the
     * batch's first page and pageCount is its size.
     */
    private void processEntityPages(int startIndex, XReaderEntity data, int pageCount) {
        // 保存TTF字库
        saveTtfFonts(data, docId);

        String baseSavePath = ReaderSettings.getReaderPath(docId, "xreader");
        int pngCount = data.png.size();
        // Images download asynchronously, and each is saved under its pageIndex plus ".png".
        // XReaderPngCallback ignores the result, so images are not tracked in pendingFiles.
        for (int iPng = 0; iPng < pngCount; iPng++) {
            // 下载png图片
            HttpRequestManager.getInstance().downloadFileAsyncTagged(this, data.png.get(iPng).pageLoadUrl,
                    baseSavePath,
                    data.png.get(iPng).pageIndex + ".png",
                    false,
                    new com.baidu.wenku.base.net.download.XReaderPngCallback(this));
        }
        // 下载JSON文件
        int jsonCount = data.json.size();
        for (int iJson = 0; iJson < jsonCount; iJson++) {
            try {
                // An oversized chunk is never requested. Every page from startIndex to startIndex
                // + pageCount - 1 gets the placeholder page, and a removal for the chunk's key is
                // posted once per page, each of which rechecks completion.
                if (isChunkTooLarge(data.json.get(iJson))) {
                    for (int i = startIndex; i < startIndex + pageCount; i++) {
                        // json文件写异常数据
                        String exceptionMsg = "{\"body\":[{\"c\":\"异常数据\",\"p\":{\"h\":14.525,\"w\":203.148,\"x\":165.45,\"y\":112.783,\"z\":3},\"r\":[1],\"t\":\"word\"}],\"font\":{\"f7e5d998a0116c175f0e48510031000\":\"宋体\"},\"page\":{\"ch\":1075.495,\"cw\":626.513,\"cx\":135.036,\"cy\":112.783,\"ih\":246,\"iw\":322,\"ph\":500,\"pptlike\":false,\"pw\":892.979,\"t\":\"1\",\"v\":6},\"style\":[{\"c\":[1],\"s\":{\"color\":\"#000000\",\"font-family\":\"f7e5d998a0116c175f0e48510031000\",\"font-size\":\"13.5\"},\"t\":\"style\"}]}";
                        FileUtils2.writeTextToFile(com.baidu.wenku.uniformcomponent.configuration.ReaderSettings.getReaderPath(docId, "xreader")
                                + File.separator + i + ".json", exceptionMsg, false);
                        // 清除队列中对应下载任务信息
                        TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderPendingRemoveTask(this, startIndex, iJson));
                    }
                    continue;
                }
                // 将pending的文件添加到队列
                TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderPendingAddTask(this, startIndex, iJson));
                HttpRequestManager.getInstance().getSyncTagged(startIndex,
                        data.json.get(iJson),
                        null,
                        new com.baidu.wenku.base.net.download.XReaderJsonCallback(this, startIndex, pageCount, iJson),
                        true);
            } catch (Exception e) {
                // A failure on one chunk reports a page error, but the loop still goes on to the
                // remaining chunks.
                TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderPageErrorTask(this));
            }
        }
    }

    /**
     * Only an XReaderTtfEntity is handled. The last seven characters of each key name the file, so
     * a key ending in "abcdefg" is saved as abcdefg.ttf, and the value is Base64-decoded into it.
     * A key shorter than seven characters throws out of processEntityPages. A write failure is
     * printed, and the next font is still tried.
     */
    private void saveTtfFonts(XReaderEntity xReaderData, String docId) {
        if (xReaderData instanceof XReaderTtfEntity) {
            Set<Map.Entry<String, Object>> set = ((XReaderTtfEntity) xReaderData).ttf.entrySet();
            for (Iterator<Map.Entry<String, Object>> it = set.iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> entry = it.next();
                String fontName = entry.getKey();
                fontName = fontName.substring(fontName.length() - 7, fontName.length());
                byte[] bytes = Base64.decode(entry.getValue().toString(), Base64.DEFAULT);
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(com.baidu.wenku.uniformcomponent.configuration.ReaderSettings.getReaderPath(docId, "xreader")
                            + File.separator + fontName + ".ttf");
                    fileOutputStream.write(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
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
     * 将JSON文本内容写到本地文档目录
     *
     * @param startIndex      本次请求的页码
     * @param jsonResult      JSON文本内容
     * @param pageCount       本次请求到的页数
     */
    private void writeJsonPages(int startIndex, String jsonResult, int pageCount) {
        // Both checks return silently and report no error. The space check uses the text's
        // character length.
        if (!FileUtils2.hasEnoughSpace(jsonResult.length())) {
            return;
        }
        if (TextUtils.isEmpty(jsonResult)) {
            return;
        }
        // Joins the wenku_N(...) wrapped segments into one JSON array, so each element can be
        // written as one page.
        jsonResult = normalizeJsonArray(jsonResult);

        try {
            JSONArray array = JSON.parseArray(jsonResult);
            // Element i is written as page startIndex + i.
            for (int i = 0, l = array.size(); i < l; i++) {
                FileUtils2.writeTextToFile(com.baidu.wenku.uniformcomponent.configuration.ReaderSettings.getReaderPath(docId, "xreader")
                        + File.separator + (startIndex + i) + ".json", array.get(i).toString(), false);
            }

            // json文件写异常数据
            String exceptionMsg = "{\"body\":[{\"c\":\"异常数据\",\"p\":{\"h\":14.525,\"w\":203.148,\"x\":165.45,\"y\":112.783,\"z\":3},\"r\":[1],\"t\":\"word\"}],\"font\":{\"f7e5d998a0116c175f0e48510031000\":\"宋体\"},\"page\":{\"ch\":1075.495,\"cw\":626.513,\"cx\":135.036,\"cy\":112.783,\"ih\":246,\"iw\":322,\"ph\":500,\"pptlike\":false,\"pw\":892.979,\"t\":\"1\",\"v\":6},\"style\":[{\"c\":[1],\"s\":{\"color\":\"#000000\",\"font-family\":\"f7e5d998a0116c175f0e48510031000\",\"font-size\":\"13.5\"},\"t\":\"style\"}]}";
            // Pages the response did not cover are padded with the placeholder. For example,
            // startIndex 17, pageCount 16 and 14 elements give placeholders in 31.json and
            // 32.json. If there are more elements than pageCount, the loop does not run.
            for (int i = 0, l = pageCount - array.size(); i < l; i++) {
                FileUtils2.writeTextToFile(com.baidu.wenku.uniformcomponent.configuration.ReaderSettings.getReaderPath(docId, "xreader")
                        + File.separator + (startIndex + array.size() + i) + ".json", exceptionMsg, false);
            }
        } catch (Exception e) {
            // Any parse or write failure is reported on the UI thread as an IOException; pages
            // already written stay on disk.
            TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderIoErrorTask(this));
        }
    }

    /**
     * Setting started makes XReaderPageFetcher stop before its next batch; the saved files are
     * then deleted on an executor.
     */
    @Override
    public void onCancelled() {
        this.started = true;
        TaskExecutor2.executeTask(new com.baidu.wenku.base.net.download.XReaderCacheCleanupTask(this));
    }

    /**
     * 将形如 wenku_xxx(...) 的多段返回内容转换为JSON数组
     *
     * @param json JSON文本
     * @return 处理后的JSON文本
     */
    public static String normalizeJsonArray(String json) {
        // Example: "wenku_1({a})wenku_2({b})" becomes "wenku_1({a},{b})" after the first
        // replacement and "[{a},{b})" after the second. Swapping the last character for a bracket
        // then gives "[{a},{b}]". The last character is dropped without checking what it is. Any
        // Throwable is printed, and the partly processed text is returned.
        try {
            Pattern p = Pattern.compile("\\)wenku_[0-9]*\\(");
            Matcher m = p.matcher(json);
            json = m.replaceAll(",").trim();
            p = Pattern.compile("wenku_[0-9]*\\(");
            m = p.matcher(json);
            json = m.replaceAll("[").trim();
            json = json.substring(0, json.length() - 1);
            json = json + "]";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 判断JSON文件内容是否过大
     *
     * @param chunk JSON文件的下载地址
     * @return true表示文件过大
     */
    public static boolean isChunkTooLarge(String chunk) {
        // Compares maxMemory, the heap limit, with the byte span in the
        // x-bce-range query parameter. With a 64 MB limit and a range of "0-20000000", 64000000
        // / 20000000 = 3, which counts as too large.
        try {
            String prefix = "x-bce-range";
            long maxMemory = Runtime.getRuntime().maxMemory();
            // Each of these throws, is printed and gives false, so the chunk counts as small
            // enough: a missing x-bce-range parameter, a value without a dash, non-integer bounds,
            // or equal bounds, which divide by zero.
            String temp = Uri.parse(chunk).getQueryParameter(prefix);
            String[] positions = temp.split("-");
            int startPos = Integer.parseInt(positions[0]);
            int endPos = Integer.parseInt(positions[1]);
            long size = maxMemory / (endPos - startPos);
            if (size <= 3) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 请求参数
     *
     * @param docId    文档ID
     * @param pageFrom 需要请求的起始页码
     * @param pageSize 需要请求的页数
     * @return 包含参数信息的Map
     */
    public static Map<String, String> buildRequestParams(String docId, String pageFrom, String pageSize) {
        // Adds doc_id, pn (the batch's first page, 1-based) and rn (its page count) to the app's
        // common parameter map, and sets lunwen to "1".
        Map<String, String> map = com.baidu.wenku.uniformservicecomponent.ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        map.put("doc_id", docId);
        map.put("pn", pageFrom);
        map.put("rn", pageSize);
        map.put("lunwen", "1");
        return map;
    }

    /**
     * The endpoint XReaderPageFetcher requests for every batch.
     */
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "browse/interface/nadownloadxreader?";
    }
}
