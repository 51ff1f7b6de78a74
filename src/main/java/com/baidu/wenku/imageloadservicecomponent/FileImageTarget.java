/*
 * Glide target that FileLoadTask uses to put a bitmap loaded from a file into an ImageView. It
 * extends ScaledBitmapImageViewTarget, and its setResource replaces the default display step with
 * a plain setImageBitmap call. Every constructor and method first offers the call to the
 * interceptor in $ic when one is installed.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FileImageTarget extends ScaledBitmapImageViewTarget {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Back reference to the task that created this target. It is assigned only on the normal
     * constructor path, not when the interceptor runs the constructor body itself.
     */
    public FileLoadTask owner;

    public FileImageTarget(FileLoadTask owner, ImageView imageView) {
        super(imageView);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            initContext.initArgs = args;
            args[0] = owner;
            args[1] = imageView;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.owner = owner;
    }

    @Override
    public void setResource(Bitmap resource) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result means the call was handled, so the default body is
        // skipped.
        if (interceptable != null && interceptable.invokeL(1048576, this, resource) != null) {
            return;
        }
        // A null view or a null bitmap is ignored, and the view keeps whatever drawable it already
        // shows.
        if (view != null) {
            if (resource != null) {
                view.setImageBitmap(resource);
            }
        }
    }
}
