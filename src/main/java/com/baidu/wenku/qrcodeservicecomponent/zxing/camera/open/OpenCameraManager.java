package com.baidu.wenku.qrcodeservicecomponent.zxing.camera.open;

import android.hardware.Camera;

/**
 * Opens a camera by index; a negative index opens the first back camera, or camera 0 when there
 * is none.
 */
public final class OpenCameraManager {

    private OpenCameraManager() {
    }

    /**
     * Returns null when the device has no camera or the requested index does not exist.
     */
    public static OpenCamera open(int cameraId) {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }

        int index = cameraId;
        if (index < 0) {
            index = 0;
            for (int i = 0; i < numCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    index = i;
                    break;
                }
            }
        } else if (index >= numCameras) {
            return null;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, cameraInfo);
        Camera camera = Camera.open(index);
        if (camera == null) {
            return null;
        }
        CameraFacing facing = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
        return new OpenCamera(index, camera, facing, cameraInfo.orientation);
    }
}
