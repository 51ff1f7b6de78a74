/*
 * Provides a Glide bitmap target that reports the start and failure of a gallery picture load to
 * the activity's resource listener and, on success, shows the bitmap center-cropped in the wrapped
 * BDReaderImageView. Construction calls interceptInit first, and its result decides both which
 * ImageView reaches the super constructor and whether this constructor's own body runs. Each of
 * the three callbacks checks the static $ic interceptor and runs its local body only when there is
 * no interceptor or it returns null.
 */
package com.baidu.bdreader.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.bdreader.ui.widget.BDReaderImageView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class BDReaderRootView$11 extends BitmapImageViewTarget {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView this$0;
    public BDReaderImageView val$readerImageView;

    public BDReaderRootView$11(BDReaderRootView rootView, ImageView imageView, BDReaderImageView readerImageView) {
        this(rootView, imageView, readerImageView, interceptInit(rootView, imageView, readerImageView));
    }

    private BDReaderRootView$11(BDReaderRootView rootView, ImageView imageView, BDReaderImageView readerImageView,
            InitContext initContext) {
        // The call to super must be the first statement, so the hook result is computed in the
        // delegating constructor's argument list; when a context is present, the ImageView comes
        // from callArgs[0] instead of the imageView argument.
        super(initContext != null ? (ImageView) initContext.callArgs[0] : imageView);
        if (initContext != null) {
            initContext.thisArg = this;
            // Once the interceptor has run the body, this$0 and val$readerImageView stay
            // unassigned.
            $ic.invokeInitBody(65536, initContext);
            return;
        }
        this.this$0 = rootView;
        this.val$readerImageView = readerImageView;
    }

    // Titan hotfix hook: returns the context when a patch takes over the constructor body, else null
    private static InitContext interceptInit(BDReaderRootView rootView, ImageView imageView,
            BDReaderImageView readerImageView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{rootView, imageView, readerImageView};
            interceptable.invokeUnInit(65536, initContext);
            if ((initContext.flag & 1) != 0) {
                return initContext;
            }
        }
        return null;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, placeholder) == null) {
            if (BDReaderActivity.getIResourceListener() != null) {
                // The listener receives the inner ImageView, not this target; when no listener is
                // set, the callback does nothing.
                BDReaderActivity.getIResourceListener().onGalleryPicBefore(this.val$readerImageView.getImageView());
            }
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, errorDrawable) == null) {
            if (BDReaderActivity.getIResourceListener() != null) {
                BDReaderActivity.getIResourceListener().onGalleryPicFail(this.val$readerImageView.getImageView());
            }
        }
    }

    @Override
    public void setResource(Bitmap resource) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, resource) == null) {
            // A null bitmap or a null wrapper leaves the view unchanged. The scale type is set
            // before the bitmap, so the image is laid out center-cropped from its first draw.
            if (resource != null && this.val$readerImageView != null) {
                this.val$readerImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.val$readerImageView.getImageView().setImageBitmap(resource);
            }
        }
    }
}
