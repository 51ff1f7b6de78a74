/*
 * Keeps process-wide static bitmaps for page layout: three rotating layout bitmaps created on
 * demand, plus cached, shared, thumbnail and mask bitmaps. getLayoutBitmap allocates lazily and
 * retries after out-of-memory errors, setCachedBitmap swaps the cached bitmap, and releaseBitmaps
 * recycles every held bitmap and clears its field so later calls allocate anew.
 */
package com.baidu.bdreader.layout;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class LayoutBitmapFactory {
    public static Bitmap cachedBitmap;
    public static Bitmap thumbBitmap;
    public static Bitmap sharedBitmap;
    public static Bitmap[] layoutBitmaps = new Bitmap[3];
    public static Bitmap maskBitmap;
    public static Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * Counts consecutive out-of-memory failures across calls and is reset to zero after any
     * successful lookup.
     */
    public static int oomRetryCount = 0;

    public static Bitmap getLayoutBitmap(int page, Context c, int w, int h) {
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Three bitmaps are reused in rotation, picked by page index
        final int index = page % 3;
        try {
            // An existing unrecycled bitmap is returned as is, even if w and h differ from its
            // size.
            if (layoutBitmaps[index] == null || layoutBitmaps[index].isRecycled()) {
                layoutBitmaps[index] = Bitmap.createBitmap(w, h, bitmapConfig);
            }
            oomRetryCount = 0;
        } catch (OutOfMemoryError e) {
            LogUtils2.d("LayoutBitmapFactory", "createBitmaps() OOM!!!");
            // Retry up to twice after asking for a garbage collection
            if (oomRetryCount < 2) {
                System.gc();
                oomRetryCount++;
                // Example: attempts fail with the count at 0 and then 1, and each retries; the
                // third failure sees 2 and returns null, leaving the count at 2, so the next
                // out-of-memory error returns null at once.
                return getLayoutBitmap(page, c, w, h);
            } else {
                return null;
            }
        }
        return layoutBitmaps[index];
    }

    public static void setCachedBitmap(Bitmap bitmap) {
        // The previous bitmap is recycled before the new one replaces it.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        cachedBitmap = bitmap;
    }

    public static void releaseBitmaps() {
        for (int i = 0; i < 3; ++i) {
            if (layoutBitmaps[i] != null && !layoutBitmaps[i].isRecycled()) {
                layoutBitmaps[i].recycle();
                layoutBitmaps[i] = null;
            }
        }

        if (sharedBitmap != null && !sharedBitmap.isRecycled()) {
            sharedBitmap.recycle();
            sharedBitmap = null;
        }

        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }

        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
