// Stand-in for the maker's image-crop library (com.baidu.common.cropimage): receives the cropped bitmap.
package com.baidu.common.cropimage.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onError();
}
