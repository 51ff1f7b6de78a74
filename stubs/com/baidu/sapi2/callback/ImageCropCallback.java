// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.callback;

import android.content.Context;
import android.net.Uri;

public interface ImageCropCallback {
    void onImageCrop(Context context, Uri uri, int width, int height, ImageCropResult result);

    interface ImageCropResult {
        void onImageResult(String imageBase64);
    }
}
