/*
 * Receives the outcome of a Fresco decoded-image fetch and reports it to the SDK's ImageCallback.
 * A finished, unrecycled bitmap is copied and passed to onLoaded, while a non-bitmap image, a
 * recycled bitmap or a pipeline failure goes to onError.
 */
package com.baidu.taskcomponent.taskhand;

import android.graphics.Bitmap;

import com.baidu.bdtask.framework.image.ImageCallback;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

class ImageLoadCallback extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    private final FrescoImageLoader imageLoader;

    private final ImageCallback callback;

    ImageLoadCallback(FrescoImageLoader imageLoader, ImageCallback callback) {
        this.imageLoader = imageLoader;
        this.callback = callback;
    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Progressive fetches also report intermediate results here; only the final one is
        // handled.
        if (!dataSource.isFinished()) {
            return;
        }
        CloseableReference<CloseableImage> closeableReference = null;
        try {
            closeableReference = dataSource.getResult();
            // A finished source with a null result returns without notifying the callback.
            if (closeableReference == null) {
                return;
            }
            CloseableImage image = closeableReference.get();
            if (image instanceof com.facebook.imagepipeline.image.CloseableBitmap) {
                com.facebook.imagepipeline.image.CloseableBitmap bitmapImage =
                    (com.facebook.imagepipeline.image.CloseableBitmap)image;
                Bitmap bitmap = bitmapImage.getUnderlyingBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The pipeline owns the underlying bitmap and can reuse or recycle it once the
                    // reference is closed in finally, so the caller gets a mutable copy that is
                    // independent of that reference.
                    Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                    callback.onLoaded(copy);
                } else {
                    callback.onError();
                }
            } else {
                callback.onError();
            }
        } finally {
            // closeSafely accepts null, which covers the early return before a reference was
            // obtained.
            CloseableReference.closeSafely(closeableReference);
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        callback.onError();
    }
}
