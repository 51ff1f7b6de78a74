/*
 * Glide bitmap target that puts a loaded bitmap into a BDReaderImageView and picks its scale type
 * from the bitmap through ImageScaleHelper. Glide calls setResource with the decoded bitmap and
 * onLoadFailed on failure. Both consult the static Titan interceptable first, and a non-null
 * result skips the body.
 */
package com.baidu.wenku.bdreader.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.bdlayout.image.ImageScaleHelper;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class BDReaderRootView$2 extends BitmapImageViewTarget {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderImageView val$bdImageView;
    public BDReaderRootView this$0;

    public BDReaderRootView$2(BDReaderRootView this$0, ImageView imageView, BDReaderImageView bDReaderImageView) {
        // The Glide base constructor must run first, so it runs even when the interceptable then
        // takes over the rest of construction.
        super(imageView);
        Interceptable interceptable = $ic;
        // A hotfix patch may take over construction.
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            initContext.initArgs = initArgs;
            initArgs[0] = this$0;
            initArgs[1] = imageView;
            initArgs[2] = bDReaderImageView;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = this$0;
        // setResource writes the bitmap to this view itself instead of leaving it to the base
        // class.
        this.val$bdImageView = bDReaderImageView;
    }

    @Override
    public void setResource(Bitmap resource) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, resource) == null) {
            // If the root view has no context or Glide delivers null, nothing is set and the view
            // keeps what it showed before.
            if (!(this.this$0.mContext == null || resource == null)) {
                // The scale type depends on the application context and on the bitmap itself, and
                // it is set before the bitmap is shown.
                this.val$bdImageView.setScaleType(ImageScaleHelper.chooseScaleType(this.this$0.mContext.getApplicationContext(), resource));
                this.val$bdImageView.setImageBitmap(resource);
            }
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Interceptable interceptable = $ic;
        // A failed load changes nothing on the view; only the interceptable can react to it.
        if (interceptable == null || interceptable.invokeL(1048576, this, errorDrawable) == null) {
        }
    }
}
