/*
 * Drives one Android camera for a QR scanning screen. It opens and configures the camera, runs the
 * preview, sends one-shot preview frames through a PreviewFrameDispatcher, works out the scan
 * rectangle in screen and preview pixels, and takes still pictures through PictureCallbackImpl.
 * The expected order is initCamera with a surface, then startPreview, then requestPreviewFrame or
 * doTakePicture; stopPreview and closeDriver undo these steps. Most methods lock on this instance.
 * Both rectangles stay cached until closeDriver clears them, and setManualFramingRect also clears
 * the preview one.
 */
package com.baidu.wenku.qrcodeservicecomponent.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.baidu.wenku.qrcodeservicecomponent.listener.ResultCallback;
import com.baidu.wenku.qrcodeservicecomponent.zxing.camera.open.OpenCamera;
import com.baidu.wenku.qrcodeservicecomponent.zxing.camera.open.OpenCameraManager;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

public final class CameraManager {
    private ResultCallback resultCallback;
    /**
     * Set to true only by PictureCallbackImpl for the length of onPictureTaken; doTakePicture does
     * nothing while it is true.
     */
    private boolean takingPicture;
    private Camera.ShutterCallback shutterCallback;
    private Camera.PictureCallback pictureCallback;
    private AudioManager audioManager;
    private final CameraConfigurationManager configManager;
    private OpenCamera openCamera;
    private AutoFocusManager autoFocusManager;
    /**
     * Set once by initCamera and never cleared here, so initFromCamera runs at most once per
     * manager, even after closeDriver.
     */
    private boolean initialized;
    /**
     * Holds a size asked for through setManualFramingRect before initialization; initCamera
     * applies it and then sets it back to zero.
     */
    private int requestedFramingRectWidth;
    private int requestedFramingRectHeight;
    private final PreviewFrameDispatcher previewCallback;
    private boolean previewing;
    private Rect framingRect;
    private Rect previewFramingRect;
    /**
     * Passed to OpenCameraManager.open, and no method in this class changes it.
     */
    private int requestedCameraId = -1;

    public CameraManager(Context context) {
        takingPicture = false;
        shutterCallback = new ShutterCallbackImpl(this);
        pictureCallback = new PictureCallbackImpl(this);
        this.configManager = new CameraConfigurationManager(context);
        previewCallback = new PreviewFrameDispatcher(configManager);
        audioManager = (AudioManager) ServiceLocator.getInstance().getAppService().getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public CameraConfigurationManager getConfigManager() {
        return configManager;
    }

    public void initCamera(SurfaceHolder holder) throws IOException {
        synchronized (this) {
            OpenCamera theOpenCamera = openCamera;
            // Reuses an open camera, so calling this again only reapplies the parameters and the
            // surface.
            if (theOpenCamera == null) {
                theOpenCamera = OpenCameraManager.open(requestedCameraId);
                if (theOpenCamera == null) {
                    throw new IOException("Camera.open() failed to return object from driver");
                }
                openCamera = theOpenCamera;
            }

            if (!initialized) {
                initialized = true;
                configManager.initFromCamera(theOpenCamera);
                if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
                    setManualFramingRect(requestedFramingRectWidth, requestedFramingRectHeight);
                    requestedFramingRectWidth = 0;
                    requestedFramingRectHeight = 0;
                }
            }

            Camera cameraObject = theOpenCamera.getCamera();
            Camera.Parameters parameters = cameraObject.getParameters();
            // Keeps a flattened copy of the driver's current parameters so they can be restored if
            // the desired settings are rejected.
            String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
            try {
                // The second argument is false here and true on the retry after a rollback.
                configManager.setDesiredCameraParameters(theOpenCamera, false);
            } catch (RuntimeException re) {
                // Reset:
                if (parametersFlattened != null) {
                    parameters = cameraObject.getParameters();
                    parameters.unflatten(parametersFlattened);
                    try {
                        parameters.setPictureFormat(ImageFormat.JPEG);
                        // Screen height is passed before screen width, and the chosen preview size
                        // also becomes the JPEG picture size.
                        Camera.Size bestPreviewSize = configManager.findBestPreviewSize(
                                parameters.getSupportedPreviewSizes(),
                                DeviceInfoUtils.getScreenHeight(ServiceLocator.getInstance().getAppService().getAppContext()),
                                DeviceInfoUtils.getScreenWidth(ServiceLocator.getInstance().getAppService().getAppContext()));
                        parameters.setPictureSize(
                                bestPreviewSize.width, bestPreviewSize.height);
                        cameraObject.setParameters(parameters);
                        configManager.setDesiredCameraParameters(theOpenCamera, true);

                    } catch (RuntimeException re2) {
                        // A failed retry is only printed, so the camera keeps whatever parameters
                        // it accepted.
                        re2.printStackTrace();
                    }
                }
            }
            // Runs even when both configuration attempts failed.
            cameraObject.setPreviewDisplay(holder);
        }
    }

