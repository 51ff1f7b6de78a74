/*
 * Handles the JPEG result of CameraManager.doTakePicture. It decodes the bytes, stops the preview,
 * rotates the bitmap by the configured degree and saves it. Then it gives the saved path to the
 * callback stored on the manager and restarts the preview. Any failure restarts the preview and
 * reports null, and in every case the busy flag and the callback are cleared afterwards.
 */
package com.baidu.wenku.qrcodeservicecomponent.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

public class PictureCallbackImpl implements Camera.PictureCallback {

    private final CameraManager cameraManager;

    /*package*/

    PictureCallbackImpl(final CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onPictureTaken(final byte[] data, final Camera camera) {
        try {
            // The busy flag is raised only here, so it blocks new captures only while this
            // callback runs.
            cameraManager.setTakingPicture(true);

            Bitmap srcBitmap = null;
            if (data != null) {
                srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Preview is stopped only when bytes arrived.
                cameraManager.stopPreview();
            }
            if (srcBitmap != null) {
                Bitmap rotatedBitmap = cameraManager.rotateImage(srcBitmap,
                        cameraManager.getConfigManager().getDegree());

                // createBitmap may hand back the source itself when no rotation is needed
                if (rotatedBitmap != srcBitmap && !srcBitmap.isRecycled()) {
                    srcBitmap.recycle();
                }
                final String path = FileUtils2.saveBitmap(rotatedBitmap);
                // An empty path leaves the callback uncalled, and the finally block then drops it.
                if(!TextUtils.isEmpty(path) && cameraManager.getResultCallback() != null) {
                    cameraManager.getResultCallback().onResult(path);
                }
            }
            // With null data stopPreview did not run, the previewing flag is still set, and this
            // call does nothing.
            cameraManager.startPreview();
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                cameraManager.startPreview();
            } catch (Throwable t1) {
                t1.printStackTrace();
            }
            // An empty result tells the caller that no picture was saved.
            if (cameraManager.getResultCallback() != null) {
                cameraManager.getResultCallback().onResult(null);
            }
        } finally {
            cameraManager.setTakingPicture(false);
            cameraManager.setResultCallback(null);
        }
    }

}
