/*
 * Adapts the task SDK's image-loading interface to Fresco. Each load builds a request for the URL,
 * fetches a decoded image and subscribes an ImageLoadCallback, which reports to the SDK's
 * callback.
 */
package com.baidu.taskcomponent.taskhand;

import android.net.Uri;

import com.baidu.bdtask.framework.image.ImageCallback;
import com.baidu.bdtask.framework.image.ImageLoader2;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

class FrescoImageLoader implements ImageLoader2 {

    private final TaskHandManager taskHandManager;

    FrescoImageLoader(TaskHandManager taskHandManager) {
        this.taskHandManager = taskHandManager;
    }

    @Override
    public void load(String url, final ImageCallback callback) {
        // Progressive rendering can deliver intermediate results; ImageLoadCallback ignores those
        // until the source is finished.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // CallerThreadExecutor runs the subscriber on whichever thread delivers the result, so the
        // SDK callback may fire off the main thread.
        dataSource.subscribe(new ImageLoadCallback(FrescoImageLoader.this, callback), com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }
}
