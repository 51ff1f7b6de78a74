/*
 * Base scanning screen that ties the camera preview surface, a CameraManager and a
 * CaptureActivityHandler together and passes decoded barcode text to a QRCodeListener. Opening the
 * camera needs both a surface and a resumed activity, so surfaceCreated, onResume and initCamera
 * each set flags and whichever runs last calls openCamera. Work asked for before a handler exists
 * (a preview restart, a bitmap decode, a pending result) is kept in fields and replayed once
 * openCamera has built the handler. onPause saves the zoom level and tears the handler and camera
 * down, and onResume builds a fresh CameraManager and restores that zoom. Zoom methods read and
 * write Camera.Parameters directly, and most failures are printed and ignored rather than thrown.
 */
package com.baidu.wenku.qrcodeservicecomponent.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.baidu.wenku.qrcodeservicecomponent.R;
import com.baidu.wenku.qrcodeservicecomponent.listener.KnowledgeFrameCallback;
import com.baidu.wenku.qrcodeservicecomponent.listener.QRCodeListener;
import com.baidu.wenku.qrcodeservicecomponent.listener.ResultCallback;
import com.baidu.wenku.qrcodeservicecomponent.zxing.camera.CameraManager;
import com.baidu.wenku.qrcodeservicecomponent.zxing.result.ResultHandler;
import com.baidu.wenku.qrcodeservicecomponent.zxing.result.ResultHandlerFactory;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;

/**
 * 识别二维码基类
 */
public abstract class CaptureActivity extends BaseFragmentActivity implements SurfaceHolder.Callback {

    public static String[] SCAN_URLS = {"http://zxing.appspot.com/scan", "zxing://scan/"};

    public static Collection<ResultMetadataType> DISPLAYABLE_METADATA_TYPES = EnumSet.of(
            ResultMetadataType.ISSUE_NUMBER,
            ResultMetadataType.SUGGESTED_PRICE,
            ResultMetadataType.ERROR_CORRECTION_LEVEL,
            ResultMetadataType.POSSIBLE_COUNTRY);

    /**
     * Passed to each new CaptureActivityHandler; onResume resets it to null before the camera
     * opens.
     */
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public BeepManager beepManager;

    public CameraManager cameraManager;

    public CaptureActivityHandler captureHandler;
    /**
     * Holds a decode result until a handler can receive it; sendDecodeResult posts it and then
     * clears it.
     */
    public Result pendingResult;
    public Result lastResult;

    /**
     * True once the preview surface is known to exist; set by surfaceCreated or the initCamera
     * path and cleared by surfaceDestroyed.
     */
    public boolean hasSurface;
    public Collection<BarcodeFormat> decodeFormats;

    public Map<DecodeHintType, ?> decodeHints;
    public boolean saveHistory;

    public IntentSource intentSource;

    public String sourceUrl;

    public DecodeSource decodeSource;

    public String bitmapPath;
    public ViewfinderView viewfinderView;    // viewfinder content.
    public ProgressBar qrcodeLoadingView;    // 识图的插件的蒙版
    /**
     * Set when restartPreviewAfterDelay runs with no handler; openCamera replays it with zero
     * delay and then clears it.
     */
    public boolean restartPending = false; // 需要重启预览
    /**
     * Guards openCamera in surfaceCreated and the delayed beep close in onPause, so neither acts
     * on a paused activity.
     */
    public boolean resumed = false;        // onResume复位
    public SurfaceView qrSurfaceView;    // 摄像头
    public KnowledgeFrameCallback previewCallback;    // 预览监听
    /**
     * When true, onResumeInitCamera opens the camera at once instead of waiting for
     * surfaceCreated.
     */
    public boolean initCameraPending = false;    // 摄像头延时初始化

    // QRCode统一回调入口
    public QRCodeListener qrCodeListener;
    /**
     * Only read through isNeedFull; nothing in this class sets it.
     */
    public boolean isNeedFull = false;
    /**
     *  拉近缩进的步长
     */
    public int zoomStep = 0;

    /**
     * Zoom index captured in onPause; -1 means nothing to restore, which is also what
     * getCurrentZoomSize returns when zoom is unavailable.
     */
    public int savedZoom = -1;

