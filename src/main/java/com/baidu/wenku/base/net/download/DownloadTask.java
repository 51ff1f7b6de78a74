/*
 * Downloads a document in the background as an AsyncTask. When the request action is a
 * DocContentReqAction with doc type 2, doInBackground runs downloadBdef, which fetches the
 * document info and then requests page packs in batches. Each pack is decompressed, its segments
 * are split into files under the document directory, and a doc.info summary is written at the end.
 * Failures are stored in the error field and allow up to five attempts in total. Pack download
 * progress goes through publishProgress to onProgressUpdate as a 0–100 percentage. onPostExecute
 * may rename temp files before notifying the two optional listeners, and onCancelled aborts HTTP
 * requests tagged with this task.
 */
package com.baidu.wenku.base.net.download;

import android.accounts.NetworkErrorException;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.model.DocInfoModel;
import com.baidu.wenku.base.net.download.model.DownloadFileType;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.exception.BookStatusException;
import com.baidu.wenku.uniformcomponent.exception.DownloadFilePageErrorException;
import com.baidu.wenku.uniformcomponent.exception.DownloadNotSupportException;
import com.baidu.wenku.uniformcomponent.exception.FileInfoErrorException;
import com.baidu.wenku.uniformcomponent.exception.FileOperationException;
import com.baidu.wenku.uniformcomponent.exception.NoEnoughMemoryException;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;

import org.json.JSONException;

/**
 * 文库文档下载任务，目前仅对BdeF格式文档进行分包下载
 */
public class DownloadTask extends AsyncTask<Void, Integer, Long> {
    public String tag = "";
    /**
     * Failure from the latest attempt. doInBackground clears it before each attempt; when it is
     * non-null it drives the retry loop and makes onPostExecute report failure.
     */
    public Throwable error = null;

    // 下载进度
    public long downloadProgress;
    /**
     * Byte count from the last progress update outside BdeF mode; together with offsetBytes it is
     * the numerator of the percentage and of getDownloadedTotal.
     */
    public long downloadedBytes;
    public long offsetBytes;

    /**
     * Set by onCancelled on the UI thread; volatile so a read on another thread sees the change.
     */
    public volatile boolean cancelled;
    public boolean completed;
    /**
     * Number of attempts started by doInBackground; it is incremented before each attempt, so
     * after the loop it is between 1 and 5.
     */
    public int retryCount;
    public File mFile; // 目标文件
    public File tempFile; // 临时文件
    /**
     * Builds requestUrl in the constructor. When it is a DocContentReqAction, it also selects BdeF
     * mode, the file type used to scale progress, and the index returned by getIndex.
     */
    public RequestActionBase requestAction;
    /**
     * Filled by the synchronous doc info callback in downloadBdef; docInfoJson holds the
     * response's data object, which later gets a page entry and is written to doc.info.
     */
    public DocInfoModel docInfo = null;
    public JSONObject docInfoJson = null;
    public String requestUrl;

    // BdeF文档信息
    public Boolean bdefDownloaded = false;
    /**
     * Set to true just before downloadBdef runs; selects the BdeF branches of onProgressUpdate and
     * onPostExecute.
     */
    public Boolean bdefMode = false;
    /**
     * bdefSize comes from the doc info size. contentSize is the length header of the most recent
     * pack response, and is 0 when that header is missing or not a number, in which case pack
     * progress stays 0.
     */
    public long bdefSize;
    public long contentSize;

    // 事件
    public Boolean enabled = true;
    /**
     * Both listeners are optional; every notification checks each for null and calls the primary
     * before the secondary.
     */
    public DownloadListener2 primaryListener;
    public DownloadListener2 secondaryListener;
    /**
     * Looked up by the action's index in downloadBdef, which returns -1 when it is missing, so the
     * BdeF success branch of onPostExecute always finds it set.
     */
    public DownloadRecord downloadRecord;
    /**
     * Destination used instead of mFile when the record's mExtfield2 is 2.
     */
    public File targetFile;
    public int mCode;

