/*
 * Provides a Glide bitmap target that puts a loaded bitmap into a BDReaderImageView, using a scale
 * type chosen by ImageScaleHelper from the application context and the bitmap. Load failures are
 * ignored. Construction calls interceptInit first, and its result picks the ImageView given to
 * super and decides whether the constructor body runs. Both callbacks consult the static $ic
 * interceptor before running their own body.
 */
package com.baidu.bdreader.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.bdlayout.image.ImageScaleHelper;
import com.baidu.bdreader.ui.widget.BDReaderImageView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class BDReaderRootView$6 extends BitmapImageViewTarget {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView this$0;
    public BDReaderImageView val$readerImageView;

    public BDReaderRootView$6(BDReaderRootView rootView, ImageView imageView, BDReaderImageView readerImageView) {
        this(rootView, imageView, readerImageView, interceptInit(rootView, imageView, readerImageView));
    }

    private BDReaderRootView$6(BDReaderRootView rootView, ImageView imageView, BDReaderImageView readerImageView,
            InitContext initContext) {
        // The call to super has to come first, so the hook result is computed as an argument of
        // the delegating constructor; with a context, the ImageView is taken from callArgs[0].
        super(initContext != null ? (ImageView) initContext.callArgs[0] : imageView);
        if (initContext != null) {
            initContext.thisArg = this;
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
    public void onLoadFailed(Drawable errorDrawable) {
        Interceptable interceptable = $ic;
        // A failed load is not reported anywhere; the body only returns, so the view keeps
        // whatever it showed before.
        if (interceptable == null || interceptable.invokeL(1048576, this, errorDrawable) == null) {
            return;
        }
    }

    @Override
    public void setResource(Bitmap resource) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, resource) == null) {
            // A non-null reader context, bitmap and wrapper are all required, and if any is null
            // nothing changes. The scale type is set before the bitmap, so the first draw already
            // uses it.
            if (!(BDReaderRootView.getReaderContext(this.this$0) == null || resource == null || this.val$readerImageView == null)) {
                this.val$readerImageView.getImageView().setScaleType(ImageScaleHelper.chooseScaleType(BDReaderRootView.getReaderContext(this.this$0).getApplicationContext(), resource));
                this.val$readerImageView.getImageView().setImageBitmap(resource);
            }
        }
    }
}
