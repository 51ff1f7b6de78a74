/*
 * Downloads a document as a series of pack files and splits each pack into the files it contains.
 * startDownload checks the network, the task registration and the document's page count, then
 * requestPackList fetches the JSON list of pack URLs. parsePackList clears the local directory and
 * downloads each pack on a TaskExecutor2 thread, and unpackFile splits each finished download. The
 * started field is the stop flag set by onCancelled, and failCount measured against retryCount
 * tracks how many packs have been unpacked, which drives progress and the final prepareDownload
 * call.
 */
package com.baidu.wenku.base.net.download;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.baidu.wenku.base.model.DocInfoModel;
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

public class DocContentDownloadTask extends BaseDownloadTask {

    /**
     * Upper bound on the header length read from a pack, 262,144,000 bytes; a larger header is
     * reported as FileOperationException instead of being allocated.
     */
    public long maxFileSize = 250 * 1024 * 1024;

    public DocContentDownloadTask(JSONObject docInfo, DocInfoModel docData, DocContentReqAction docRequest,
                                  IDownloadTaskListener listener) {
        super(docInfo, docData, docRequest, listener);
    }

    public DocContentDownloadTask(DocContentReqAction docRequest, IDownloadTaskListener listener) {
        super(docRequest, listener);
    }

    /**
     * Each failure path reports one onTaskError and returns, so the listener sees onTaskStart
     * followed by either an error or the later pack callbacks. The network check runs before docId
     * and downloadModel are set.
     */
    @Override
    public void startDownload() {
        if (taskListener != null) {
            taskListener.onTaskStart(DocContentDownloadTask.this);
        }
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (taskListener != null) {
                taskListener.onTaskError(DocContentDownloadTask.this, new NetworkErrorException(
                        ServiceLocator.getInstance().getAppService().getAppContext()
                                .getString(R.string.network_not_available)));
            }
            return;
        }
        docId = this.docRequest.getDocId();
        // The task must already be registered with DownloadTaskManager under the request's mIndex;
        // without it nothing is downloaded.
        downloadModel = DownloadTaskManager.getInstance().getTask(docRequest.mIndex);
        if (downloadModel == null) {
            if (taskListener != null) {
                taskListener.onTaskError(DocContentDownloadTask.this, new FileOperationException());
            }
            return;
        }
        if (taskListener != null && !started) {
            taskListener.onTaskPause(DocContentDownloadTask.this);
        }
        loadDocInfo(new DocInfoListener() {
            @Override
            public void onSuccess() {
                if (docInfo == null || docInfo.mData == null || docData == null) {
                    if (taskListener != null) {
                        taskListener.onTaskError(DocContentDownloadTask.this, new FileInfoErrorException("文档基础信息获取失败"));
                    }
                    return;
                }
                // 下载前获取页数
                int page = 0;
                // A missing or non-numeric page value leaves page at 0 and is treated like a zero
                // page count, e.g. abc gives 0 and ends with DownloadFilePageErrorException.
                try {
                    page = Integer.parseInt(docInfo.mData.mPage);
                } catch (Throwable t) {
                }
                if (page == 0) {
                    if (taskListener != null) {
                        taskListener.onTaskError(DocContentDownloadTask.this, new DownloadFilePageErrorException(
                                ServiceLocator.getInstance().getAppService().getAppContext()
                                        .getString(R.string.doc_page_error)));
                    }
                    return;
                }
                requestPackList();
            }

            @Override
            public void onError() {
                if (taskListener != null) {
                    taskListener.onTaskError(DocContentDownloadTask.this, new FileInfoErrorException("文档基础信息获取失败"));
                }
            }
        });
    }

    /**
     * 首先，获取到分包列表
     */
    private void requestPackList() {
        // The request is tagged with this task. Only onSuccess is overridden, so failures of this
        // request are left to CodedCallback's own handling.
        HttpRequestManager.getInstance().getAsyncTagged(this, buildRequestUrl(), buildCommonParams(docId),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        parsePackList(response);
                    }
                }, true);
    }

    /**
     * <p/>
     * 然后,解析json并下载到本地,
     */
    private void parsePackList(String response) {
        if (!TextUtils.isEmpty(response)) {
            // 解析json
            try {
                JSONObject json = JSON.parseObject(response);
                JSONObject data = json.getJSONObject("data");
                final JSONArray jsonArray = data.getJSONArray("pack");

                // retryCount is set to the number of packs, and failCount must reach it in
                // unpackFile before prepareDownload runs; an empty list downloads nothing and
                // never reaches that call.
                retryCount = jsonArray.size();

                // 重建下载目录,失败则报错
                if (ensureDocDir(docId) == null) {
                    if (taskListener != null) {
                        taskListener.onTaskError(DocContentDownloadTask.this, new FileOperationException());
                    }
                    return;
                }

                // 通过packs的url 获取下载地址并开始下载
                // 将这个任务执行在线程池
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        int index = 0;
                        // Packs are fetched one call after another on one executor thread and
                        // named .0.pack, .1.pack and so on in list order; the loop stops before
                        // the next pack once onCancelled sets started.
                        for (Object aJsonArray : jsonArray) {
                            String url = String.valueOf(aJsonArray);
                            if (!started) {
                                String fileName = "." + index + ".pack";
                                downloadPack(url, fileName);
                                index++;
                            } else {
                                break;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // A missing data or pack field throws here and is reported as a network error, the
                // same as an empty response.
                if (taskListener != null) {
                    taskListener.onTaskError(DocContentDownloadTask.this, new NetworkErrorException());
                }
            }
        } else {
            if (taskListener != null) {
                taskListener.onTaskError(DocContentDownloadTask.this, new NetworkErrorException());
            }
        }
    }

    /**
     * 下载pack,每一个pack下载完成之后,解压该pack
     *
     * @param downUrl packs下载地址
     */
    private void downloadPack(String downUrl, final String fileName) {
        // Each pack is written into the document's bdef directory under fileName, and onSuccess
        // rebuilds the same path to find it.
        HttpRequestManager.getInstance().downloadFileTagged(this, downUrl, getDocPath(docId, "bdef"), fileName,
                new BaseStringCallback() {
                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        super.onProgress(currentBytes, totalBytes);
                    }

                    @Override
                    public void onSuccess(String string) {
                        final File file = new File(getDocPath(docId, "bdef"), fileName);
                        // A successful callback with no file on disk is reported as an IOException
                        // instead of being unpacked.
                        if (file.exists()) {
                            unpackFile(file);
                        } else {
                            if (taskListener != null) {
                                taskListener.onTaskError(DocContentDownloadTask.this,
                                        new IOException("unzip file failed!"));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        if (taskListener != null) {
                            taskListener.onTaskError(DocContentDownloadTask.this, new NetworkErrorException());
                        }
                    }

                    @Override
                    public void onResponseReceived(Response response) {
                        super.onResponseReceived(response);
                    }
                });
    }

    /**
     * 将下载的pack 压缩包解压成文档格式
     */
    private void unpackFile(File needUnpackFile) {
        // Pack layout: a 4-byte little-endian header length L, then L bytes of JSON mapping each
        // file name to a start-end range, then the file bodies back to back in header order.
        // Bodies are located by summing lengths, not by the start values: for
        // {"a":"0-9","b":"10-29"}, a is read from 4+L for 10 bytes and b from 4+L+10 for 20 bytes.
        try {
            final RandomAccessFile packFile = new RandomAccessFile(needUnpackFile, "rwd");
            try {
                byte[] lengthBuf = new byte[4];
                int read = packFile.read(lengthBuf, 0, 4);
                if (read != 4) {
                    if (taskListener != null) {
                        taskListener.onTaskError(DocContentDownloadTask.this, new FileOperationException());
                    }
                    return;
                }
                int infoLength = readIntLE(lengthBuf, 0);
                // A negative length passes this check but fails at the array allocation and is
                // reported through the catch as FileOperationException.
                if (infoLength > maxFileSize) {
                    if (taskListener != null) {
                        taskListener.onTaskError(DocContentDownloadTask.this, new FileOperationException());
                    }
                    return;
                }
                byte[] infoBuf = new byte[infoLength];

                // The header is read through a separate stream; packFile's own position is set by
                // seek before each body.
                FileInputStream fin = new FileInputStream(needUnpackFile);
                fin.skip(4);
                fin.read(infoBuf);
                fin.close();

                String jsonString = new String(infoBuf);
                // 获取解析出来的map信息,key:文件名,value:起止位置(start-end)
                LinkedHashMap<String, String> hashMap = JSON.parseObject(jsonString,
                        new TypeReference<LinkedHashMap<String, String>>() {
                        });
                Set<Map.Entry<String, String>> entries = hashMap.entrySet();
                long offset = 0;
                // The LinkedHashMap keeps entries in header order, and the running offset depends
                // on that order.
                for (Map.Entry<String, String> entry : entries) {
                    String fileName = entry.getKey();
                    // 获取每一个文件的输出流
                    File file = isInsideDir(getDocPath(docId, "bdef"), fileName)
                            ? getInfoFile(docId, fileName, "bdef") : null;
                    // A name that resolves outside the bdef directory, such as one containing ..,
                    // gives a null file and aborts the whole pack.
                    if (file == null) {
                        if (taskListener != null) {
                            taskListener.onTaskError(DocContentDownloadTask.this, new FileOperationException());
                        }
                        return;
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream);
                    try {

                    int blockSize = 8 * 1024;
                    int len;
                    boolean writeEnd = false;
                    byte[] buf = new byte[blockSize];
                    packFile.seek(4 + infoLength + offset);
                    String range = entry.getValue();
                    String[] split = range.split("-");
                    // A range without both parts writes nothing and does not move offset; a part
                    // that is not an integer parses to 0.
                    if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                        int start = parseIntSafe(split[0]);
                        int end = parseIntSafe(split[1]);
                        len = end - start + 1;//每个文件的长度
                        offset += len;
                        // blockSize shrinks to the remaining len when less than one block is left,
                        // so reads never run into the next body. Example with len 10000: read 8192
                        // leaving 1808, then blockSize 1808, read 1808 leaving 0, and the loop
                        // ends.
                        writeEnd = blockSize > len;
                        while (true) {
                            if (writeEnd) {
                                blockSize = len;
                                writeEnd = false;
                            }
                            if (len <= 0) {
                                break;
                            }
                            int readLen = packFile.read(buf, 0, blockSize);
                            // A pack shorter than its header claims ends the body early without an
                            // error.
                            if (readLen == -1) {
                                break;
                            }
                            outputStream.write(buf, 0, readLen);
                            len -= readLen;
                            writeEnd = len < blockSize;
                        }
                    }
                    } finally {
                        outputStream.close();
                        fileOutputStream.close();
                    }
                }
                // failCount counts the packs unpacked so far, and progress is an integer
                // percentage, e.g. with 3 packs it goes 33, 66, 100.
                failCount++;
                progress = failCount * 100 / retryCount;
                if (taskListener != null && !started) {
                    taskListener.onTaskPause(DocContentDownloadTask.this);
                }
                // Only the last pack to unpack triggers prepareDownload; a pack that returns early
                // in this method is not counted, so the total is then not reached.
                if (failCount == retryCount) {
                    prepareDownload();
                }
                // The pack file is removed only after a full unpack; early returns leave it in the
                // directory.
                FileUtils2.deleteRecursively(needUnpackFile.getAbsolutePath());
            } catch (Exception e) {
                if (taskListener != null) {
                    taskListener.onTaskError(DocContentDownloadTask.this, new FileOperationException());
                }
            } finally {
                try {
                    packFile.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Exception e) {
            // Reached when the RandomAccessFile cannot be opened, e.g. when the file is gone after
            // the exists check.
            if (taskListener != null) {
                taskListener.onTaskError(DocContentDownloadTask.this, new FileOperationException());
            }
        }
    }

    /**
     * Adds the document id and the fixed pn, rn and aimw values to the common parameter map; these
     * keys replace any common values with the same names.
     */
    private Map<String, String> buildCommonParams(String docId) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("doc_id", docId);
        params.put("pn", "1");
        params.put("rn", "1");
        params.put("aimw", "960");
        return params;
    }

    private String buildRequestUrl() {
        return ApiUrls2.packDownloadUrl;
    }

    @Override
    public void onCancelled() {
        // Setting started stops the pack loop before its next download and suppresses the
        // onTaskPause calls; the downloaded packs and doc.info are then deleted off the calling
        // thread.
        started = true;
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                // 删除下载的pack
                FileUtils2.deleteRecursively(getDocPath(docId, "bdef"));
                // 删除doc.info文件
                FileUtils2.deleteRecursively(getDocPath(docId, "none") + File.separator + "doc.info");
            }
        });
    }

    /**
     * Returns the empty bdef directory, or null if it cannot be created. An existing directory is
     * deleted along with doc.info and recreated, so files from an earlier run are not mixed with
     * the new packs.
     */
    private File ensureDocDir(String docId) {
        File docDir = new File(getDocPath(docId, "bdef"));
        if (!docDir.exists()) {
            // 目录不存在，创建之
            if (docDir.mkdirs()) {
                return docDir;
            } else {
                return null;
            }
        } else {
            // 目录存在，清空后重建
            if (docDir.exists()) {
                FileUtils2.deleteRecursively(getDocPath(docId, "bdef"));
                // 删除doc.info文件
                FileUtils2.deleteRecursively(getDocPath(docId, "none") + File.separator + "doc.info");
                if (docDir.mkdirs()) {
                    return docDir;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Reads a little-endian int from the given offset.
     */
    private int readIntLE(byte[] bytes, int offset) {
        // Returns 0 when fewer than four bytes follow offset. Example: {0x10,0x00,0x00,0x00} gives
        // 16. The top byte is not masked, so a set high bit makes the result negative.
        int num = 0;
        if (bytes.length < offset + 4) {
            return num;
        }
        num |= (bytes[offset + 3] << 24);
        num |= ((bytes[offset + 2] & 0xff) << 16);
        num |= ((bytes[offset + 1] & 0xff) << 8);
        num |= (bytes[offset] & 0xff);
        return num;
    }

    private boolean isInsideDir(String baseDir, String name) throws IOException {
        if (name == null) {
            return false;
        }
        // Both paths are made canonical so that .. segments and symbolic links are resolved before
        // the comparison. The trailing separator means the base itself does not count as inside,
        // and neither does a sibling: base /x/bdef with name ../bdef2/a gives /x/bdef2/a, which
        // fails. getCanonicalFile may throw IOException to the caller.
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    /**
     * Returns 0 for null or for any text Integer.parseInt rejects, e.g. 12a or a value above
     * Integer.MAX_VALUE.
     */
    private int parseIntSafe(String d) {
        if (d == null) {
            return 0;
        }

        int v = 0;
        try {
            v = Integer.parseInt(d);
        } catch (NumberFormatException e) {
        }
        return v;
    }

    private String getDocPath(String docId, String type) {
        // Each docId and type pair maps to one directory through ReaderSettings; packs are saved
        // under bdef, and unpacked names are checked against it, while doc.info is deleted from
        // the none path.
        return ReaderSettings.getReaderPath(docId, type);
    }
}
