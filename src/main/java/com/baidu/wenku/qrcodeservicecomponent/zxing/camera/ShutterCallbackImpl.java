package com.baidu.wenku.qrcodeservicecomponent.zxing.camera;

import android.hardware.Camera;

/**
 * Receives the shutter moment for takePicture and does nothing with it; CameraManager passes it
 * only in normal ringer mode.
 */
public class ShutterCallbackImpl implements Camera.ShutterCallback {

    private final CameraManager cameraManager;

    /*package*/
    ShutterCallbackImpl(final CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onShutter() {
    }
}
