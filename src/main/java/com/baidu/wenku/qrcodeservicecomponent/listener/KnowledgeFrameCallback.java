/*
 * Callback that receives a camera preview frame as a YuvImage with its size and an int.
 */
package com.baidu.wenku.qrcodeservicecomponent.listener;

import android.graphics.YuvImage;
import android.hardware.Camera;

public interface KnowledgeFrameCallback {
    void drawKnowlage(YuvImage yuvImage, Camera.Size size, int i);
}
