/*
 * Glide bitmap target that shows a loaded bitmap in the given BDReaderImageView, pinned to the
 * top-left by FIT_START, with no cropping or aspect check.
 */
package com.baidu.wenku.bdreader.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class BDReaderRootView$6 extends BitmapImageViewTarget {
    public final BDReaderRootView this$0;
    public final BDReaderImageView val$targetView;

    public BDReaderRootView$6(BDReaderRootView this$0, ImageView view, BDReaderImageView bDReaderImageView) {
        super(view);
        this.this$0 = this$0;
        this.val$targetView = bDReaderImageView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        super.onResourceReady(bitmap, transition);
        // A null bitmap or a null view leaves the view as the superclass call left it.
        if (bitmap != null && this.val$targetView != null) {
            this.val$targetView.setScaleType(ImageView.ScaleType.FIT_START);
            this.val$targetView.setImageBitmap(bitmap);
        }
    }
}
