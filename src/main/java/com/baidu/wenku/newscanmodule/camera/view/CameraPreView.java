package com.baidu.wenku.newscanmodule.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照预览：打开后置摄像头预览，拍照存为 jpg，可开关闪光灯，并按预览帧亮度提示暗环境
 */
public class CameraPreView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    // 预览帧平均亮度低于此值视为暗环境
    private static final int DARK_BRIGHTNESS = 60;
    // 两次亮度回调的最小间隔
    private static final long BRIGHTNESS_INTERVAL = 1000;

    private Camera camera;
    private CameraListener cameraListener;
    private long lastBrightnessTime;

    public CameraPreView(Context context) {
        this(context, null);
    }

    public CameraPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // 没有相机权限或相机被占用
            LogUtils2.e("CameraPreView open: " + e.getMessage());
            releaseCamera();
            if (cameraListener != null) {
                cameraListener.onError(e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        long now = System.currentTimeMillis();
        if (cameraListener == null || data == null || data.length == 0 || now - lastBrightnessTime < BRIGHTNESS_INTERVAL) {
            return;
        }
        lastBrightnessTime = now;
        // NV21 帧的前 width*height 字节为亮度，隔点取样求平均
        Camera.Size size = camera.getParameters().getPreviewSize();
        int count = Math.min(data.length, size.width * size.height);
        long sum = 0;
        int samples = 0;
        for (int i = 0; i < count; i += 10) {
            sum += data[i] & 0xFF;
            samples++;
        }
        long brightness = samples == 0 ? 0 : sum / samples;
        cameraListener.onBrightness(brightness, brightness < DARK_BRIGHTNESS);
    }

    public void takePhoto(final OnTakePhotoListener listener) {
        if (camera == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera cam) {
                    // 拍照后预览停止，重新开始
                    cam.startPreview();
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            final String path = savePhoto(data);
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener == null) {
                                        return;
                                    }
                                    if (path != null) {
                                        listener.onSuccess(path);
                                    } else {
                                        listener.onFail();
                                    }
                                }
                            });
                        }
                    });
                }
            });
        } catch (Exception e) {
            LogUtils2.e("CameraPreView takePhoto: " + e.getMessage());
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    private String savePhoto(byte[] data) {
        if (data == null) {
            return null;
        }
        File dir = new File(ReaderSettings.getCacheDir(false), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils2.e("CameraPreView save: " + e.getMessage());
            return null;
        }
    }

    public void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (Exception e) {
            LogUtils2.e("CameraPreView light: " + e.getMessage());
        }
    }

    public interface CameraListener {
        void onError(Exception exception);

        void onBrightness(long brightness, boolean isDark);
    }

    public interface OnTakePhotoListener {
        void onSuccess(String path);

        void onFail();
    }
}
