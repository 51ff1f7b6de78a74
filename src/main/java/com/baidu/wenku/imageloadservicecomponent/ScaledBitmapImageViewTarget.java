/*
 * Glide ImageView target that shrinks any delivered bitmap larger than a fixed byte budget before
 * passing it to the standard bitmap target. The two-constructor chain lets the $ic hook run before
 * the superclass constructor, since Java allows no statements before super().
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ScaledBitmapImageViewTarget extends BitmapImageViewTarget {
    /**
     * Byte budget of 104,857,600 (100 MiB), compared against Bitmap.getByteCount().
     */
    private static final float MEMORY_TARGET_BYTES = 1.048576E8f;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ScaledBitmapImageViewTarget(ImageView view) {
        this(view, interceptInit(view));
    }

    private ScaledBitmapImageViewTarget(ImageView view, InitContext newInitContext) {
        // When the interceptor took over, the view it placed in callArgs goes to super instead of
        // the argument.
        super(newInitContext != null ? (ImageView) newInitContext.callArgs[0] : view);
        if (newInitContext != null) {
            newInitContext.thisArg = this;
            $ic.invokeInitBody(65536, newInitContext);
        }
    }

    // Titan hook run before the super constructor; returns the context only when a patch takes over construction.
    private static InitContext interceptInit(ImageView view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            (newInitContext.initArgs = new Object[1])[0] = view;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                return newInitContext;
            }
        }
        return null;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, bitmap, glideAnimation) == null) {
            // Dividing each side by scale cuts the byte count by scale squared, so results land
            // well under the budget: a 10240x5120 ARGB_8888 bitmap is 209,715,200 bytes, gives
            // scale 2.0, and becomes 5120x2560 at 52,428,800 bytes.
            float scale = bitmap.getByteCount() / MEMORY_TARGET_BYTES;
            if (scale > 1.0f) {
                // Filtered scaling smooths the downsampled pixels, and the scaled copy, not the
                // original, is what reaches the view.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale), true);
                super.onResourceReady(scaled, glideAnimation);
                return;
            }
            super.onResourceReady(bitmap, glideAnimation);
        }
    }
}
