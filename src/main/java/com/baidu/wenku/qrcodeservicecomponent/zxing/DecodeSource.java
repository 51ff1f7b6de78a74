package com.baidu.wenku.qrcodeservicecomponent.zxing;

/**
 * Where the image being decoded came from: a camera preview frame or a picture file.
 */
public enum DecodeSource {
    PREVIEW_FRAME,
    PICTURE_FILE
}
