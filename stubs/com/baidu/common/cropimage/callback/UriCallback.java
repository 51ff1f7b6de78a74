// Stand-in for the maker's image-crop library (com.baidu.common.cropimage): told where the crop was saved.
package com.baidu.common.cropimage.callback;

import android.net.Uri;

public interface UriCallback {
    void onUriLoaded(Uri uri);

    void onError();
}
