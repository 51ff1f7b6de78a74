package com.baidu.wenku.qrcodeservicecomponent.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.baidu.wenku.qrcodeservicecomponent.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A camera frame holding a QR code goes through the decode thread and reaches the scan listener. */
@RunWith(RobolectricTestRunner.class)
public class CaptureDecodeTest {

    public static class ScanActivity extends CaptureActivity {
        @Override
        public int getLayoutResourceId() {
            return 0;
        }
    }

    @Test
    public void previewFrameWithQrCodeReachesListener() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);

        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).get();
        List<String> texts = new ArrayList<>();
        activity.setQRCodeListener((result, barcode) -> texts.add(result.toString()));
        // What onCreate and onResume set up for a scan.
        activity.inactivityTimer = new InactivityTimer(activity);
        activity.intentSource = IntentSource.NONE;
        activity.cameraManager = new CameraManager(activity.getApplication());
        activity.resumed = true;
        activity.surfaceCreated(new SurfaceView(activity).getHolder());
        activity.restartPreviewAfterDelay(0L);
        shadowOf(Looper.getMainLooper()).idle();

        Camera camera = activity.getCameraManager().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // The frame is landscape; the framing rect is in the portrait picture it is turned into.
        Rect rect = activity.getCameraManager().getFramingRectInPreview();
        int side = Math.min(rect.width(), rect.height()) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode("https://wenku.test/qr?doc=42", BarcodeFormat.QR_CODE, side, side);
        int left = rect.centerX() - side / 2;
        int top = rect.centerY() - side / 2;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int px = height - y - 1 - left;
                int py = x - top;
                if (px >= 0 && py >= 0 && px < side && py < side && code.get(px, py)) {
                    frame[x + y * width] = 0;
                }
            }
        }
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        shadowOf(camera).invokePreviewCallback(frame);

        long deadline = System.currentTimeMillis() + 10000;
        while (texts.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.captureHandler.quitSynchronously();
        assertEquals(Arrays.asList("https://wenku.test/qr?doc=42"), texts);
    }
}
