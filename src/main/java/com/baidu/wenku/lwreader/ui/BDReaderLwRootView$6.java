/*
 * Glide bitmap target that, once loading finishes, shows the bitmap in bdImageView aligned with
 * FIT_START. A null bitmap or a null view is skipped. Unlike the type-4 target it does no cropping
 * and sends no listener callbacks.
 */
package com.baidu.wenku.lwreader.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class BDReaderLwRootView$6 extends BitmapImageViewTarget {
    public final BDReaderLwRootView rootView;
    public final BDReaderImageView bdImageView;

    public BDReaderLwRootView$6(BDReaderLwRootView rootView, ImageView targetIV, BDReaderImageView bdImageView) {
        super(targetIV);
        this.rootView = rootView;
        this.bdImageView = bdImageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The base target handles targetIV before bdImageView is updated.
        super.onResourceReady(resource, transition);
        if (resource != null && bdImageView != null) {
            bdImageView.setScaleType(ImageView.ScaleType.FIT_START);
            bdImageView.setImageBitmap(resource);
        }
    }
}