    public boolean isOpen() {
        synchronized (this) {
            return this.openCamera != null;
        }
    }

    public void closeDriver() {
        synchronized (this) {
            if (this.openCamera != null) {
                // Releases the driver and clears both cached rectangles so they are worked out
                // again for the next camera.
                openCamera.getCamera().release();
                this.openCamera = null;
                framingRect = null;
                previewFramingRect = null;
            }
        }
    }

    public void startPreview() {
        synchronized (this) {
            OpenCamera theOpenCamera = openCamera;
            if (theOpenCamera != null && !previewing) {
                theOpenCamera.getCamera().startPreview();
                previewing = true;
                // Each preview start gets a new AutoFocusManager; stopPreview stops it before
                // dropping it.
                autoFocusManager = new AutoFocusManager(theOpenCamera.getCamera());
            }
        }
    }

    public void stopPreview() {
        synchronized (this) {
            if (autoFocusManager != null) {
                autoFocusManager.stop();
                autoFocusManager = null;
            }
            if (openCamera != null && previewing) {
                openCamera.getCamera().stopPreview();
                // Clears the dispatcher's pending requests together with the preview.
                previewCallback.clearQueue();
                previewing = false;
            }
        }
    }

    public void requestPreviewFrame(Handler handler, int message, boolean getBase64) {
        synchronized (this) {
            OpenCamera theOpenCamera = openCamera;
            if (theOpenCamera != null && previewing) {
                // With getBase64 true no request is queued, so the frame is only delivered if an
                // older request is still waiting.
                if (!getBase64) {
                    previewCallback.addRequest(handler, message);
                }
                theOpenCamera.getCamera().setOneShotPreviewCallback(previewCallback);
            }
        }
    }

    public Rect getFramingRect() {
        synchronized (this) {
            if (framingRect == null) {
                if (openCamera == null) {
                    return null;
                }
                Point screenResolution = configManager.getScreenResolution();
                if (screenResolution == null) {
                    // Called early, before init even finished
                    return null;

                }
                // Builds a square two thirds of the shorter screen side, centered horizontally,
                // with its top at 0.386 of that side and never above 150. Example: on 1080x1920
                // the side is 720, left is 180 and top is (int)416.88 = 416, giving (180, 416,
                // 900, 1136).
                int tmpSideLength = screenResolution.x > screenResolution.y ? screenResolution.y : screenResolution.x;
                int sideLength = tmpSideLength * 2 / 3;
                int leftOffset = (screenResolution.x - sideLength) / 2;
                int topOffset = (int) (tmpSideLength * 0.386);
                if (topOffset <= 150) {
                    topOffset = 150;
                }
                framingRect = new Rect(leftOffset, topOffset, leftOffset + sideLength, topOffset + sideLength);
            }
            return framingRect;
        }
    }