    /**
     * Initializes the camera and starts the handler to begin encoding.
     */
    public void initCamera() {
        // Only raises the flag; the camera opens at the next onResumeInitCamera, which treats the
        // surface as ready without waiting for surfaceCreated.
        initCameraPending = true;
    }

    /**
     * Sets up the camera and uses the specified or default codecs. If detection has already started, it
     * is stopped.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second call after the camera is open returns here, so the handler and deferred work
        // are not set up twice.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.initCamera(surfaceHolder);
            if (captureHandler == null) {
                // The handler is created only after initCamera succeeds; if initCamera throws,
                // captureHandler stays null and deferred requests keep waiting.
                captureHandler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
            // With both arguments null this only flushes a result stored in pendingResult earlier,
            // posting it as decode_succeeded.
            sendDecodeResult(null, null);

            if (restartPending) {
                restartPreviewAfterDelay(0L);
            }
            restartPending = false;

            // 如果传入了bitmap，则识别
            if (!TextUtils.isEmpty(bitmapPath)) {
                decodeBitmap(bitmapPath);
            }

            // Called on both the success and the failure path; the public method has an empty body
            // here.
            checkOppoCamera();
        } catch (Exception ioe) {
            checkOppoCamera();
            onCameraError();
        }
    }

    /**
     * When no handler exists yet, the restart is recorded in restartPending instead of posted.
     * Either way the viewfinder is shown again and lastResult is cleared.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        } else {
            restartPending = true;
        }
        resetFinderView();
    }

    /**
     * Tells the handler to pause decoding, then switches the display back to scan mode, which
     * hides the loading view.
     */
    public void pauseQRThread() {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessage(R.id.decode_pause);
        }
        changeFinderMode(ViewfinderView.DecodeMode.MODE_SCAN);
    }

    /**
     * frame模式抓一针预览
     */
    public void getPreviewFrame() {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessage(R.id.start_preview_frame);
        }
    }

    private void onCameraError() {
    }

    /**
     * Clearing lastResult also changes the back key in onKeyDown: with no result the key falls
     * through to the default handling.
     */
    private void resetFinderView() {
        if (viewfinderView != null) {
            viewfinderView.setVisibility(View.VISIBLE);
        }
        this.lastResult = null;
    }

    public void setFinderView(ViewfinderView finderView) {
        viewfinderView = finderView;
        if (viewfinderView != null) {
            viewfinderView.setCameraManager(cameraManager);
        }
    }

    public void drawViewfinder() {
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }

    public void changeFinderMode(ViewfinderView.DecodeMode mode) {
        // Needs both views; if either is null nothing happens, including the viewfinder mode
        // change.
        if (viewfinderView != null && qrcodeLoadingView != null) {
            // 改变模式
            viewfinderView.changeMode(mode);

            // 扫描时显示finderview，否则显示progressview
            if (mode == ViewfinderView.DecodeMode.MODE_SCAN) {
                qrcodeLoadingView.setVisibility(View.GONE);
            } else {
                qrcodeLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void doTakePicture(ResultCallback callback) {
        if (cameraManager != null) {
            cameraManager.doTakePicture(callback);
        }
    }

    public void playBeep() {
        if (beepManager != null) {
            beepManager.playBeepAndVibrate();
        }
    }

    /**
     * Lets the screen turn off again after a period; onResume schedules it and onPause cancels it.
     */
    public Runnable clearKeepScreenOnTask = new Runnable() {

        @Override
        public void run() {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The surface is not assumed to exist until surfaceCreated or the initCamera path says so.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The delay is 10 * 60 * 250 = 150000 ms, so the screen stays on for 150 seconds after
        // each resume.
        TaskExecutor2.scheduleTaskOnUiThread(clearKeepScreenOnTask, 10 * 60 * 250L);
        resumed = true;
        // A new CameraManager is built on every resume, because onPause closed the previous
        // driver. setFinderView then binds the viewfinder to it, and clearing captureHandler makes
        // openCamera build a new handler.
        cameraManager = new CameraManager(getApplication());
        setFinderView(viewfinderView);
        captureHandler = null;
        lastResult = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        resetFinderView();

        beepManager.updatePrefs();
        inactivityTimer.onResume();

        Intent intent = getIntent();

        // Defaults to true both when there is no intent and when the extra is absent.
        saveHistory = intent == null || intent.getBooleanExtra("SAVE_HISTORY", true);

        // The intent-derived state is reset to NONE and nulls each time, so handleDecode and
        // onKeyDown treat every resume as a plain scan.
        intentSource = IntentSource.NONE;
        sourceUrl = null;
        decodeFormats = null;
        characterSet = null;
        decodeSource = null;

        onResumeInitCamera();
    }

    public void onResumeInitCamera() {
        SurfaceHolder surfaceHolder = qrSurfaceView.getHolder();
        // When the camera was pre-armed by initCamera, the callback is added and the surface
        // marked ready in one step, so openCamera runs now instead of from surfaceCreated.
        if (hasSurface || initCameraPending) {
            // The activity was paused first, so there's no need to restart the preview here.
            // 初始化相机
            if (initCameraPending) {
                surfaceHolder.addCallback(CaptureActivity.this);
                hasSurface = true;
            }
            openCamera(surfaceHolder);
            initCameraPending = false;
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(CaptureActivity.this);
        }

        // Puts back the zoom saved in onPause; it takes effect only if the manager already returns
        // a camera at this point.
        restoreZoom();

        // A visible loading view means a bitmap decode is under way, so scan mode is restored only
        // when it is already hidden.
        if (qrcodeLoadingView != null && qrcodeLoadingView.getVisibility() != View.VISIBLE) {
            changeFinderMode(ViewfinderView.DecodeMode.MODE_SCAN);
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        // Must run before closeDriver, because getCurrentZoomSize reads the zoom from the open
        // camera.
        saveZoom();
        if (captureHandler != null) {
            // The handler is stopped and dropped before the camera driver closes, and the next
            // openCamera creates a new one.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        //播放解码完成声音需要延时一段时间，否则播放声音的时候相机已经释放
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms later and skips the close if the activity has been resumed in the
                // meantime.
                if (!resumed && getBeepManager(CaptureActivity.this) != null)
                    getBeepManager(CaptureActivity.this).close();
            }
        }, 500L);
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // The surface callback is removed only when no surface exists; with a live surface it
        // stays registered.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) qrSurfaceView;
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(CaptureActivity.this);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TaskExecutor2.removeUiTask(clearKeepScreenOnTask);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // For NATIVE_APP_INTENT, back returns RESULT_CANCELED and finishes. For NONE or
                // ZXING_LINK with a shown result, back restarts scanning instead of leaving the
                // screen.
                if (intentSource == IntentSource.NATIVE_APP_INTENT) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    return true;
                }
                if ((intentSource == IntentSource.NONE || intentSource == IntentSource.ZXING_LINK)
                        && lastResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_CAMERA:
            // Consuming these keys stops them from reaching the default key handling.
            case KeyEvent.KEYCODE_FOCUS:
                // Handle these events so they don't launch the Camera app
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult The contents of the barcode.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Records user activity with the inactivity timer before the result is processed.
        inactivityTimer.onActivity();

        lastResult = rawResult;
        ResultHandler resultHandler = ResultHandlerFactory.makeResultHandler(this, rawResult);

        // All four listed sources take the same path; the result goes to the listener regardless
        // of which one started the scan.
        switch (intentSource) {
            case NATIVE_APP_INTENT:
            case PRODUCT_SEARCH_LINK:
            case ZXING_LINK:
            case NONE:
                notifyQRCodeListener(rawResult, resultHandler, barcode);
                break;
        }
    }

    private void notifyQRCodeListener(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
        // parseResult is called before getDisplayContents reads the text handed to the listener.
        // The listener is optional; with none set, the result is parsed and dropped.
        resultHandler.parseResult();

        if (qrCodeListener != null)
            qrCodeListener.onQRCodeTextReturn(resultHandler.getDisplayContents(), barcode);
    }

    /**
     * 发送扫描结果
     *
     * @param barcode Bitmap
     */
    private void sendDecodeResult(Bitmap barcode, Result rawResult) {
        // Without a handler the given result is stored, replacing any earlier one, even with null.
        // With a handler, a non-null argument replaces the stored one, which is then posted and
        // cleared.
        if (captureHandler == null) {
            pendingResult = rawResult;
        } else {
            if (rawResult != null) {
                pendingResult = rawResult;
            }
            if (pendingResult != null) {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded, pendingResult);
                captureHandler.sendMessage(message);
            }
            pendingResult = null;
        }
    }

    public void decodeBitmap(String bitmapPath) {
        // Shows bitmap mode at once. The path is sent now if a handler exists; otherwise it is
        // kept for openCamera, and the field is cleared after sending so openCamera does not send
        // it again.
        changeFinderMode(ViewfinderView.DecodeMode.MODE_BITMAP);
        if (captureHandler != null) {
            Message message = Message.obtain(captureHandler, R.id.qr_bitmap_request, bitmapPath);
            captureHandler.sendMessage(message);
            this.bitmapPath = null;
        } else {
            this.bitmapPath = bitmapPath;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Repeated calls are ignored once hasSurface is set. While paused, only the flag changes
        // and onResume opens the camera later.
        if (!hasSurface) {
            hasSurface = true;
            if (resumed) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void setDrawPreviewCallback(KnowledgeFrameCallback previewCallback) {
        this.previewCallback = previewCallback;
    }


    public KnowledgeFrameCallback getPreviewCallback() {
        return previewCallback;
    }

    public void setQRCodeListener(QRCodeListener qrCodeListener) {
        this.qrCodeListener = qrCodeListener;
    }

    public boolean isNeedFull() {
        return isNeedFull;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    // 针对oppo不能使用摄像头作优化处理
    public boolean isOppoCanUseCamera() {
        // First does a get/set round trip on the camera parameters, printing and ignoring any
        // failure.
        try {
            Camera camera = cameraManager.getCamera();
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                camera.setParameters(params);
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        boolean flag = true;

        // Reads the camera object's private boolean field mHasPermission by reflection. A null
        // camera gives false; a reflection failure leaves the result at true.
        try {
            Camera camera = cameraManager.getCamera();
            if (camera != null) {
                Field field = camera.getClass().getDeclaredField("mHasPermission");
                field.setAccessible(true);
                flag = (boolean) field.get(camera);
            } else {
                flag = false;
            }
        } catch (Throwable ignored) {
        }

        return flag;
    }

    /**
     * True only when a camera exists and reading and writing back its parameters both succeed.
     */
    public boolean isFlymeCameraCanUse() {
        boolean useable = false;
        try {
            Camera camera = cameraManager.getCamera();
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                camera.setParameters(params);
                useable = true;
            }
        } catch (Exception e) {
        }
        return useable;
    }

    public void checkOppoCamera() {
    }

    /**
     * 让camera自动对焦
     */
    public void startAutoFocus() {
        // Autofocus errors are printed and swallowed, so each zoom change that calls this never
        // fails because of focus.
        try {
            if (cameraManager != null) {
                cameraManager.startAutoFocus();
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public void decodeImageFailed() {
    }

    private void saveZoom() {
        savedZoom = getCurrentZoomSize();
    }

    private void restoreZoom() {
        // A negative savedZoom, from a missing camera or unsupported zoom at pause time, skips the
        // restore.
        if (savedZoom >= 0) {
            try {
                Camera camera = cameraManager.getCamera();
                if (camera != null) {
                    Camera.Parameters params = camera.getParameters();
                    if (params.isZoomSupported()) {
                        params.setZoom(savedZoom);
                        camera.setParameters(params);
                        startAutoFocus();
                    }
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * 计算步长
     */
    private void computeZoomStep(int maxSize) {
        // The step is computed once from the zoom headroom left at the first call: a quarter of
        // it, rounded down and capped at 15, or 15 if there is no headroom. Example: maxZoom 30 at
        // zoom 10 gives 20 * 0.25 = 5; headroom 100 gives 25, capped to 15. Headroom of 1 to 3
        // yields 0, so it is computed again on the next call.
        if (zoomStep == 0) {
            if (maxSize > 0) {
                zoomStep = (int) ((double) maxSize * 0.25);
                if (zoomStep > 15)
                    zoomStep = 15;
            } else {
                zoomStep = 15;
            }
        }
    }


    /**
     * 用双手指放大缩小操作来做放大缩小
     *
     * @param ratio    放大缩小的比例
     * @param zoomFlag true:放大 ;false:缩小
     */
    public void handleZoom(float ratio, boolean zoomFlag) {
        try {
            Camera camera = cameraManager.getCamera();
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                if (params.isZoomSupported()) {
                    int previousValue;
                    int currentValue;
                    int maxZoom = params.getMaxZoom();
                    int zoom = params.getZoom();
                    // The step is derived from the headroom at the first zoom call only, not from
                    // the full zoom range.
                    computeZoomStep(maxZoom - zoom);
                    if (zoomFlag) {
                        if (zoom < maxZoom) {
                            // Zooming in takes the larger of the pinch-scaled value and one step,
                            // then clamps to maxZoom. Example: zoom 20, ratio 1.2, step 5 gives
                            // ceil(24) = 24 against 25, so 25. At zoom 0 the product is 0, so the
                            // step alone moves the zoom.
                            previousValue = (int) Math.ceil(zoom * ratio);
                            currentValue = zoom + zoomStep;

                            if (previousValue > currentValue) {
                                currentValue = previousValue;
                            }

                            if (currentValue <= maxZoom) {
                                zoom = currentValue;
                            } else {
                                zoom = maxZoom;
                            }

                            params.setZoom(zoom);
                            camera.setParameters(params);
                            startAutoFocus();
                        } else {
                            //相机不能继续放大了。
                            zoomHint();
                        }
                    } else {
                        if (zoom > 0) {
                            // Zooming out takes the smaller of the pinch-scaled value and one step
                            // down, then clamps at 0. Example: zoom 20, ratio 1.25, step 5 gives
                            // ceil(16) = 16 against 15, so 15. At zoom 0 nothing happens and no
                            // hint is shown.
                            previousValue = (int) Math.ceil(zoom / ratio);

                            currentValue = zoom - zoomStep;

                            if (previousValue < currentValue) {
                                currentValue = previousValue;
                            }

                            if (currentValue < 0) {
                                zoom = 0;
                            } else {
                                zoom = currentValue;
                            }

                            params.setZoom(zoom);
                            camera.setParameters(params);
                            startAutoFocus();
                        }
                    }
                } else {
                    zoomHint();
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Scale The camera preview by one step
     *
     * @param zoomFlag true:放大 ;false:缩小
     */
    public void handleZoom(boolean zoomFlag) {
        try {
            Camera camera = cameraManager.getCamera();
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                if (params.isZoomSupported()) {
                    int maxZoom = params.getMaxZoom();
                    int zoom = params.getZoom();
                    computeZoomStep(maxZoom - zoom);
                    if (zoomFlag) {
                        // Moves by exactly one zoomStep and clamps to the range 0..maxZoom.
                        // Example: zoom 28, max 30, step 5 gives 33, so 30. At the maximum,
                        // zoomHint is called instead.
                        if (zoom < maxZoom) {
                            int tmpZoom = zoom + zoomStep;
                            if (tmpZoom <= maxZoom) {
                                zoom = tmpZoom;
                            } else {
                                zoom = maxZoom;
                            }
                            params.setZoom(zoom);
                            camera.setParameters(params);
                            startAutoFocus();
                        } else {
                            //相机不能继续放大了。
                            zoomHint();
                        }
                    } else {
                        if (zoom > 0) {
                            int tmpZoom = zoom - zoomStep;
                            if (tmpZoom < 0) {
                                zoom = 0;
                            } else {
                                zoom = tmpZoom;
                            }
                            params.setZoom(zoom);
                            camera.setParameters(params);
                            startAutoFocus();
                        }
                    }
                } else {
                    zoomHint();
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Empty hook called when zooming in is not possible or zoom is unsupported.
     */
    public void zoomHint() {
    }

    /**
     * Returns the current zoom index, or -1 when there is no camera, zoom is unsupported, or
     * reading the parameters throws.
     */
    public int getCurrentZoomSize() {
        try {
            Camera camera = cameraManager.getCamera();
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                if (params.isZoomSupported()) {
                    return params.getZoom();
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return -1;
    }

    public void showDecodeErrToast() {
    }

    @Override
    public boolean showStatusBar() {
        return false;
    }

    /**
     * Static accessor used by the delayed runnable in onPause to reach this activity's
     * beepManager.
     */
    public static BeepManager getBeepManager(CaptureActivity captureActivity) {
        return captureActivity.beepManager;
    }
}
