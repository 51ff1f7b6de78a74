/*
 * Glide bitmap target that shows a loaded bitmap in a BDReaderImageView captured at construction,
 * choosing its scale type with ImageScaleHelper from the bitmap. The ImageView given to the
 * superclass and the captured reader view are separate arguments, and setResource writes only to
 * the captured one. onLoadFailed leaves the view unchanged once the Interceptable check has
 * passed.
 */
package com.baidu.wenku.lwreader.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.bdlayout.image.ImageScaleHelper;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class BDReaderLwRootView$2 extends BitmapImageViewTarget {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final /* synthetic */ BDReaderImageView val$readerImageView;
    public final /* synthetic */ BDReaderLwRootView this$0;

    public BDReaderLwRootView$2(BDReaderLwRootView bDReaderLwRootView, ImageView imageView, BDReaderImageView bDReaderImageView) {
        super(imageView);
        this.this$0 = bDReaderLwRootView;
        this.val$readerImageView = bDReaderImageView;
    }

    @Override // com.bumptech.glide.request.target.BitmapImageViewTarget, com.bumptech.glide.request.target.ImageViewTarget
    public void setResource(Bitmap resource) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, resource) == null) {
            // A null bitmap, or a root view without a context, leaves the image view untouched;
            // the context check also covers the getApplicationContext call used for the scale
            // choice.
            if (!(this.this$0.mContext == null || resource == null)) {
                this.val$readerImageView.setScaleType(ImageScaleHelper.chooseScaleType(this.this$0.mContext.getApplicationContext(), resource));
                this.val$readerImageView.setImageBitmap(resource);
            }
        }
    }

    @Override // com.bumptech.glide.request.target.BaseTarget, com.bumptech.glide.request.target.Target
    public void onLoadFailed(Drawable errorDrawable) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, errorDrawable) == null) {
        }
    }
}