    public Rect getFramingRectInPreview() {
        synchronized (this) {
            if (previewFramingRect == null) {
                Rect framingRect = getFramingRect();
                if (framingRect == null) {
                    return null;
                }
                Rect rect = new Rect(framingRect);

                // With rotation 270 only top and bottom change: the side becomes the shorter
                // screen side minus 120. Example: on 1080x1920 the side is 960, the test value
                // (1920-960)/2-600 = -120 is not above 150, so bottom becomes 1770 and top becomes
                // 810.
                if (configManager.getDisplayRotation() == 270) {
                    Point screenResolution = configManager.getScreenResolution();
                    if (screenResolution != null) {
                        int tmpSideLength = screenResolution.x > screenResolution.y ? screenResolution.y : screenResolution.x;
                        int sideLength = tmpSideLength - 120;
                        int top = (screenResolution.y - sideLength) / 2 - 600;
                        if (top > 150) {
                            rect.top += 1200;
                            rect.bottom = rect.top + sideLength;
                        } else {
                            rect.bottom = screenResolution.y - 150;
                            rect.top = rect.bottom - sideLength;
                        }
                    }
                }

                Point cameraResolution = configManager.getCameraResolution();
                Point screenResolution = configManager.getScreenResolution();
                if (cameraResolution == null || screenResolution == null) {
                    // Called early, before init even finished

                    return null;

                }

                // In portrait the camera resolution is landscape, so x is scaled by camera height
                // and y by camera width. Example: camera 1280x720 and screen 1080x1920 turn left
                // 180 into 180*720/1080 = 120 and top 416 into 416*1280/1920 = 277.
                if (screenResolution.x < screenResolution.y) {
                    rect.left = rect.left * cameraResolution.y / screenResolution.x;
                    rect.right = rect.right * cameraResolution.y / screenResolution.x;
                    rect.top = rect.top * cameraResolution.x / screenResolution.y;
                    rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
                } else {
                    rect.left = rect.left * cameraResolution.x / screenResolution.x;
                    rect.right = rect.right * cameraResolution.x / screenResolution.x;
                    rect.top = rect.top * cameraResolution.y / screenResolution.y;
                    rect.bottom = rect.bottom * cameraResolution.y / screenResolution.y;
                }

                previewFramingRect = rect;
            }
            return previewFramingRect;
        }
    }

    public void setManualFramingRect(int width, int height) {
        synchronized (this) {
            if (initialized) {
                Point screenResolution = configManager.getScreenResolution();
                // Clamps to the screen and centers the rectangle. Example: width 2000 on a
                // 1080-wide screen becomes 1080, with left 0.
                if (width > screenResolution.x) {
                    width = screenResolution.x;
                }
                if (height > screenResolution.y) {
                    height = screenResolution.y;
                }
                int leftOffset = (screenResolution.x - width) / 2;
                int topOffset = (screenResolution.y - height) / 2;
                framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
                // Clears the preview rectangle so that getFramingRectInPreview works it out again
                // from the new rectangle.
                previewFramingRect = null;
            } else {
                // Before initialization the size is only stored, and initCamera applies it.
                requestedFramingRectWidth = width;
                requestedFramingRectHeight = height;
            }
        }
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            // Returns null until the screen and camera resolutions are known.
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    public PlanarYUVLuminanceSource buildFullFrameLuminanceSource(byte[] data, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    public void doTakePicture(ResultCallback resultCallback) {
        try {
            // This method takes no lock, so its checks and the takePicture call can interleave
            // with other threads.
            if (takingPicture) {
                return;
            }
            // The callback is stored before the camera check, so an early return below keeps it
            // until the next picture result or call.
            this.resultCallback = resultCallback;
            if (openCamera == null || !previewing) {
                return;
            }
            // Passes no shutter callback when the ringer is in silent or vibrate mode.
            if (shouldMuteShutter()) {
                openCamera.getCamera().takePicture(null, null, pictureCallback);
            } else {
                openCamera.getCamera().takePicture(shutterCallback, null, pictureCallback);
            }
        } catch (Throwable t) {
            // Any failure to start the capture drops the callback, so it is never called for this
            // attempt.
            this.resultCallback = null;
            t.printStackTrace();
        }
    }

    private Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * 获取当前Camera对象
     */
    public Camera getCamera() {
        Camera camera = null;
        if (openCamera != null) {
            camera = openCamera.getCamera();
        }
        return camera;
    }

    public void startAutoFocus() {
        if (autoFocusManager != null) {
            autoFocusManager.startAutoFocus();
        }
    }

    private boolean shouldMuteShutter() {
        boolean silent = false;

        try {
            // Any error while reading the ringer mode counts as normal, so the shutter callback is
            // passed.
            silent = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
        } catch (Throwable t) {

        }

        return silent;
    }

    void setTakingPicture(boolean takingPicture) {
        this.takingPicture = takingPicture;
    }

    ResultCallback getResultCallback() {
        return resultCallback;
    }

    void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Gives PictureCallbackImpl, in the same package, access to the private rotation helper.
     */
    Bitmap rotateImage(Bitmap bitmap, float degrees) {
        return rotateBitmap(bitmap, degrees);
    }

}
