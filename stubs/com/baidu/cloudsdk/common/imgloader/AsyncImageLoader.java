// Stand-in for the maker's cloud SDK image loader (com.baidu.cloudsdk.common.imgloader): the
// listener a load reports its bitmap to (null when it failed).
package com.baidu.cloudsdk.common.imgloader;

import android.graphics.Bitmap;

public class AsyncImageLoader {
    public interface IAsyncImageLoaderListener {
        void onComplete(Bitmap bitmap);
    }
}
