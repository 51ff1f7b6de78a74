package com.baidu.wenku.qrcodeservicecomponent.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.wenku.qrcodeservicecomponent.R;
import com.baidu.wenku.qrcodeservicecomponent.listener.KnowledgeFrameCallback;
import com.baidu.wenku.qrcodeservicecomponent.model.PreviewFrameBean;
import com.baidu.wenku.qrcodeservicecomponent.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Runs on the decode thread: decodes preview frames (decode) and picture files (decode_qr_bitmap),
 * hands frames to the knowledge callback (get_knowledge_frame), and ends the thread on quit.
 * Results go back to the activity's CaptureActivityHandler.
 */
final class DecodeHandler extends Handler {
    /** Picture files are scaled down until their long side is at most this. */
    private static final int MAX_PICTURE_SIDE = 1280;

    private final CaptureActivity activity;
    private final MultiFormatReader multiFormatReader;
    private boolean running = true;

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            PreviewFrameBean bean = (PreviewFrameBean) message.obj;
            decodeFrame(bean.data, bean.camera);
        } else if (message.what == R.id.decode_qr_bitmap) {
            decodePicture(((PreviewFrameBean) message.obj).path);
        } else if (message.what == R.id.get_knowledge_frame) {
            sendKnowledgeFrame((PreviewFrameBean) message.obj);
        } else if (message.what == R.id.quit) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    /**
     * Frames arrive in landscape; on a portrait screen the luminance plane is turned a quarter
     * right first, as the framing rect in the preview is portrait too.
     */
    private void decodeFrame(byte[] data, Camera camera) {
        CameraManager cameraManager = activity.getCameraManager();
        if (data == null || camera == null || cameraManager == null) {
            sendToActivity(R.id.decode_failed, null, null);
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        Point screenResolution = cameraManager.getConfigManager().getScreenResolution();
        if (screenResolution != null && screenResolution.x < screenResolution.y) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }

        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        Result rawResult = source == null ? null : decode(source);
        if (rawResult == null) {
            sendToActivity(R.id.decode_failed, null, null);
            return;
        }
        Bundle bundle = new Bundle();
        int[] pixels = source.renderThumbnail();
        int thumbnailWidth = source.getThumbnailWidth();
        int thumbnailHeight = source.getThumbnailHeight();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bundle.putByteArray("barcode_bitmap", out.toByteArray());
        bundle.putFloat("barcode_scaled_factor", (float) thumbnailWidth / source.getWidth());
        sendToActivity(R.id.decode_succeeded, rawResult, bundle);
    }

    /**
     * A file that can't be read, or a picture without a code, reports decode_image_failed (the
     * picture's analysis failed).
     */
    private void decodePicture(String path) {
        Bitmap bitmap = loadPicture(path);
        if (bitmap == null) {
            sendToActivity(R.id.decode_image_failed, null, null);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        Result rawResult = decode(new RGBLuminanceSource(width, height, pixels));
        if (rawResult == null) {
            sendToActivity(R.id.decode_image_failed, null, null);
        } else {
            sendToActivity(R.id.decode_succeeded, rawResult, null);
        }
    }

    private Bitmap loadPicture(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_PICTURE_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private void sendKnowledgeFrame(PreviewFrameBean bean) {
        KnowledgeFrameCallback callback = activity.getPreviewCallback();
        CameraManager cameraManager = activity.getCameraManager();
        if (callback == null || cameraManager == null || bean.data == null || bean.camera == null) {
            return;
        }
        Camera.Size size = bean.camera.getParameters().getPreviewSize();
        YuvImage yuvImage = new YuvImage(bean.data, ImageFormat.NV21, size.width, size.height, null);
        callback.drawKnowlage(yuvImage, size, cameraManager.getConfigManager().getDegree());
    }

    private Result decode(LuminanceSource source) {
        try {
            return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            return null;
        } finally {
            multiFormatReader.reset();
        }
    }

    private void sendToActivity(int what, Result result, Bundle bundle) {
        Handler handler = activity.getHandler();
        if (handler == null) {
            return;
        }
        Message message = Message.obtain(handler, what, result);
        if (bundle != null) {
            message.setData(bundle);
        }
        message.sendToTarget();
    }
}
