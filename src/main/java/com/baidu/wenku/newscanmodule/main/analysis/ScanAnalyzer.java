/*
 * Runs a timed camera-scan loop that sends preview frames to a text-recognition service and, in
 * word mode, looks up entities for a word held steadily at the centre. start() schedules
 * FrameRetryTask on the auto-scan thread, which asks the AnalysisView for a frame every retryDelay
 * ms. Frames enter through processFrame, and PreviewTask JPEG-encodes, rotates, scales and
 * optionally crops them on the image thread before detectWords sends them. Results feed
 * evaluateBean, which judges text size against zoom, and CenterWordTracker, whose threshold stops
 * scanning and triggers searchKnowledge. Flags, counters and cached frame dimensions are shared by
 * these tasks and callbacks; stop() or a match ends the loop, and resetTask restarts it.
 */
package com.baidu.wenku.newscanmodule.main.analysis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.newscanmodule.bean.ArKnowledgePicBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.image.BitmapUtils;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.main.recognition.ScanRecognitionApi;
import com.baidu.wenku.newscanmodule.main.view.analysis.AnalysisView;
import com.baidu.wenku.newscanmodule.main.wordmatch.CenterWordTracker;
import com.baidu.wenku.newscanmodule.main.wordmatch.ScanCacheManager;
import com.baidu.wenku.newscanmodule.main.wordmatch.UrlOpener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScanAnalyzer {
    /**
     * Smallest acceptable text size in original-frame pixels, computed once from the first frame's
     * long side and shared by every instance because it is static; for example a long side of 1920
     * gives (int) 28.8 = 28, and any long side below 67 yields 0 and falls back to 30.
     */
    private static int minTextHeight = 0;
    /**
     * Milliseconds between frame requests made by FrameRetryTask; static, so setRetryDelay changes
     * it for every instance.
     */
    private static int retryDelay = 700;
    /**
     * Target size passed to BitmapUtils.compressBitmap; start() sets it to 470 on Wi-Fi and 400 on
     * other connections.
     */
    private static int imageSize = 470;
    /**
     * When true, start() returns at once and the hint toasts use the shorter "keep the phone
     * steady" text.
     */
    public boolean disabled;
    /**
     * Posted to the UI thread after the segment lookup fails twice; it restarts scanning through
     * start() with the application context, not an activity.
     */
    private Runnable resetTask;
    /**
     * Previous zoom and previous scaled minimum text size, kept by evaluateBean to compare frames;
     * -1 means no previous zoom, so any zoom of 0 or more counts as a zoom-in.
     */
    private int lastZoom = -1;
    private int lastLength = 0;
    /**
     * Only the height branch of evaluateBean writes this value.
     */
    private float scaleFactor = 1;
    /**
     * Frame dimensions cached on the first decodeAndProcess call and never recomputed, so later
     * frames of another size keep the first values.
     */
    private int shortSide;
    private int longSide;
    /**
     * longSide times cropY, the height of the cropped area in original pixels, used to scale text
     * sizes in mode 1; setCropRatio must run before the first frame for this to reflect the crop.
     */
    private int scaledSide;

    private ScanRecognitionApi recognizer;
    private AnalysisView resultView;
    /**
     * Ratios multiplied by the compressed bitmap height to crop the frame in mode 1.
     */
    private float cropX;
    private float cropY;
    /**
     * 0 checks text size on the whole frame, 1 crops and tracks a centre word, 2 handles album
     * images through recognizeImage.
     */
    public int scanMode = 0;
    /**
     * Admits one frame at a time: set in processFrame and cleared at the end of PreviewTask.run.
     */
    private boolean busy = false;
    private PreviewTask previewTask = null;
    /**
     * failCount and errorCount count mode-1 recognition failures; retryCount counts failed segment
     * lookups for the same text.
     */
    private int failCount = 0;
    private int errorCount = 0;
    private int retryCount = 0;
    private FrameRetryTask retryTask;
    /**
     * scanning keeps FrameRetryTask rescheduling itself; analyzing decides whether recognition and
     * lookup results are acted on; found holds the latest tracker verdict.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);
    private AtomicBoolean analyzing = new AtomicBoolean(false);
    private AtomicBoolean found = new AtomicBoolean(false);
    /**
     * Limits the network toast from searchKnowledge to one per session, cleared when start() sees
     * a network.
     */
    private boolean networkErrorShown = false;
    /**
     * Previous mode-1 recognition result, compared with the current one by CenterWordTracker and
     * cleared after a valid lookup.
     */
    private ArKnowledgePicBean lastBean = null;
    private boolean enabled = true;


    /**
     * Creates the reusable tasks up front; resetTask calls start() with the application context so
     * it does not keep an activity alive.
     */
    public ScanAnalyzer(AnalysisView resultView, boolean disabled) {
        recognizer = new ScanRecognitionApi();
        resetTask = new Runnable() {
            @Override
            public void run() {
                start(ServiceLocator.getInstance().getAppService().getAppContext());
            }
        };
        retryTask = new FrameRetryTask();
        previewTask = new PreviewTask();

        this.resultView = resultView;
        this.disabled = disabled;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setCropRatio(float cropX, float cropY) {
        this.cropX = cropX;
        this.cropY = cropY;
    }


    public void setResultView(AnalysisView resultView) {
        this.resultView = resultView;
    }


    public void setScanMode(int mode) {
        this.scanMode = mode;
    }


    /**
     * Treats the recognized text as a URL and opens it through UrlOpener, reporting success with
     * the given bitmap or failure to the result view.
     */
    public void recognizeText(Activity activity, CharSequence text, Bitmap bitmap) {
        final String url = text.toString();
        UrlOpener.getInstance().openUrl(activity, url, new ParamsBaseListener() {
            @Override
            public void onSuccess(int status, Object obj) {
                if (resultView != null) {
                    resultView.analyzeMessageSucceed(bitmap);
                }
            }


            @Override
            public void onError(int errCode, Object obj) {
                if (resultView != null) {
                    resultView.analyzeMessageFailed();
                }
            }
        });
    }


    /**
     * Non-positive delays are ignored, leaving the previous value.
     */
    public void setRetryDelay(int delay) {
        if (delay > 0) {
            retryDelay = delay;
        }
    }


    /**
     * Resets counters and flags and schedules the first frame request; with no network it only
     * shows the "network error, try again later" toast.
     */
    public void start(Context context) {
        if (disabled) {
            return;
        }
        if (NetworkUtils2.isNetworkAvailable(context)) {
            networkErrorShown = false;
            // Smaller images are requested off Wi-Fi to reduce upload size.
            if (NetworkUtils2.isWifiConnected(context)) {
                imageSize = 470;
            } else {
                imageSize = 400;
            }
            if (retryTask == null) {
                retryTask = new FrameRetryTask();
            }
            failCount = 0;
            errorCount = 0;
            scanning.set(true);
            analyzing.set(true);
            found.set(false);
            // Clears the centre-word match count so a new session does not inherit matches from
            // the previous one.
            CenterWordTracker.getInstance().resetMatchCount();
            // Removing before scheduling keeps a repeated start() from queuing a second request
            // loop.
            ThreadHelper.removeFromAutoScanThread(retryTask);
            ThreadHelper.executeAutoScanDelayed(retryTask, 300);
        } else if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastHelper.getInstance().showToast("网络异常，请稍后重试");
        }
    }


    /**
     * Cancels pending requests and clears both flags so FrameRetryTask stops rescheduling and late
     * results are ignored; removing resetTask keeps a pending restart from reviving scanning.
     */
    public void stop() {
        cancelRecognition();
        scanning.set(false);
        analyzing.set(false);
        ThreadHelper.removeFromAutoScanThread(null);
        ThreadHelper.removeFromImageThread(null);
        ThreadHelper.removeFromUiThread(resetTask);
    }


    /**
     * Frames that arrive while busy is set are dropped, not queued.
     */
    public void processFrame(YuvImage frame, Camera.Size frameSize, int rotation) {
        if (!busy) {
            busy = true;
            if (previewTask == null) {
                previewTask = new PreviewTask();
            }
            // The single PreviewTask object is mutated below, so any queued run of it is removed
            // first.
            ThreadHelper.removeFromImageThread(previewTask);
            int zoom = -1;
            if (resultView != null) {
                zoom = resultView.getCurrentZoom();
            }
            // zoom stays -1 when no view is attached, which evaluateBean treats as no zoom
            // information.
            previewTask.setFrame(frame, frameSize, rotation, zoom);
            ThreadHelper.executeOnImageThread(previewTask);
        }
    }


    /**
     * Converts a preview frame into a bitmap sized for upload and passes it to detectWords; runs
     * on the image thread from PreviewTask.
     */
    private void decodeAndProcess(YuvImage frame, Camera.Size frameSize, int rotation, int zoom) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The dimension caches are filled only while zero, so the first frame decides them.
        if (shortSide == 0) {
            shortSide = (frameSize.width > frameSize.height) ? frameSize.height : frameSize.width;
        }
        if (longSide == 0) {
            longSide = (frameSize.width < frameSize.height) ? frameSize.height : frameSize.width;
        }
        if (scaledSide == 0) {
            scaledSide = (int) (longSide * cropY);
        }
        if (minTextHeight == 0) {
            minTextHeight = (int) (longSide * 0.015);
            if (minTextHeight == 0) {
                minTextHeight = 30;
            }
        }

        // encode the frame as JPEG
        frame.compressToJpeg(new Rect(0, 0, frameSize.width, frameSize.height), 85, os);

        byte[] jpegData = os.toByteArray();
        Bitmap decodePic = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        // Rotation comes from the caller so recognized boxes match the displayed orientation.
        Bitmap rotatePic = BitmapUtils.rotate(decodePic, rotation);
        if (rotatePic != null) {
            Bitmap compressPic = BitmapUtils.compressBitmap(rotatePic, imageSize, 200.0);
            if (compressPic != null) {

                if (scanMode == 0) {
                    detectWords(compressPic, compressPic.getWidth(),
                            compressPic.getHeight(), zoom);
                } else if (scanMode == 1) {
                    // The crop bounds come from the compressed height times cropX and cropY, so
                    // the crop scales with the bitmap.
                    Bitmap cropPic = BitmapUtils.cropRange(compressPic, compressPic.getHeight() * cropX,
                            compressPic.getHeight() * cropY);
                    if (cropPic != null) {
                        detectWords(cropPic, cropPic.getWidth(), cropPic.getHeight(), zoom);
                    }
                }

            }
        }
        // Only the decoded bitmap is released here; the rotated, compressed and cropped bitmaps
        // are handed on.
        if (decodePic != null && !decodePic.isRecycled()) {
            decodePic.recycle();
        }
    }


    /**
     * Sends the bitmap to the recognizer and, in modes 0 and 1, judges text size and tracks the
     * centre word; width and height are those of the bitmap actually sent, used as the coordinate
     * space of the returned boxes.
     */
    public void detectWords(final Bitmap bitmap, final int width, final int height, final int zoom) {
        recognizer.recognizeImage(bitmap, 1, new ParamsBaseListener() {
            @Override
            public void onSuccess(int status, Object obj) {
                if (obj != null) {
                    try {
                        ArKnowledgePicBean picBean = JSON.parseObject(obj.toString(),
                                ArKnowledgePicBean.class);

                        // An empty or unparsable result goes through this listener's own onError,
                        // so it counts as a failure.
                        if (picBean == null || picBean.mWordsResult == null
                                || picBean.mWordsResult.size() <= 0) {
                            onError(-1, "");
                        } else {
                            // Any non-empty result clears both failure counters, even when
                            // analyzing is off.
                            failCount = 0;
                            errorCount = 0;
                            // After stop() clears analyzing, results that arrive late are dropped.
                            if (analyzing.get()) {
                                if (scanMode == 0) {
                                    LogUtils2.d("---------目前是查文字");
                                    int ret = evaluateBean(picBean, width, height, zoom);
                                    float scale = getScaleFactor();
                                    // A return of 1 means the smallest text is below minTextHeight
                                    // after a zoom-in, so a hint toast asking the user to move
                                    // closer is shown on the UI thread.
                                    if (ret == 1) {
                                        ThreadHelper.runTaskOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (disabled) {
                                                    ToastHelper.getInstance().showToast("请保持手机稳定");
                                                } else {
                                                    ToastHelper.getInstance().showToast("请靠近文字或二维码，保持手机稳定");
                                                }
                                            }
                                        });
                                    }
                                    if (resultView != null) {
                                        resultView.findDocOnPic();
                                    }
                                } else if (scanMode == 1) {
                                    LogUtils2.d("---------目前是查词");

                                    int ret = evaluateBean(picBean, width, height, zoom);
                                    if (ret == 1) {
                                        ThreadHelper.runTaskOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (disabled) {
                                                    ToastHelper.getInstance().showToast("请保持手机稳定");
                                                } else {
                                                    ToastHelper.getInstance().showToast("请靠近文字或二维码，保持手机稳定");
                                                }

                                            }
                                        });
                                    }
                                    // Picks the word nearest the bitmap centre with a tolerance of
                                    // 0.35 × minTextHeight, for example (int) (28 × 0.35) = 9
                                    // pixels.
                                    CenterWordTracker.getInstance().selectCenterWord(picBean,
                                            (int) (minTextHeight * 0.35), width / 2, height / 2);
                                    // Compares with the previous frame before replacing it, so the
                                    // tracker counts consecutive frames that agree.
                                    CenterWordTracker.getInstance()
                                            .compareCenterWords(picBean, lastBean);
                                    lastBean = picBean;
                                    if (CenterWordTracker.getInstance().reachedThreshold()) {
                                        found.set(true);
                                    } else {
                                        found.set(false);
                                    }
                                    // On a match the loop stops and pending frame work is cleared,
                                    // so only this result goes to the lookup.
                                    if (found.get()) {
                                        scanning.set(false);
                                        ThreadHelper.removeFromAutoScanThread(null);
                                        ThreadHelper.removeFromImageThread(null);
                                        searchKnowledge(picBean, width, height);
                                    }
                                }
                            }
                        }

                    } catch (Throwable t) {
                        onError(-1, "");
                    }
                } else {
                    onError(-1, "");
                }

            }


            @Override
            public void onError(int errCode, Object errMsg) {
                // Codes 100 and 101 mean no network and are not counted.
                if (errCode == 100 || errCode == 101) { // no network
                } else {
                    // In mode 1 the third failure in a row resets the view, and the fifth error
                    // shows the hint; errorCount is not cleared by the failCount reset, so the two
                    // run independently until a success clears both.
                    if (scanMode == 1) {
                        failCount++;
                        errorCount++;
                        if (failCount > 2) {
                            failCount = 0;
                            if (resultView != null) {
                                resultView.resetAllStatus();
                            }
                        }
                        if (errorCount > 4) {
                            errorCount = 0;
                            ThreadHelper.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (disabled) {
                                        ToastHelper.getInstance().showToast("请保持手机稳定");
                                    } else {
                                        ToastHelper.getInstance().showToast("请靠近文字或二维码，保持手机稳定");
                                    }
                                }
                            });
                        }
                    } else {
                        // Outside mode 1 failures are not accumulated.
                        failCount = 0;
                    }
                }
            }
        });
    }


    /**
     * Album path: recognizes a single picked image and reports success or failure to the view only
     * in mode 2, without touching the scan loop or counters.
     */
    public void recognizeImage(final Bitmap bitmap) {
        recognizer.recognizeImage(bitmap, 1, new ParamsBaseListener() {
            @Override
            public void onSuccess(int status, Object obj) {
                if (obj != null) {
                    try {
                        ArKnowledgePicBean picBean = JSON.parseObject(obj.toString(),
                                ArKnowledgePicBean.class);
                        if (picBean == null || picBean.mWordsResult == null
                                || picBean.mWordsResult.size() <= 0) {
                            onError(-1, "");
                        } else {
                            if (scanMode == 2) {
                                if (resultView != null) {
                                    resultView.onFindDocSucFromAlbum();
                                }
                            }
                        }

                    } catch (Throwable t) {
                        onError(-1, "");
                    }
                } else {
                    onError(-1, "");
                }

            }


            @Override
            public void onError(int errCode, Object errMsg) {
                // Network errors show a toast and still report failure.
                if (errCode == 100 || errCode == 101) {
                    ToastHelper.getInstance().showToast("网络异常，请稍后重试");
                }
                if (scanMode == 2) {
                    if (resultView != null) {
                        resultView.onFindDocFailFromAlbum();
                    }
                }
            }
        });
    }


    /**
     * Joins all recognized words and asks the service to segment them into entities; a valid
     * answer is shown on the view, and failures retry once before scheduling a full restart.
     */
    public void searchKnowledge(final ArKnowledgePicBean picBean, final int width, final int height) {
        // Words are appended without separators, in recognition order.
        StringBuffer buffer = new StringBuffer();
        if (picBean != null && picBean.mWordsResult != null && picBean.mWordsResult.size() > 0) {
            for (int i = 0; i < picBean.mWordsResult.size(); i++) {
                ArKnowledgePicBean.WordsResultEntity entity = picBean.mWordsResult.get(i);
                if (entity != null && !TextUtils.isEmpty(entity.mWords)) {
                    buffer.append(entity.mWords);
                }
            }
        }
        // With no text there is no request, no callback and no restart.
        if (TextUtils.isEmpty(buffer.toString())) {
            return;
        }
        recognizer.segmentText(buffer.toString(), new ParamsBaseListener() {
            @Override
            public void onSuccess(int status, Object obj) {
                if (obj != null) {
                    try {
                        JSONObject json = JSONObject.parseObject(obj.toString());

                        // status code, non-zero means error
                        int index = json.getJSONObject("status").getIntValue("code");
                        if (index != 0) {
                            onError(index, json.getJSONObject("status").getString("msg"));
                        } else {

                            json = json.getJSONObject("data");
                            if (json == null) {
                                onError(-1, "返回值不合法");
                            } else {
                                EntBinList entBinList = JSON.parseObject(json.toString(), EntBinList.class);
                                if (entBinList == null || entBinList.entBinList == null
                                        || entBinList.entBinList.size() <= 0) {
                                    onError(-1, "返回值不合法");
                                } else {
                                    // Results with no valid bins are treated like a malformed
                                    // response and retried.
                                    boolean ret = ScanCacheManager.getInstance().hasValidBins(entBinList);
                                    if (ret) {
                                        retryCount = 0;
                                        // A stopped session ignores the answer; otherwise lastBean
                                        // is cleared so the next tracked word starts fresh.
                                        if (analyzing.get()) {
                                            lastBean = null;
                                            if (resultView != null) {
                                                ScanCacheManager.getInstance().filterInvalidBins(entBinList);
                                                // The centre is that of the bitmap sent for
                                                // recognition, matching the coordinate space of
                                                // picBean's boxes.
                                                ScanCacheManager.getInstance().setCenter(width / 2, height / 2);
                                                resultView.findEntOnDoc(picBean, entBinList);
                                            }

                                        }
                                    } else {
                                        onError(-1, "返回值不合法");
                                    }
                                }
                            }
                        }
                    } catch (Throwable t) {
                        onError(-1, "");
                    }
                } else {
                    onError(-1, "");
                }

            }


            @Override
            public void onError(int errCode, Object errMsg) {
                // Network errors neither retry nor restart; the toast appears once per session.
                if (errCode == 100 || errCode == 101) {
                    if (!networkErrorShown) {
                        networkErrorShown = true;
                        ToastHelper.getInstance().showToast("网络异常，请稍后重试");
                    }
                } else {
                    // The first failure retries immediately with the same input; the second resets
                    // the count and schedules resetTask after 200 ms, removed first so only one
                    // restart is pending.
                    retryCount++;
                    if (retryCount < 2) {
                        searchKnowledge(picBean, width, height);
                    } else {
                        retryCount = 0;
                        ThreadHelper.removeFromUiThread(resetTask);
                        ThreadHelper.scheduleTaskOnUiThread(resetTask, 200);
                    }
                }
            }
        });
    }


    /**
     * Builds a priority list of entity bins on a worker thread and opens the word detail page with
     * it. For example, with matches [A, B], raw bins [A, B, C, D] and C reported as similar to A,
     * the list becomes [A, C, B, D].
     */
    public void processEntBin(final ArKnowledgePicBean picBean, final EntBinList entBinList) {
        ThreadHelper.executeTask(new Runnable() {
            public void run() {
                notifyWordDetail(entBinList.entBinList);
                // 查找醒目项
                ArrayList<EntBinList.EntBin> bins = ScanCacheManager.getInstance()
                        .matchEntities(picBean, entBinList);
                if (bins != null && bins.size() > 0) {
                    ArrayList<EntBinList.EntBin> prefer = new ArrayList<EntBinList.EntBin>();
                    // 醒目项标记为选中
                    EntBinList.EntBin selectedBin = bins.get(0);
                    if (selectedBin != null) {
                        selectedBin.itemChecked = true;
                    }

                    // 查找醒目项外的box
                    ArrayList<EntBinList.EntBin> normalBins = new ArrayList<EntBinList.EntBin>();
                    if (entBinList != null && entBinList.entBinList != null) {
                        for (int i = 0; i < entBinList.entBinList.size(); i++) {
                            EntBinList.EntBin rawBin = entBinList.entBinList.get(i);
                            if (!ScanCacheManager.getInstance().containsBin(normalBins, rawBin)
                                    && !ScanCacheManager.getInstance().isSameBin(rawBin, selectedBin)) {
                                normalBins.add(rawBin);
                            }
                        }
                    }

                    // 醒目项加入优先级最高的队列
                    if (selectedBin != null) {
                        prefer.add(selectedBin);
                    }

                    // 与醒目项重叠的box在第二队列
                    if (normalBins.size() > 0) {
                        ArrayList<EntBinList.EntBin> overlap = ScanCacheManager.getInstance()
                                .findSimilarBins(selectedBin, normalBins);
                        if (overlap != null && overlap.size() > 0) {
                            for (int i = 0; i < overlap.size(); i++) {
                                EntBinList.EntBin lap = overlap.get(i);
                                if (!ScanCacheManager.getInstance().containsBin(prefer, lap)) {
                                    prefer.add(lap);
                                }
                            }
                        }
                    }

                    // 余下的box按照位置优先级向后排
                    for (int i = 0; i < bins.size(); i++) {
                        EntBinList.EntBin bin = bins.get(i);
                        if (!ScanCacheManager.getInstance().containsBin(prefer, bin)) {
                            prefer.add(bin);
                        }
                    }

                    // 还有剩余的
                    if (entBinList != null && entBinList.entBinList != null) {
                        for (int i = 0; i < entBinList.entBinList.size(); i++) {
                            EntBinList.EntBin rawBin = entBinList.entBinList.get(i);
                            if (!ScanCacheManager.getInstance().containsBin(prefer, rawBin)) {
                                prefer.add(rawBin);
                            }
                        }
                    }

                    notifyWordDetail(prefer);
                    if (resultView != null) {
                        resultView.gotoWordDetailPage(prefer);
                    }
                } else {
                    // With no match the deduplicated raw list is shown and no bin is marked
                    // checked.
                    ArrayList<EntBinList.EntBin> fakePrefer = new ArrayList<EntBinList.EntBin>();
                    if (entBinList != null && entBinList.entBinList != null) {
                        for (int i = 0; i < entBinList.entBinList.size(); i++) {
                            EntBinList.EntBin rawBin = entBinList.entBinList.get(i);
                            if (!ScanCacheManager.getInstance().containsBin(fakePrefer, rawBin)) {
                                fakePrefer.add(rawBin);
                            }
                        }
                    }

                    if (resultView != null) {
                        resultView.gotoWordDetailPage(fakePrefer);
                    }
                }
            }
        });
    }


    private void notifyWordDetail(List<EntBinList.EntBin> bins) {
    }


    /**
     * Safe to call before any request; it only cancels through the recognizer if one exists.
     */
    public void cancelRecognition() {
        if (recognizer != null) {
            recognizer.cancelRequests();
        }
    }


    /**
     * Makes the next evaluateBean call treat any zoom of 0 or more as a zoom-in and any size as
     * larger than before.
     */
    public void resetDirection() {
        lastZoom = -1;
        lastLength = 0;
    }


    /**
     * Returns 1 when text is too small after a zoom-in, 0 when it is too small without a zoom-in,
     * has not grown, or zoom is unknown, and 2 otherwise or when disabled or empty. For example,
     * in mode 0 a smallest box of 4 in a 400-pixel-high bitmap becomes (int) 4.4 = 4, then (int)
     * (4 × 1920 / 400) = 19, below 28; with zoom 3 after -1 it returns 1. Synchronized because
     * callbacks may overlap.
     */
    private synchronized int evaluateBean(ArKnowledgePicBean picBean, int width, int height,
                                          int zoom) {
        if (!enabled || picBean == null || picBean.mWordsResult == null) {
            return 2;
        }
        int ret = 0;
        int minHeight = -1;
        int minWidth = -1;
        int orientation = picBean.mDirection;
        int count = 0;

        // Direction 0 or 2 measures box heights against the long side; other directions measure
        // widths against the short side.
        if (orientation == 0 || orientation == 2) {
            for (int i = 0; i < picBean.mWordsResult.size(); i++) {
                ArKnowledgePicBean.WordsResultEntity entity = picBean.mWordsResult.get(i);
                if (entity != null && entity.mLocation != null) {
                    // Takes the smallest size among entries with a location; entries without one
                    // are skipped and not counted.
                    if (minHeight != -1 && minHeight > entity.mLocation.mHeight) {
                        minHeight = entity.mLocation.mHeight;
                    } else if (minHeight == -1) {
                        minHeight = entity.mLocation.mHeight;
                    }
                    count++;
                }
            }

            // 最大容错
            if (count > 0) {
                // Adds a 10 percent margin, truncated to an int.
                minHeight = (int) (minHeight * 1.1);
            }

            // 在原始图片像素基础上，插值计算最小字高
            if (scanMode == 0) {
                // Rescales from bitmap pixels to original-frame pixels; mode 1 uses the cropped
                // height scaledSide instead of the full long side.
                minHeight = (int) (minHeight * 1.0 * longSide / height);
            } else if (scanMode == 1) {
                minHeight = (int) (minHeight * 1.0 * scaledSide / height);
            }

            // minHeight stays -1 when no entry had a location, so the "> 0" tests fail and only
            // zoom == -1 or the lastLength test can give 0.
            if (zoom > lastZoom && minHeight > 0 && minHeight < minTextHeight) {
                ret = 1;
            } else if (zoom == -1 || (zoom != -1 && zoom <= lastZoom && minHeight > 0 && minHeight < minTextHeight)
                    || minHeight <= lastLength) {
                ret = 0;
            } else {
                ret = 2;
            }

            // Float division, so a minHeight of 0 gives infinity rather than an exception.
            scaleFactor = minTextHeight * 1.0f / minHeight;
            lastLength = minHeight;
            lastZoom = zoom;
        } else {
            for (int i = 0; i < picBean.mWordsResult.size(); i++) {
                ArKnowledgePicBean.WordsResultEntity item = picBean.mWordsResult.get(i);
                if (item != null && item.mLocation != null) {
                    if (minWidth != -1 && minWidth > item.mLocation.mWidth) {
                        minWidth = item.mLocation.mWidth;
                    } else if (minWidth == -1) {
                        minWidth = item.mLocation.mWidth;
                    }
                    count++;
                }
            }

            if (count > 0) {
                minWidth = (int) (minWidth * 1.1);
            }

            // 在原始图片像素基础上，插值计算最小字宽
            int oriMinWidth = (int) (minWidth * 1.0 * shortSide / width);
            if (zoom > lastZoom && oriMinWidth > 0 && oriMinWidth < minTextHeight) {
                ret = 1;
            } else if (zoom == -1 || (zoom != -1 && zoom <= lastZoom && oriMinWidth > 0 && oriMinWidth < minTextHeight)
                    || oriMinWidth <= lastLength) {
                ret = 0;
            } else {
                ret = 2;
            }

            lastLength = oriMinWidth;
            lastZoom = zoom;
        }

        return ret;
    }


    private float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * One step of the frame-request loop: asks the view for a new frame and schedules itself
     * again, ending once scanning is false.
     */
    class FrameRetryTask implements Runnable {

        public void run() {
            if (!scanning.get()) {
                return;
            }

            // 重新取图
            if (resultView != null) {
                resultView.getKnowledgeFrame();
            }

            // 重新调度
            ThreadHelper.removeFromAutoScanThread(retryTask);
            ThreadHelper.executeAutoScanDelayed(retryTask, retryDelay);
        }
    }

    /**
     * Single reused task carrying the latest frame; busy keeps setFrame from overwriting its
     * fields while it runs.
     */
    class PreviewTask implements Runnable {
        private YuvImage frame;
        private Camera.Size frameSize;
        private int rotation;
        private int zoom;


        public void setFrame(YuvImage frame, Camera.Size frameSize, int rotation, int zoom) {
            this.frame = frame;
            this.frameSize = frameSize;
            this.rotation = rotation;
            this.zoom = zoom;
        }


        public void run() {
            try {
                // Any failure is swallowed so busy is always cleared and the next frame is
                // accepted.
                decodeAndProcess(frame, frameSize, rotation, zoom);
            } catch (Throwable t) {

            }
            busy = false;
        }
    }

}
