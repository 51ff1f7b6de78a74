package com.baidu.wenku.qrcodeservicecomponent.model;

import android.hardware.Camera;

/**
 * One frame handed to the decode thread: a camera preview frame (data and camera), or a picture
 * file to decode (path, with no data or camera).
 */
public class PreviewFrameBean {
    public byte[] data;
    public Camera camera;
    public String path;

    public PreviewFrameBean(byte[] data, Camera camera, String path) {
        this.data = data;
        this.camera = camera;
        this.path = path;
    }
}
