/*
 * Downloads a document's content pages (rtcs data) into the reader's local rtcs directory, along
 * with the images and formula pictures they refer to. startDownload checks the network and the
 * task record, loads the document info, and works out how many pages may be fetched.
 * startPageDownload then requests those pages in batches of 16 on a background task, and
 * handleRtcsResponse fetches each batch's page data through a second URL. writeRtcsPages stores
 * one JSON file per page, first rewriting formulas as image nodes via replaceMathTags, then
 * calling downloadImages. When every batch has been saved, prepareDownload runs on the UI thread;
 * setting started through onCancelled stops new batches.
 */
package com.baidu.wenku.base.net.download;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.model.DocInfoModel;
import com.baidu.wenku.base.model.RtcsDataEntity;
import com.baidu.wenku.base.model.RtcsEntity;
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
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Download task that stores each page as "<page>.json" under the document's rtcs reader path. It
 * reports errors, progress and completion through taskListener, always on the UI thread once the
 * batches have started.
 */
public class RtcsDownloadTask extends BaseDownloadTask {
    /**
     * md5sum, sign, fileKey, the two URL prefixes and bucketNum are copied from the first batch
     * response only. They are then reused to build every image and formula request.
     */
    private String md5sum;
    private String sign;
    private String fileKey;
    private String imageUrlPrefix;
    private String mathUrlPrefix;
    /**
     * -1 means no batch response has been read yet; startDownload resets it, so a restarted
     * download picks up fresh values.
     */
    private int bucketNum;
    /**
     * When non-empty, image requests add rtcs_flag=1.
     */
    private String rtcsFlag = "";
    /**
     * Image extensions kept, case-insensitively, in downloaded file names; any other extension is
     * replaced by png.
     */
    private static String[] imageSuffixes = new String[]{"png", "jpeg", "gif", "bmp"};
    /**
     * Full pixel width and height of each formula picture, keyed by its mathmd5. Because it lives
     * for the whole task, a formula repeated on later pages reuses the cached size instead of
     * downloading again.
     */
    private Map<String, int[]> mathImageSizes = new HashMap<>();

    public RtcsDownloadTask(JSONObject docInfo, DocInfoModel docData, DocContentReqAction docRequest, IDownloadTaskListener taskListener) {
        super(docInfo, docData, docRequest, taskListener);
    }

    public RtcsDownloadTask(DocContentReqAction docContentReqAction, IDownloadTaskListener docContentReqListener) {
        super(docContentReqAction, docContentReqListener);
    }

    @Override
    public void startDownload() {
        // Resetting the sentinel makes the next handled batch reload the signing values.
        bucketNum = -1;

        if (taskListener != null) {
            taskListener.onTaskStart(this);
        }
        Context context = ServiceLocator.getInstance().getAppService().getAppContext();
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            if (taskListener != null) {
                taskListener.onTaskError(this, new NetworkErrorException(context.getString(R.string.network_not_available)));
            }
            return;
        }

        DocContentReqAction action = docRequest;
        docId = action.getDocId();

        downloadModel = DownloadTaskManager.getInstance().getTask(action.mIndex);

        if (downloadModel == null) {
            if (taskListener != null)
                taskListener.onTaskError(this, new FileOperationException());
            return;
        }

        // While the task is not cancelled, onTaskPause is used to push the current state to the
        // listener.
        if (taskListener != null && !started) {
            taskListener.onTaskPause(this);
        }

