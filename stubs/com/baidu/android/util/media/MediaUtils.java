// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class MediaUtils {
    /** Decodes a Base64 image, or null. */
    public static Bitmap decodeBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
