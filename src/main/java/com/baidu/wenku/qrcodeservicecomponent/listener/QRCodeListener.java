package com.baidu.wenku.qrcodeservicecomponent.listener;

import android.graphics.Bitmap;

/**
 * Told the text of each QR code that CaptureActivity decodes, with the frame it was found in.
 */
public interface QRCodeListener {
    void onQRCodeTextReturn(CharSequence result, Bitmap barcode);
}