    /**
     * Set to the doc info size by downloadBdef; in non-BdeF progress updates a value of -1 is
     * treated as a failure signal.
     */
    public long mTotalSize;
    /**
     * Returns 0 for null or for text that is not a decimal int, e.g. "12a" gives 0, so header and
     * JSON values that fail to parse count as zero lengths or indexes.
     */
    private int parseIntSafe(String value) {
        if(value == null)
            return 0;
        try {
            return Integer.parseInt(value);
        }catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * The request URL is built once, here; requestAction must not be null.
     */
    public DownloadTask(RequestActionBase requestAction, DownloadListener2 primaryListener, DownloadListener2 secondaryListener) {
        this.cancelled = false;
        this.completed = false;
        this.retryCount = 0;
        this.requestAction = requestAction;
        this.secondaryListener = secondaryListener;
        this.primaryListener = primaryListener;
        this.requestUrl = requestAction.buildRequestUrl();
        LogUtils2.d("DownloadTask.class", "requesturl:" + this.requestUrl);
    }

    // 以小端序读取int
    public static int readIntLE(byte[] buf, int from){
        // Fewer than four bytes after from yields 0 instead of an exception.
        if (buf.length < from + 4){
            return 0;
        }

        // buf[from] is the lowest byte and buf[from+3] the highest, e.g. bytes 0x10, 0, 0, 0 give
        // 16. The top byte needs no mask because the left shift by 24 discards its sign-extended
        // bits.
        return (buf[from] & 0xff) | ((buf[from + 3] << 24) | ((buf[from + 2] & 0xff) << 16)
                | ((buf[from + 1] & 0xff) << 8));
    }

    /**
     * 下载执行
     */
    @Override
    public Long doInBackground(Void... params) {
        // Stays -1 when no attempt produces a value, which onPostExecute treats as failure.
        Long ret = -1l;
        // Runs once unconditionally, then repeats only while the previous attempt left an error,
        // up to five attempts; e.g. three failures followed by a success stop after the fourth
        // attempt.
        while ((error != null && retryCount < 5) || retryCount == 0) {

            // 执行前，先记录Step
            String lastStep = "do_in_background";
            recordStep(lastStep);
            if (error != null) {
                LogUtils2.d("DownloadTask.class", "retry:" + retryCount);
                recordStep(lastStep + "_retry_" + Integer.toString(retryCount));
            }

            // Incrementing before the attempt both ends the first-pass condition retryCount == 0
            // and counts toward the cap.
            retryCount++;
            // lastStep is cleared so the finally block records a step only when a catch branch
            // named one; error is cleared so a successful attempt ends the loop.
            lastStep = null;
            this.error = null;
            try {

                // Only doc type 2 is downloaded; any other action gives -1 without an error, which
                // stops the loop and makes onPostExecute return silently.
                if (this.requestAction instanceof DocContentReqAction
                        && ((DocContentReqAction) this.requestAction).mDocType == 2) {
                    bdefMode = true;
                    ret = downloadBdef();
                    bdefDownloaded = true;
                } else {
                    ret = -1l;
                }

            } catch (NetworkErrorException e) {
                lastStep = "NetworkErrorException";
                this.error = e;

            } catch (IOException e) {
                lastStep = "IOException";
                LogUtils2.d("DownloadTask.class", "IOException:" + e.getMessage());
                // The IOException's own message is only logged; listeners receive the localized
                // download-failed text instead.
                this.error = new IOException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.download_failed));

            } catch (FileOperationException e) {
                lastStep = "FileOperationException";
                this.error = e;

            } catch (NoEnoughMemoryException e) {
                lastStep = "NoEnoughMemoryException";
                this.error = e;

            } catch (DownloadNotSupportException e) {
                lastStep = "DownloadNotSupportException";
                this.error = e;
            } catch (JSONException e) {
                lastStep = "JSONException";
                this.error = e;
            } catch (BookStatusException e) {
                lastStep = "BookStatusException";
                this.error = e;
            } catch (Throwable throwable) {
                lastStep = "Throwable";
                this.error = new IOException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.download_failed));
                throwable.printStackTrace();
            } finally {
                if (lastStep != null) {
                    recordStep(lastStep);
                }
            }
        }
        return ret;
    }

    /**
     * 更新下载进度
     */
    @Override
    public void onProgressUpdate(Integer... progress) {
        // In BdeF mode the published value is already a percentage of the current pack.
        if (bdefMode) {
            this.downloadProgress = progress[0];
            if (this.requestAction instanceof DocContentReqAction
                    && ((DocContentReqAction) this.requestAction).getDownloadFileType() == DownloadFileType.ORI_BDEF) {
                // For ORI_BDEF the pack percentage is scaled into the content share of the whole,
                // e.g. 50 with contentSize 300 and bdefSize 700 gives 50 × 0.3 = 15.
                downloadProgress = (long) (progress[0] * (contentSize * 1.0 / (contentSize + bdefSize)));
            }
            if (primaryListener != null)
                primaryListener.onDownloading(this);
            if (secondaryListener != null)
                secondaryListener.onDownloading(this);
        } else {
            // Outside BdeF mode a total of -1 marks failure: listeners get onDownloadFailed with
            // the current error and no progress is computed.
            if (this.mTotalSize == -1) {
                recordStep("full_download_failed");
                if (primaryListener != null) {
                    primaryListener.onDownloadFailed(this, error);
                }
                if (secondaryListener != null)
                    secondaryListener.onDownloadFailed(this, error);
                return;
            }
            this.downloadedBytes = progress[0];
            // Percentage of mTotalSize covered by the resumed offset plus the downloaded bytes,
            // e.g. offset 200 and 300 downloaded of 1000 give 50.
            this.downloadProgress = (long) (((this.downloadedBytes  + this.offsetBytes)*1.0 / this.mTotalSize) * 100);
            if (this.requestAction instanceof DocContentReqAction
                    && ((DocContentReqAction) this.requestAction).getDownloadFileType() == DownloadFileType.ORI_BDEF) {
                // For ORI_BDEF the percentage is placed after the content share, e.g. 50 with
                // contentSize 300 and bdefSize 700 gives 50 × 0.7 + 30 = 65.
                downloadProgress = (long) (downloadProgress * (bdefSize*1.0 / (contentSize + bdefSize)) + contentSize*100.0 / (contentSize + bdefSize));
            }

            if (primaryListener != null)
                primaryListener.onDownloading(this);
            if (secondaryListener != null)
                secondaryListener.onDownloading(this);
        }
    }

    @Override
    public void onPostExecute(Long size) {
        // -1 covers a missing download record and non-BdeF actions. Listeners hear of the failure
        // only when error is set; otherwise the method returns with no notification.
        if (size == -1 || cancelled || error != null) {
            if (error != null) {
                LogUtils2.d("DownloadTask.class", "Download failed." + error.getMessage());
                recordStep("full_download_failed");
                if (primaryListener != null) {
                    primaryListener.onDownloadFailed(this, error);
                }
                if (secondaryListener != null)
                    secondaryListener.onDownloadFailed(this, error);
            }

            return;
        }
        // 将临时文件更名为目标文件
        if (bdefMode) {
            // BdeF模式，直接返回成功
            if (bdefDownloaded) LogUtils2.d("DownloadTask.class", "Download BdeF success");

            // The cast holds because bdefMode is only set for a DocContentReqAction.
            DocContentReqAction action = (DocContentReqAction) this.requestAction;
            // Points the record at the directory holding the unpacked files; the record was
            // already saved by downloadBdef and is not saved again here.
            this.downloadRecord.mDescFile = getDocDir(action.getDocId()).getAbsolutePath();
            if(action.getDownloadFileType() == DownloadFileType.ORI_BDEF)
                tempFile.renameTo(mFile);
        } else {
            // mExtfield2 == 2 moves the temp file to targetFile and persists the new location; any
            // other record, or no record, falls back to renaming the temp file to mFile when it
            // exists.
            if(downloadRecord != null && downloadRecord.mExtfield2 == 2){
                tempFile.renameTo(targetFile);
                downloadRecord.mDescFile = targetFile.getAbsolutePath();
                DownloadTaskManager.getInstance().save(downloadRecord);
            }
            else
            if (tempFile != null) {
                tempFile.renameTo(mFile);
            }
        }
        recordStep("full_download_success");
        if (primaryListener != null) {
            primaryListener.onDownloadCompleted(this);
        }
        if (secondaryListener != null)
            secondaryListener.onDownloadCompleted(this);
    }

    /**
     * 取消下载
     */
    @Override
    public void onCancelled() {
        // Marks the task so a later onPostExecute takes its early return, notifies listeners, then
        // asks HttpRequestManager to cancel work for this task, the same object passed as the tag
        // to downloadFileTagged.
        cancelled = true;
        if (primaryListener != null) {
            primaryListener.onDownloadCancelled(this);
        }
        if (secondaryListener != null)
            secondaryListener.onDownloadCancelled(this);
        HttpRequestManager.getInstance().cancel(this);
    }

    private File resolveFile(String docDir, String fileName) {
        // Creation is delegated to FileUtils2.createFile; callers treat a null result as failure.
        return FileUtils2.createFile(getDownloadDir() + File.separator + docDir, fileName);
    }

    /**
     * Returns null when the directory cannot be created or the path exists as something other than
     * a directory; downloadPack turns null into FileOperationException.
     */
    private File ensureDir(String docDir) {
        File docDirObj = new File(getDownloadDir() + File.separator + docDir);
        if (!docDirObj.exists()) {
            if (!docDirObj.mkdirs()) {
                return null;
            }
        } else if (!docDirObj.isDirectory()) {
            return null;
        }
        return docDirObj;
    }

    /**
     * getChildFile and getDocDir only build paths under the download directory without touching
     * the file system.
     */
    private File getChildFile(String docDir, String fileName) {
        return new File(getDownloadDir() + File.separator + docDir, fileName);
    }

    private File getDocDir(String docDir) {
        return new File(getDownloadDir() + File.separator + docDir);
    }

    /**
     * Accepts a name only when its canonical path lies strictly below the document directory.
     * Names that resolve elsewhere through '..', or that resolve to the directory itself, are
     * rejected, and an IOException while canonicalizing also rejects.
     */
    private boolean isInsideDocDir(String docDir, String fileName) {
        try {
            String base = getDocDir(docDir).getCanonicalPath();
            String target = getChildFile(docDir, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads one segment at packOffset: a 4-byte little-endian header length, a UTF-8 JSON header
     * of that length, then a data area. Each header key is a file name, and its value is an
     * inclusive start-end byte range relative to the data area that is copied into that file under
     * docDir. Returns true only if every entry is well formed and in bounds, and stores the
     * highest page number among the .json keys in index.
     */
    private Boolean unpackSegment(RandomAccessFile pack, long packLength, int packOffset, int segmentLength, String docDir, AtomicInteger index) {

        int jsonLength;
        try {
            // 移动到文件头
            pack.seek(packOffset);

            // 读取字节流头，头部是个int，标识了head的长
            byte[] jsonLengthArray = new byte[4];
            // A short read of the length prefix means the segment is truncated.
            if (pack.read(jsonLengthArray, 0, 4) != 4) {
                return false;
            }

            jsonLength = readIntLE(jsonLengthArray, 0);
        } catch (Exception e1) {
            LogUtils2.d("DownloadTask.class", "Seek in file failed");
            return false;
        }

        // The header cannot be longer than the segment containing it.
        if (jsonLength > segmentLength)
            return false;

        byte[] jsonHeadBytes = new byte[jsonLength];
        int len = 0;
        // Reads until the header is complete or the file ends; an early end leaves the remaining
        // bytes zero, which the JSON parse below then receives.
        while ((jsonLength - len) > 0) {
            int readLen;
            try {
                readLen = pack.read(jsonHeadBytes, len, jsonLength - len);
            } catch (Exception e) {
                LogUtils2.d("DownloadTask.class", "get JSON-Header in file failed");
                return false;
            }

            if (readLen == -1) {
                // End of stream..
                break;
            }

            len += readLen;
        }

        // Data ranges are measured from here, e.g. a segment at 0 with a 40-byte header has its
        // data at 44.
        int dataOffset = packOffset + 4 + jsonLength;

        // 读取JSON数据
        org.json.JSONObject jsonObject;
        try {
            String info = new String(jsonHeadBytes, "utf-8");
            jsonObject = new org.json.JSONObject(info);
        } catch (Exception e) {
            return false;
        }

        Iterator<String> iterator = jsonObject.keys();
        int maxIndex = 0;
        boolean ret = false;
        try {
            boolean error = false;
            while (iterator.hasNext()) {
                String key = iterator.next();

                String value = jsonObject.getString(key);
                String[] offset = value.split("-");
                // A key like 12.json whose value does not start with -1 raises maxIndex to 12; the
                // text before the first dot is parsed, and a non-numeric prefix counts as 0.
                if (key.endsWith(".json") && !value.startsWith("-1")) {
                    String[] sub = key.split("\\.");
                    int ix = parseIntSafe(sub[0]);
                    if (ix > maxIndex)
                        maxIndex = ix;
                }
                // Every value must split into exactly two parts on '-'; a value without a hyphen
                // fails the segment.
                if (offset == null || offset.length != 2) {
                    error = true;
                    break;
                }

                // A value such as -1 splits into an empty start, so its entry is skipped: no file
                // is written and it was not counted above.
                if (offset[0].length() > 0) {
                    int off = parseIntSafe(offset[0]);
                    // The end is inclusive: 100-199 gives off 100 and len2 100.
                    int len2 = parseIntSafe(offset[1]) - off + 1;

                    // 计算要读取的点，跳到该位置之后
                    if (dataOffset + off + len2 > packLength) {
                        // A range reaching past the end of the pack file fails the whole segment.
                        error = true;
                        break;
                    }

                    // 同一目录下的文件名是唯一的，直接覆盖
                    if (!isInsideDocDir(docDir, key)) {
                        // An entry outside the document directory fails the segment before its
                        // file is created, and index is left untouched.
                        return false;
                    }
                    File file = resolveFile(docDir, key);
                    if (file == null) {
                        return false;
                    }

                    // An existing file of the same name is truncated and overwritten.
                    FileOutputStream inputStream = new FileOutputStream(file);

                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(inputStream);
                    try {
                        byte[] data = new byte[8192];
                        pack.seek(dataOffset + off);
                        int bytesReaded = 0;
                        // Reads at most 8192 bytes at a time and shrinks the request to what
                        // remains, e.g. len2 10000 reads 8192 then 1808, so nothing beyond the
                        // range is copied.
                        int available = 8192 > len2 ? len2 : 8192;

                        while (bytesReaded < len2 && (len = pack.read(data, 0, available)) != -1) {
                            bufferedOutputStream.write(data, 0, len);
                            bytesReaded += len;
                            if ((len2 - bytesReaded) < 8192) {
                                available = len2 - bytesReaded;
                            }
                        }
                    } finally {
                        bufferedOutputStream.close();
                        inputStream.close();
                    }

                    LogUtils2.d("DOWNLOAD_BDEF", "filename:" + key + ",size:" + len2);
                }
            }
            // ret becomes true only when the key loop finished without an error flag; an exception
            // anywhere in the loop, such as a failed write, leaves it false.
            ret = !error;
        } catch (Exception e) {
            // 解包过程出错，按失败处理
        }
        // index is updated even when the segment failed partway, but not on the early returns
        // above.
        index.set(maxIndex);
        return ret;
    }

    /**
     * Treats packArray as the byte lengths of consecutive segments starting at offset 0 and
     * unpacks each in turn, e.g. 1000_2500 gives segments at 0 and 1000 and needs a pack of at
     * least 3500 bytes. Stops at the first failing or out-of-range segment, returns false for an
     * empty array, and on success gives index the highest page number across segments.
     */
    private Boolean unpackPack(RandomAccessFile pack, String docDir, String[] packArray, AtomicInteger index) {
        AtomicInteger segIndex = new AtomicInteger();
        long packLenghth = 0;
        try {
            packLenghth = pack.length();
        } catch (Exception e) {
            LogUtils2.d("DownloadTask.class", "Read pack File failed");
        }
        int bytesReaded = 0;
        Boolean ret = false;
        int maxIndex = 0;
        if (packArray != null) {
            for (String piece : packArray) {
                int segmentLength = parseIntSafe(piece);
                // Reset so each segment reports only its own maximum.
                segIndex.set(0);
                if (bytesReaded <= packLenghth && (bytesReaded + segmentLength) <= packLenghth) {
                    ret = unpackSegment(pack, packLenghth, bytesReaded, segmentLength, docDir, segIndex);
                    if (ret == false)
                        return ret;
                    if (segIndex.get() > maxIndex)
                        maxIndex = segIndex.get();
                    bytesReaded += segmentLength;
                } else {
                    LogUtils2.d("DownloadTask.class", "out of lenght");
                    ret = false;
                    return ret;
                }
            }
        }
        // Reached only when every segment succeeded or there were none.
        index.set(maxIndex);
        return ret;
    }

    /**
     * Downloads the pack for pages start to start+step-1 into a hidden .start_step.pack.zip file
     * in the bdefNameTemp directory. It turns that file into .start_step.pack, splits it into
     * files under bdefStoreName, then deletes the pack. maxPage is raised, never lowered, to the
     * highest page found. Returns whether unpacking succeeded; a missing pack file or Pack-Length
     * header raises IOException.
     */
    private boolean downloadPack(String packURL, String bdefStoreName, String bdefNameTemp, int count, int start, int step, AtomicInteger maxPage) throws
            NetworkErrorException, IOException, FileOperationException,
            NoEnoughMemoryException, DownloadNotSupportException, JSONException {
        // 创建目录
        File dir = ensureDir(bdefNameTemp);
        if (dir == null) {
            throw new FileOperationException();
        }

        // 获取压缩的Pack包并将文件存储在临时文件夹下。
        File compressPackFile = getChildFile(bdefNameTemp,
                String.format(".%d_%d.pack.zip", start, step));
        File packFile = getChildFile(bdefNameTemp, String.format(".%d_%d.pack", start, step));
        final String[] contentLen = new String[1];
        final String[] packLen = new String[1];
        // Passing this as the tag lets onCancelled abort the transfer. The existence check after
        // this call expects the callbacks, including the decompression in onSuccess, to have
        // finished when it returns.
        HttpRequestManager.getInstance().downloadFileTagged(this, packURL, getDownloadDir() + File.separator + bdefNameTemp,
                String.format(".%d_%d.pack.zip", start, step), new BaseStringCallback() {

                    @Override
                    public void onResponseReceived(Response response) {
                        super.onResponseReceived(response);
                        // Content-Length, or a Length header when that is empty, becomes
                        // contentSize for progress; Pack-Length carries the '_'-separated segment
                        // sizes used for unpacking.
                        contentLen[0] = response.header("Content-Length");
                        if(TextUtils.isEmpty(contentLen[0]))
                            contentLen[0] = response.header("Length");
                        contentSize = parseIntSafe(contentLen[0]);
                        packLen[0] = response.header("Pack-Length");
                    }

                    @Override
                    public void onSuccess(String downloadSuccess) {
                        // A body that is not valid gzip is taken as an uncompressed pack and
                        // renamed into place; after a successful decompression gunzipFile has
                        // already deleted the download.
                        Boolean rets = gunzipFile(new File(downloadSuccess), packFile);
                        if(rets == false)
                            new File(downloadSuccess).renameTo(packFile);
                        LogUtils2.d("DownloadTask.class", "rets：" + rets + "：downloadSuccess:" + downloadSuccess);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        LogUtils2.d("DownloadTask.class", "onFailure:" + msg);
                    }

                    @Override
                    public void onProgress(long currBytes, long totalBytes) {
                        super.onProgress(currBytes, totalBytes);
                        // Percentage of this pack, e.g. 150 of 300 bytes gives 50; without a
                        // usable length it reports 0.
                        Integer rate = contentSize > 0 ? Math.round((currBytes * 100) / contentSize) : 0;
                        publishProgress(rate);
                    }
                });
        // No pack file means decompression and rename both failed or nothing arrived; the
        // IOException lets doInBackground retry.
        if (packFile.exists()) {
            LogUtils2.d("DownloadTask.class", "Read server Data to pack Success");
        } else {
            throw new IOException("unzip file failed!");
        }
        // 数据分离
        RandomAccessFile randPack = new RandomAccessFile(packFile, "rwd");

        String[] packArray = null;
        AtomicInteger curMaxPage = new AtomicInteger();
        curMaxPage.set(0);
        if (!TextUtils.isEmpty(packLen[0])) {
            packArray = packLen[0].split("_");
        }
        boolean unpacked;
        // The finally block closes the file and deletes the pack whether unpacking returns or
        // throws.
        try {
            if (packArray != null) {
                unpacked = unpackPack(randPack, bdefStoreName, packArray, curMaxPage);
                // A failed unpack is only logged here; downloadBdef turns the false result into
                // DownloadNotSupportException.
                if (unpacked == false) {
                    LogUtils2.d("DownloadTask.class", "unpack failed");
                }
            } else {
                throw new IOException("DownloadTask packArray == null");
            }
        } finally {
            randPack.close();
            FileUtils2.deleteRecursively(packFile.getAbsolutePath());
        }
        // Only raises the caller's maximum.
        if (curMaxPage.get() > maxPage.get()) {
            maxPage.set(curMaxPage.get());
        }

        return unpacked;
    }

    /**
     * Decompresses in into out in 256-byte chunks and deletes in on success. Returns false on any
     * IOException, including input that is not gzip; out is opened only after the gzip stream, so
     * an invalid header leaves out uncreated and in kept for the caller to rename.
     */
    private Boolean gunzipFile(File in, File out) {
        FileInputStream fin = null;
        FileOutputStream fout = null;
        GZIPInputStream gzin = null;

        BufferedOutputStream bufferedOutputStream = null;
        Boolean ret = true;
        try {
            fin = new FileInputStream(in);
            gzin = new GZIPInputStream(fin);
            fout = new FileOutputStream(out);
            bufferedOutputStream = new BufferedOutputStream(fout);
            int num;
            byte[] buf = new byte[256];
            while ((num = gzin.read(buf, 0, buf.length)) != -1) {
                bufferedOutputStream.write(buf, 0, num);
            }
            FileUtils2.deleteRecursively(in.getAbsolutePath());
        } catch (IOException e) {
            LogUtils2.e("DownloadTask.class", e.getMessage());
            ret = false;
        } finally {
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (fout != null) {
                    fout.close();
                }
                if (gzin != null) {
                    gzin.close();
                }
                if (fin != null)
                    fin.close();
            } catch (IOException e) {
                LogUtils2.d("DownloadTask.class", e.getLocalizedMessage());
            }
        }
        return ret;
    }

    /**
     * Joins lines with their separators removed, decoding with the platform default charset; used
     * for the first page's JSON file.
     */
    private String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        while ((line = reader.readLine()) != null) {
            buffer.append(line);
        }
        return buffer.toString();
    }

    /**
     * Returns false for a null file or on IOException; content is encoded with the platform
     * default charset and any existing file is replaced.
     */
    private Boolean writeStringToFile(String content, File file) {
        Boolean ret = false;
        if (file == null) {
            return ret;
        }
        FileOutputStream fs = null;
        BufferedOutputStream st = null;
        try {
            ret = true;
            fs = new FileOutputStream(file);
            st = new BufferedOutputStream(fs);
            st.write(content.getBytes());
            st.close();
            fs.close();
        } catch (IOException e) {
            ret = false;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (st != null) {
                    st.close();
                }
            } catch (Exception e) {

            }
        }

        return ret;
    }

    // 下载BdeF文件
    private long downloadBdef() throws NetworkErrorException, IOException, FileOperationException,
            NoEnoughMemoryException, DownloadNotSupportException, JSONException, BookStatusException, DownloadFilePageErrorException, FileInfoErrorException {
        // Resets the visible progress and the total before any network work.
        publishProgress(0);
        mTotalSize = 0;
        // Without a network the attempt fails with NetworkErrorException, which doInBackground
        // retries.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            throw new NetworkErrorException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.network_not_available));
        }

        recordStep("download_bdef");

        DocContentReqAction doc = (DocContentReqAction) this.requestAction;
        String bdefInfoUrl = doc.getDocInfoUrl();
        LogUtils2.d("DownloadTask.class", "downloadBdeF:docInfoUrl:" + bdefInfoUrl);

        // With no record for the action's index the method returns -1, which onPostExecute treats
        // as failure without notifying listeners.
        downloadRecord = DownloadTaskManager.getInstance().getTask(doc.mIndex);
        // 失败不进行任何动作
        if (downloadRecord == null) {
            return -1;
        }
        // 请求BdeF文档基础信息
        HttpRequestManager.getInstance().getSync(bdefInfoUrl, null, new CodedCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        docInfoJson = JSON.parseObject(response).getJSONObject("data");
                        docInfo = JSON.parseObject(response, DocInfoModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        if (docInfo == null || docInfo.mData == null || docInfoJson == null)
            throw new FileInfoErrorException("文档基础信息获取失败");
        int start = 1;
        int count = docInfo.mData.mDownRn;
        // mDownRn is the batch of pages per pack request; the check further down keeps the
        // twentyfold batch only for txt documents, e.g. mDownRn 5 gives 100 pages per request for
        // txt and 5 otherwise.
        int count2 = count * 20;
        // A non-numeric size throws NumberFormatException, handled by the generic branch of
        // doInBackground.
        bdefSize = Long.parseLong(docInfo.mData.mSize);
        // the document's size is the total that the record keeps
        mTotalSize = bdefSize;

        recordStep("download_bdef_doc_info_return");
        String bdefStoreName;// 存放目录名
        bdefStoreName = doc.getDocId();
        String bdefNameTemp = bdefStoreName;// 存放压缩包名

        // Page count reported by doc info; 0 aborts with DownloadFilePageErrorException.
        int maxPage = Integer.parseInt(this.docInfo.mData.mPage);
        if (maxPage == 0) {
            throw new DownloadFilePageErrorException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.doc_page_error));
        }
        if (!"txt".equalsIgnoreCase(this.docInfo.mData.mExtName))
            count2 = count;

        String packDescStr;
        boolean ret;
        // Requests packs of count2 pages starting at page 1, e.g. maxPage 25 and count2 10 gives
        // requests at 1, 11 and 21; 960 is passed through to the pack URL.
        for (int i = start; i < maxPage + 1; i += count2) {
            String packURL = doc.getBdeFPackUrl(i, count2, 960);
            AtomicInteger curMaxPage = new AtomicInteger();
            curMaxPage.set(0);
            // curMaxPage receives the highest page index unpacked from this pack.
            if (downloadPack(packURL, bdefStoreName, bdefNameTemp, maxPage, i, count2, curMaxPage)) {
                // 首次访问时获取真正Page数
                if (i == start) {
                    // After the first pack, 1.json in the document directory may carry tn; a
                    // positive value replaces the doc info page count and so changes how far the
                    // loop runs.
                    File file = getChildFile(bdefStoreName, i + ".json");
                    FileInputStream ins = new FileInputStream(file);
                    String info = readStream(ins);
                    ins.close();
                    org.json.JSONObject jsonObject = new org.json.JSONObject(info);
                    if (jsonObject.has("tn")) {
                        int pack = jsonObject.getInt("tn");
                        if (pack > 0) {
                            maxPage = pack;
                        }
                    }
                }
            } else {
                // A failed unpack becomes DownloadNotSupportException, which doInBackground
                // records and retries.
                throw new DownloadNotSupportException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.download_failed));
            }

            // 本次解压的json页，不是最后一页（刚好下载完成）
            // 下载完成才跳出
            if (i + count2 - 1 > curMaxPage.get()
                    || (i + count2 - 1 == maxPage && maxPage == curMaxPage.get())) {
                // 创建一个doc.info文件，用于存储服务器返回的信息描述
                File docDescStore = resolveFile(bdefStoreName, "doc.info");
                // 更新基本信息


                docInfoJson.put("page", curMaxPage.get());
                // Reached when the pack held fewer pages than requested, or ended exactly on
                // maxPage with curMaxPage equal to it. E.g. with maxPage 25 and count2 10, the
                // packs ending at 10 and 20 continue and the pack for 21–30 yields 25 and
                // finishes. The doc info with page set to curMaxPage is written to doc.info.
                packDescStr = docInfoJson.toString();
                // 创建doc.info文件
                ret = writeStringToFile(packDescStr, docDescStore);
                // A failed doc.info write becomes an IOException so the attempt is retried.
                if (!ret)
                    throw new IOException();
                // 保存下载记录
                downloadRecord.mDescFile = getDocDir(bdefStoreName).getAbsolutePath();
                // pageCount is filled from mTotalSize, which holds the doc info size.
                downloadRecord.pageCount = (int) mTotalSize;
                downloadRecord.mExtName = doc.mDocExt;
                DownloadTaskManager.getInstance().save(downloadRecord);

                recordStep("download_bdef_return_1");
                // 1 reports completion; onPostExecute then runs its success branch.
                return 1;
            }
        }
        // Reached only if the loop passes maxPage without meeting the completion test;
        // onPostExecute still treats 0 as success.
        recordStep("download_bdef_return_0");
        return 0;
    }

    /**
     * 获取下载的进度
     *
     * @return 下载进度百分比（0 - 100）
     */
    public long getProgress() {
        return downloadProgress;
    }

    /**
     * 获取下载的总量（文件大小 + offset）
     *
     * @return 下载总量
     */
    public long getDownloadedTotal() {
        // Bytes covered so far including the resumed offset; downloadedBytes is only set outside
        // BdeF mode.
        return this.downloadedBytes + this.offsetBytes;
    }

    /**
     * 获取下载的总大小
     *
     * @return 下载总大小
     */
    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
    }

    /**
     * 获取下载的文件编号
     *
     * @return 下载文件编号
     */
    public long getIndex() {
        // Index from either known action type; -1 for any other action.
        if (this.requestAction instanceof DocContentReqAction) {
            return ((DocContentReqAction) this.requestAction).mIndex;
        } else if(this.requestAction instanceof TransferDownloadReqAction) {
            return ((TransferDownloadReqAction) this.requestAction).mIndex;
        }

        return -1;
    }

    public RequestActionBase getRequestAction() {
        return requestAction;
    }

    /**
     * 获取临时文件
     *
     * @return 下载临时文件
     */
    public File getTempFile() {
        return tempFile;
    }

    /**
     * 获取下载是否完成
     *
     * @return 下载是否完成
     */
    public boolean isCompleted() {
        return completed;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    /**
     * 获取保存的文件目录
     *
     * @return 保存的目录
     */
    private String getDownloadDir() {

        // Every file path in this task is built under this reader path.
        return ReaderSettings.getReaderPath(null, "none");
    }

    /**
     * 记录下载步骤
     *
     * @param stepName 步骤名称
     */
    private void recordStep(String stepName) {
    }
}
