package com.baidu.wenku.lwreader.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 阅读页图片加载回调：把图片库的加载过程（开始、完成、失败、取消）转给子类处理。
 * The bitmap is not put into the view here; the subclass decides how it is shown. The target does
 * not know the requested url, so the callbacks get a null imageUri.
 */
public abstract class ImageLoadListener extends BitmapImageViewTarget {

    public ImageLoadListener(Object imageView) {
        super((ImageView) imageView);
    }

    public abstract void onLoadingCancelled(String imageUri, View view);

    protected abstract void onLoadingFailedBase(String imageUri, View view, FailReason failReason);

    protected abstract void onLoadingCompleteBase(String imageUri, View view, ImageLoadedInfo imageLoadedInfo);

    protected abstract void onLoadingStartedBase(String imageUri, View view);

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        onLoadingStartedBase(null, getView());
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        onLoadingFailedBase(null, getView(), new FailReason());
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        onLoadingCancelled(null, getView());
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        onLoadingCompleteBase(null, getView(), new ImageLoadedInfo(resource));
    }
}
