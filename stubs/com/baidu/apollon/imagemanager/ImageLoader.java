// Stand-in for the maker's wallet base library image loader (com.baidu.apollon.imagemanager): the
// listener a bitmap load reports to.
package com.baidu.apollon.imagemanager;

import android.graphics.Bitmap;

public class ImageLoader {
    public interface OnGetBitmapListener {
        void onGetBitmap(String url, Object tag, Bitmap bitmap);

        void onError(String error, Object tag);
    }
}
