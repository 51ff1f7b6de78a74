/*
 * Coordinates the camera, a background DecodeThread and the capture activity through messages. The
 * constructor starts the decode thread and the preview. Decode results then come back as messages,
 * and handleMessage either passes a success to the activity or asks the camera for another frame
 * for the decoder. An int state records the loop's position: 2 after start and after a success, 1
 * after a frame is requested for decoding, and 4 after quitSynchronously. quitSynchronously stops
 * the camera, tells the decode thread to quit and drops references. Any NullPointerException
 * raised while handling a message is printed and swallowed.
 */
package com.baidu.wenku.qrcodeservicecomponent.zxing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.qrcodeservicecomponent.R;
import com.baidu.wenku.qrcodeservicecomponent.model.PreviewFrameBean;
import com.baidu.wenku.qrcodeservicecomponent.zxing.camera.CameraManager;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Map;

public final class CaptureActivityHandler extends Handler {
    public CaptureActivity activity;
    public CameraManager cameraManager;
    public DecodeThread decodeThread;
    /**
     * Only the values 1, 2 and 4 are assigned here, and restartPreviewAndDecode acts only when the
     * value is 2.
     */
    public int state;
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    /**
     * Has source retention only, so it leaves nothing in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {activity, decodeFormats, baseHints, characterSet, cameraManager};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = activity;
        DecodeThread decodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet);
        this.decodeThread = decodeThread;
        decodeThread.start();
        // Starting in 2 lets the first restart_preview message issue a decode request.
        this.state = 2;
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        // This first request passes no target handler and message id 0. Later requests target the
        // decode thread's handler with R.id.decode.
        cameraManager.requestPreviewFrame(null, 0, true);
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048577, this, message) != null) {
            return;
        }
        try {
            if (message.what == R.id.restart_preview) {
                restartPreviewAndDecode();
            } else if (message.what == R.id.decode_succeeded) {
                // Setting 2 again lets the next restart_preview request another frame.
                this.state = 2;
                Bitmap bitmap = null;
                float scaleFactor = 1.0f;
                Bundle bundle = message.getData();
                if (bundle != null) {
                    // With no bundle, or no bytes under barcode_bitmap, the activity gets a null
                    // bitmap. Without a bundle the scale stays at 1.0. The decoded image is copied
                    // into a mutable ARGB_8888 bitmap.
                    byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                    if (compressedBitmap != null) {
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                        bitmap = decodeByteArray.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    scaleFactor = bundle.getFloat("barcode_scaled_factor");
                }
                this.activity.handleDecode((Result) message.obj, bitmap, scaleFactor);
            } else if (message.what == R.id.decode_failed) {
                // A failed decode at once requests the next preview frame for the decode thread,
                // so decoding keeps looping without a restart message.
                this.state = 1;
                this.cameraManager.requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode, false);
            } else if (message.what == R.id.return_scan_result) {
                // obj must be the result Intent; it is returned with RESULT_OK and the activity is
                // finished.
                this.activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                this.activity.finish();
            } else if (message.what == R.id.launch_product_query) {
                String url = (String) message.obj;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.setData(Uri.parse(url));
                // Finds the app that would open the URL, so that the check below can detect the
                // browser.
                ResolveInfo resolveInfo = this.activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                String browserPackageName = null;
                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    browserPackageName = resolveInfo.activityInfo.packageName;
                }
                // For the stock browser or Chrome, the intent is pinned to that package, started
                // as a new task, and tagged with an application id so repeat launches
                // reuse the same browser window.
                if ("com.android.browser".equals(browserPackageName) || "com.android.chrome".equals(browserPackageName)) {
                    intent.setPackage(browserPackageName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("com.android.browser.application_id", browserPackageName);
                }
                // If no app handles the URL, the ActivityNotFoundException is printed and the
                // activity stays open.
                try {
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    ignored.printStackTrace();
                }
            } else if (message.what == R.id.decode_pause) {
                LogUtils2.e("暂时不用");
            } else if (message.what == R.id.start_preview_frame) {
                getKnowledgeFrame();
            } else if (message.what == R.id.qr_bitmap_request) {
                // The file path is wrapped with no frame data and forwarded to the decode thread
                // as decode_qr_bitmap, so decoding a saved image runs on the same thread as
                // preview decoding.
                String path = (String) message.obj;
                PreviewFrameBean previewFrameBean = new PreviewFrameBean(null, null, path);
                Message msg = Message.obtain(this.decodeThread.getHandler(), R.id.decode_qr_bitmap, previewFrameBean);
                this.decodeThread.getHandler().sendMessage(msg);
            } else if (message.what == R.id.decode_image_failed) {
                this.activity.decodeImageFailed();
            } else if (message.what == R.id.decode_qr_failed_toast) {
                this.activity.showDecodeErrToast();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters. The preview stops first so no new frames are queued, quit goes to the
     * decode thread, and pending decode_succeeded and decode_failed messages are removed so they
     * are not handled after activity is cleared. Once the fields are null, messages that still
     * arrive raise a NullPointerException that is caught and printed.
     */
    public void quitSynchronously() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        this.state = 4;
        this.cameraManager.stopPreview();
        Message quit = Message.obtain(this.decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        this.decodeThread.releaseResource();
        this.activity = null;
        this.decodeThread = null;
    }

    /**
     * Acts only in state 2 and switches it to 1. Repeated restart_preview messages therefore issue
     * one frame request until a success sets 2 again, and a restart that comes after decode_failed
     * is ignored. It also redraws the viewfinder.
     */
    private void restartPreviewAndDecode() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, this) == null) {
            try {
                if (this.state == 2) {
                    this.state = 1;
                    this.cameraManager.requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode, false);
                    this.activity.drawViewfinder();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests one frame for the get_knowledge_frame message. The null checks skip the request
     * after quitSynchronously has cleared decodeThread, and any Throwable is printed.
     */
    private void getKnowledgeFrame() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            try {
                if (this.cameraManager != null && this.decodeThread != null) {
                    this.cameraManager.requestPreviewFrame(this.decodeThread.getHandler(), R.id.get_knowledge_frame, false);
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }
}
