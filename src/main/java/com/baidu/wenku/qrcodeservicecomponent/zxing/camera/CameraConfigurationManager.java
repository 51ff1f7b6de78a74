package com.baidu.wenku.qrcodeservicecomponent.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.baidu.wenku.qrcodeservicecomponent.zxing.camera.open.CameraFacing;
import com.baidu.wenku.qrcodeservicecomponent.zxing.camera.open.OpenCamera;

import java.util.List;

/**
 * Reads the screen size and display rotation, picks the preview size and works out how far the
 * camera image is turned against the screen (getDegree).
 */
public final class CameraConfigurationManager {
    private final Context context;
    private int displayRotation;
    private int degree;
    private Point screenResolution;
    private Point cameraResolution;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * The camera resolution is landscape (width is the long side), as preview frames are.
     */
    public void initFromCamera(OpenCamera camera) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                displayRotation = 90;
                break;
            case Surface.ROTATION_180:
                displayRotation = 180;
                break;
            case Surface.ROTATION_270:
                displayRotation = 270;
                break;
            default:
                displayRotation = 0;
                break;
        }

        int cameraRotation = camera.getOrientation();
        if (camera.getFacing() == CameraFacing.FRONT) {
            cameraRotation = (360 - cameraRotation) % 360;
        }
        degree = (360 + cameraRotation - displayRotation) % 360;

        Point theScreenResolution = new Point();
        display.getSize(theScreenResolution);
        screenResolution = theScreenResolution;

        Camera.Parameters parameters = camera.getCamera().getParameters();
        int longSide = Math.max(screenResolution.x, screenResolution.y);
        int shortSide = Math.min(screenResolution.x, screenResolution.y);
        Camera.Size bestSize = findBestPreviewSize(parameters.getSupportedPreviewSizes(), longSide, shortSide);
        if (bestSize == null) {
            bestSize = parameters.getPreviewSize();
        }
        cameraResolution = new Point(bestSize.width, bestSize.height);
    }

    /**
     * Sets the chosen preview size and the display orientation. Outside safe mode a focus mode
     * that keeps refocusing is chosen too.
     */
    public void setDesiredCameraParameters(OpenCamera camera, boolean safeMode) {
        Camera theCamera = camera.getCamera();
        Camera.Parameters parameters = theCamera.getParameters();
        if (!safeMode) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            }
        }
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        theCamera.setParameters(parameters);
        theCamera.setDisplayOrientation(degree);

        // The driver may keep another size; the frames arrive in the size it reports.
        Camera.Size afterSize = theCamera.getParameters().getPreviewSize();
        if (afterSize != null && cameraResolution != null
                && (afterSize.width != cameraResolution.x || afterSize.height != cameraResolution.y)) {
            cameraResolution = new Point(afterSize.width, afterSize.height);
        }
    }

    /**
     * The size whose aspect ratio is nearest the screen's, the larger one on a tie. Preview sizes
     * are landscape, so their width is set against the screen's long side. Null for no sizes.
     */
    public Camera.Size findBestPreviewSize(List<Camera.Size> sizes, int screenLongSide, int screenShortSide) {
        if (sizes == null || sizes.isEmpty() || screenShortSide <= 0) {
            return null;
        }
        double screenRatio = (double) screenLongSide / screenShortSide;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (shortSide == 0) {
                continue;
            }
            double diff = Math.abs((double) longSide / shortSide - screenRatio);
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public Point getScreenResolution() {
        return screenResolution;
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public int getDisplayRotation() {
        return displayRotation;
    }

    public int getDegree() {
        return degree;
    }
}