        loadDocInfo(new DocInfoListener() {
            @Override
            public void onSuccess() {
                // The page limit below needs docInfo.mData, so missing info is reported as an
                // error instead of failing later.
                if (docInfo == null || docInfo.mData == null || docData == null) {
                    if (taskListener != null)
                        taskListener.onTaskError(RtcsDownloadTask.this, new FileInfoErrorException("文档基础信息获取失败"));
                    return;
                }
                rtcsFlag = docInfo.mData.rtcsFlag;
                int limitPages;
                // For pay type "2", the full rtcsPageCount is allowed if the document is on sale
                // or mProDocDownStatus is 1; otherwise only mFreePage is allowed. For other types,
                // a document on sale gets the smaller of mFreePage and rtcsPageCount (5 free of 40
                // gives 5), and all other documents get rtcsPageCount.
                if ("2".equals(docInfo.mData.mDocPayType)) {
                    if (docInfo.mData.mIsSale == 1) {
                        limitPages = docInfo.mData.rtcsPageCount;
                    } else if (docInfo.mData.mProDocDownStatus == 1) {
                        limitPages = docInfo.mData.rtcsPageCount;
                    } else {
                        limitPages = docInfo.mData.mFreePage;
                    }
                } else {
                    if (docInfo.mData.mIsSale == 1) {
                        limitPages = docInfo.mData.mFreePage < docInfo.mData.rtcsPageCount ? docInfo.mData.mFreePage : docInfo.mData.rtcsPageCount;
                    } else {
                        limitPages = docInfo.mData.rtcsPageCount;
                    }
                }
                Context context = ServiceLocator.getInstance().getAppService().getAppContext();
                // With zero pages, retryCount would become 0 and no batch could ever complete, so
                // the download stops here with a page error.
                if (limitPages == 0) {
                    if (taskListener != null) {
                        taskListener.onTaskError(RtcsDownloadTask.this, new DownloadFilePageErrorException(context.getString(R.string.doc_page_error)));
                    }
                    return;
                }

                startPageDownload(limitPages);
            }

            @Override
            public void onError() {
                if (taskListener != null)
                    taskListener.onTaskError(RtcsDownloadTask.this, new FileInfoErrorException("文档基础信息获取失败"));
            }
        });

    }

    /**
     * 创建rtcs目录，并按每批16页分批请求rtcs数据
     */
    private void startPageDownload(final int count) {
        // retryCount is set to the number of 16-page batches, rounded up. For count 40: 40/16 is
        // 2, and the remainder 8 adds one, giving 3.
        retryCount = count / 16;
        retryCount = count % 16 == 0 ? retryCount : retryCount + 1;
        // failCount counts saved batches here; handleRtcsResponse compares it with retryCount to
        // detect the end.
        failCount = 0;

        //创建目录
        try {
            String path = ReaderSettings.getReaderPath(docId, "rtcs");
            File dir = new File(path);
            if (!dir.exists()) {
                // If the directory cannot be created, the document's "none" reader path is deleted
                // and creation is tried once more. Any failure is only printed.
                if (!dir.mkdirs()) {
                    FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(docId, "none"));
                    dir.mkdirs();
                }
            }
        } catch (Exception p) {
            p.printStackTrace();
        }

        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                int pn, rn;
                for (pn = 1; pn <= count; pn = pn + 16) {
                    // The last batch takes only the remaining pages. For count 40, the batches are
                    // pn 1 rn 16, pn 17 rn 16, and pn 33 rn 8 (33+16 exceeds 40, so 40-33+1).
                    rn = pn + 16 > count ? count - pn + 1 : 16;
                    // Checked before each request, so a cancel stops further batches. A request
                    // already running still finishes.
                    if (started) {
                        return;
                    }
                    final int index = pn;
                    final int currRN = rn;
                    try {
                        // The request is synchronous, so batches are requested one after another
                        // on this background thread.
                        HttpRequestManager.getInstance().getSyncTagged(RtcsDownloadTask.this, buildRequestUrl(), buildParams(pn, rn), new CodedCallback() {
                            @Override
                            public void onSuccess(int statusCode, String response) {
                                handleRtcsResponse(index, response, currRN);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (taskListener != null)
                                            taskListener.onTaskError(RtcsDownloadTask.this, new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
                                    }
                                });
                            }
                        }, true);
                    } catch (final Exception e) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (taskListener != null)
                                    taskListener.onTaskError(RtcsDownloadTask.this, new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * 解析rcts信息数据，同时保存包含公式和图片的单页数据
     */
    private void handleRtcsResponse(final int pn, String response, final int rn) {
        try {
            // Each batch response gives the signing values and a data URL; the page content itself
            // comes from that URL.
            RtcsDataEntity rtcsData = JSON.parseObject(response, RtcsDataEntity.class);
            if (bucketNum == -1) {
                bucketNum = rtcsData.data.bucketNum;
                this.fileKey = rtcsData.data.l;
                this.md5sum = rtcsData.data.md5sum;
                this.sign = rtcsData.data.sign;
                this.imageUrlPrefix = rtcsData.data.imgUrl;
                this.mathUrlPrefix = rtcsData.data.mathUrl;
            }

            HttpRequestManager.getInstance().getSyncTagged(this, rtcsData.data.url, null, new CodedCallback() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        writeRtcsPages(pn, response, rn);
                        // Each saved batch increments the counter and sets progress to
                        // saved*100/retryCount. With 3 batches, that is 33, 66, then 100.
                        final int saved = ++failCount;
                        progress = saved * 100 / retryCount;

                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // prepareDownload runs only once the count reaches retryCount, so
                                // any failed batch leaves the download unfinished while an error
                                // is reported.
                                if (saved == retryCount) {//所有批次都已保存时执行此步骤
                                    prepareDownload();
                                } else {
                                    if (taskListener != null && !started) {
                                        taskListener.onTaskPause(RtcsDownloadTask.this);
                                    }
                                }
                            }
                        });
                    } catch (Exception p) {
                        p.printStackTrace();
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (taskListener != null)
                                    taskListener.onTaskError(RtcsDownloadTask.this, new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (taskListener != null)
                                taskListener.onTaskError(RtcsDownloadTask.this, new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
                        }
                    });
                }
            }, true);
        } catch (Exception p) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (taskListener != null)
                        taskListener.onTaskError(RtcsDownloadTask.this, new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
                }
            });
        }
    }

    /**
     * 处理doc数据
     */
    private void writeRtcsPages(int index, String response, int rn) {
        if (TextUtils.isEmpty(response)) {
            throw new IllegalStateException("empty rtcs page data");
        }

        // Strips a wrapper from the response, keeping everything between the first "(" and the
        // last character. For example, cb({...}) becomes {...}. Without a "(", only the last
        // character is dropped.
        String json = response.substring(response.indexOf("(") + 1, response.length() - 1);

        RtcsEntity rtcsEntity = null;
        try {
            rtcsEntity = JSON.parseObject(json, RtcsEntity.class);
        } catch (Exception p) {
            p.printStackTrace();
            throw new IllegalStateException(p);
        }

        if (rtcsEntity == null) {
            throw new IllegalStateException("empty rtcs page data");
        }
        String pageJson;
        for (int i = 0; i < rtcsEntity.document.size(); i++) {
            pageJson = replaceMathTags(rtcsEntity.document.get(i));
            // The batch's first page number plus the offset names the file. Batch pn 17 writes
            // 17.json to 32.json.
            FileUtils2.writeTextToFile(ReaderSettings.getReaderPath(docId, "rtcs") + File.separator + (index + i) + ".json", pageJson, false);
            // Runs on the page after formula replacement, so formula nodes turned into images are
            // seen by the image pass too.
            downloadImages(pageJson);
        }

        // If the server returns fewer pages than requested, the missing numbers are filled with a
        // fixed one-empty-paragraph page. This keeps every page file from pn to pn+rn-1 present.
        if (rtcsEntity.document.size() < rn) {
            for (int i = rtcsEntity.document.size(); i < rn; i++) {
                FileUtils2.writeTextToFile(ReaderSettings.getReaderPath(docId, "rtcs") + File.separator + (index + i) + ".json", "{\"blockNum\":1,\"style\":{\"r_0\":{\"font-family\":\"宋体\",\"font-size\":\"14px\"},\"s_0\":{\"font-family\":\"宋体\",\"font-size\":\"14px\"}},\"baseStyle\":{\"p\":[\"r_0\"],\"span\":[\"s_0\"]},\"c\":[{\"r\":[\"r_0\"],\"c\":[],\"valign\":\"middle\",\"t\":\"p\"}],\"reviseCount\":0,\"t\":\"div\"}", false);
            }
        }

    }

    /**
     * 下载内容中的图片
     *
     * @param response 内容json数据
     */
    private void downloadImages(String response) {
        Map<String, String> downloadPics = new HashMap<>();
        int iterator = 0;
        while (true) {
            // Scans the raw text for image nodes and takes the text from the nearest "{" before
            // the marker to the first "}" after it. This works only when the image object has no
            // nested object.
            iterator = response.indexOf("\"t\":\"img\"", iterator);
            if (iterator == -1) {
                break;
            }
            int i = response.lastIndexOf("{", iterator);
            int j = response.indexOf("}", iterator);
            iterator = j + 1;

            if (i == -1 || iterator == -1) {
                break;
            }
            String imageJson = response.substring(i, j + 1);


            try {
                JSONObject imgObj = JSON.parseObject(imageJson);

                Map<String, String> params = new HashMap<>();
                params.put("w", imgObj.getString("w"));
                params.put("md5sum", md5sum);
                params.put("sign", sign);
                params.put("l", fileKey);
                params.put("bucketNum", String.valueOf(bucketNum));
                // The whole image node's JSON is sent as the ipr parameter, together with the
                // batch's signing values.
                params.put("ipr", imageJson);
                if (!TextUtils.isEmpty(this.rtcsFlag)) {
                    params.put("rtcs_flag", "1");
                }

                String url = ApkFileUtils.mapToQuery(params);
                if (!TextUtils.isEmpty(imageUrlPrefix)) {
                    url = imageUrlPrefix + url;
                }

                // The file name comes from the node's "c" field. A missing value, or a name
                // without a dot, makes the code below throw, and that image is skipped through the
                // catch.
                String fileName = imgObj.getString("c");

                //后缀名不是支持的文件类型时使用png
                if (fileName.length() > 0) {
                    String title = fileName.substring(0, fileName.lastIndexOf("."));
                    String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
                    boolean isType = false;
                    for (String type : imageSuffixes) {
                        if (type.equalsIgnoreCase(ext)) {
                            isType = true;
                            break;
                        }
                    }
                    if (isType) {
                        fileName = title + "." + ext.toLowerCase();
                    } else {
                        fileName = title + ".png";
                    }
                }

                if (!TextUtils.isEmpty(fileName)) {
                    fileName = fileName.replace("/", "_");
                }
                // Duplicate names within one page keep the first URL found.
                if (!TextUtils.isEmpty(fileName) && !downloadPics.containsKey(fileName)) {
                    downloadPics.put(fileName, url);
                }
            } catch (Exception p) {
                p.printStackTrace();
                continue;
            }

        }

        for (Map.Entry<String, String> icon : downloadPics.entrySet()) {
            try {
                String path = ReaderSettings.getReaderPath(docId, "rtcs");
                File base = new File(path, icon.getKey());
                // Files already on disk, such as formula pictures or images from earlier pages,
                // are not requested again.
                if (base.exists()) {
                    continue;
                }

                // The download is started and its result ignored, so a failed image does not
                // affect the page or batch count.
                HttpRequestManager.getInstance().downloadFileAsyncTagged(this, icon.getValue(), path, icon.getKey(), false, new BaseStringCallback() {
                    @Override
                    public void onSuccess(String fileName) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理公式数据
     */
    private String replaceMathTags(String response) {
        final Map<String, String> items = new HashMap<>();
        String value = response;
        int j = 0;
        while (true) {
            // Finds each formula marker and steps back two "{" and forward to the next "}". The
            // extracted text is the whole formula object only if its single nested object, data,
            // comes before the marker and nothing after it has braces.
            j = response.indexOf("\"dataType\":\"math\"", j);
            if (j == -1) {
                break;
            }

            int i = response.lastIndexOf("{", j);
            // A second backward search needs a position before i, so a "{" at index 0 or none ends
            // the scan.
            if (i < 1) {
                break;
            }
            i = response.lastIndexOf("{", i - 1);
            // Advancing j past this object makes the next search start after it.
            j = response.indexOf("}", j) + 1;

            if (i == -1 || j == -1) {
                break;
            }
            final String formulaJson = response.substring(i, j);

            try {
                final JSONObject formulaObj = JSON.parseObject(formulaJson);
                JSONObject jsonData = formulaObj.getJSONObject("data");
                // Formula data
                final String mfm = jsonData.getString("mathmd5");

                // zoom=2 asks for a double-size picture, which is why the width and height stored
                // below are halved.
                String query = "math=" + mfm + "&md5sum=" + md5sum + "&sign=" + sign + "&zoom=2&na_uncheck=1";
                if (!TextUtils.isEmpty(mathUrlPrefix)) {
                    query = mathUrlPrefix + query;
                }

                // A cached size lets the node be rewritten at once, without a request. For
                // example, 200x60 pixels becomes w 100 and h 30.
                if (mathImageSizes.containsKey(mfm)) {
                    formulaObj.put("t", "img");
                    formulaObj.put("w", mathImageSizes.get(mfm)[0] / 2);
                    formulaObj.put("h", mathImageSizes.get(mfm)[1] / 2);
                    formulaObj.put("dataType", "jpeg");
                    formulaObj.put("c", mfm + ".math");
                    // The node becomes an image named mathmd5 + ".math"; data is removed so that
                    // only image fields remain.
                    formulaObj.remove("data");
                    items.put(formulaJson, formulaObj.toJSONString());
                } else {
                    // The replacement for a new formula is made only in this callback, from the
                    // decoded bounds of the saved picture. The size is also cached for later
                    // pages.
                    HttpRequestManager.getInstance().downloadFileCore(null, query, ReaderSettings.getReaderPath(docId, "rtcs"), mfm + ".png", new BaseStringCallback() {
                        @Override
                        public void onSuccess(String fileName) {
                            BitmapFactory.Options op = new BitmapFactory.Options();
                            // Only the bounds are decoded, which is enough for the size without
                            // loading the bitmap.
                            op.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(fileName, op);
                            int w = op.outWidth;
                            int h = op.outHeight;

                            formulaObj.put("t", "img");
                            formulaObj.put("w", w / 2);
                            formulaObj.put("h", h / 2);
                            formulaObj.put("dataType", "jpeg");
                            formulaObj.put("c", mfm + ".math");
                            formulaObj.remove("data");
                            items.put(formulaJson, formulaObj.toJSONString());

                            mathImageSizes.put(mfm, new int[]{w, h});
                        }
                    }, true);
                }
            } catch (Exception p) {
                p.printStackTrace();
            }
        }

        // String.replace changes every occurrence, so identical formula objects on a page all get
        // the same replacement.
        for (Map.Entry<String, String> item : items.entrySet()) {
            value = value.replace(item.getKey(), item.getValue());
        }
        return value;
    }

    @Override
    public void onCancelled() {
        // Setting started stops the batch loop and the listener updates guarded by !started. The
        // rtcs directory is then deleted in the background.
        started = true;
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(docId, "rtcs"));
            }
        });
    }

    private Map<String, String> buildParams(int pn, int rn) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("type", "0");
        params.put("doc_id", docId);
        params.put("pn", String.valueOf(pn));
        params.put("rn", String.valueOf(rn));
        params.put("needInfo", "1");
        params.put("share", "1");
        // The sign is an MD5 over docId after strrev, the batch's pn, and a fixed suffix, so each
        // batch request carries a different sign.
        params.put("sign", MD5.md5(NumberFormatUtils.strrev(docId) + "_" + pn + "_1_SIGN_SALT_PLACEHOLDER"));
        return params;
    }

    private String buildRequestUrl() {
        return ApiUrls2.downloadRtcsUrl;
    }

}
