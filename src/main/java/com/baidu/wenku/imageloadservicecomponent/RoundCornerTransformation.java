/*
 * Rounds the corners of bitmaps as a Glide BitmapTransformation, and also offers a static helper
 * for callers that have a pool and a bitmap but no instance. The constructor converts its int
 * argument to pixels and stores the result both in the instance and in the static radius.
 * transform() uses the instance value, while the public static toRoundedBitmap uses the static
 * one, so the helper follows whichever instance was built last. Both routes end in the private
 * toRoundedBitmap, which paints the source through a shader into a rounded rectangle.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * BitmapTransformation that redraws the image with rounded corners. Each instance keeps the
 * radius it was constructed with; the static radius holds the most recently constructed value.
 */
public class RoundCornerTransformation extends BitmapTransformation {

    public static Interceptable $ic;
    // Corner radius in pixels, shared by all instances
    public static float radius;
    public transient FieldHolder $fh;
    // Corner radius in pixels used by this instance
    private float cornerRadius;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1625257551,
                    "Lcom/baidu/wenku/imageloadservicecomponent/e;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1625257551, "Lcom/baidu/wenku/imageloadservicecomponent/e;");
                }
            }
        }
    }

    public RoundCornerTransformation(Context context, int sourceDpi) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {context, Integer.valueOf(sourceDpi)};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        // Writing the static field here means that building a second instance with a different
        // argument changes the radius used by the static toRoundedBitmap(pool, bitmap) for every
        // caller. Each instance's transform() still keeps its own value.
        cornerRadius = DeviceInfoUtils.dp2px(context, sourceDpi);
        radius = cornerRadius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLII = interceptable.invokeLLII(1048576, this, pool, toTransform, outWidth, outHeight);
            if (invokeLLII != null) {
                return (Bitmap) invokeLLII.objValue;
            }
        }
        // outWidth and outHeight are not passed on, so the result has the source bitmap's size.
        return RoundCornerTransformation.toRoundedBitmap(pool, toTransform, cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048577, this, messageDigest) != null) {
            return;
        }
        try {
            // The key is the class name plus the radius rounded to the nearest pixel. For example,
            // 12.4 and 11.6 both give
            // "com.baidu.wenku.imageloadservicecomponent.RoundCornerTransformation12" and share
            // cached entries, while 12.6 gives the same name ending in 13.
            messageDigest.update((getClass().getName() + Math.round(cornerRadius)).getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the static radius at call time, so the result depends on the most recently constructed
     * instance. If no instance has been built yet, the radius is 0 and drawRoundRect leaves the
     * corners square.
     */
    public static Bitmap toRoundedBitmap(BitmapPool pool, Bitmap bitmapToTransform) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65538, null, pool, bitmapToTransform);
            if (invokeLL != null) {
                return (Bitmap) invokeLL.objValue;
            }
        }
        return toRoundedBitmap(pool, bitmapToTransform, radius);
    }

    private static Bitmap toRoundedBitmap(BitmapPool pool, Bitmap bitmapToTransform, float cornerRadius) {
        // A null source gives a null result instead of an exception.
        if (bitmapToTransform == null) {
            return null;
        }

        Bitmap bitmap;
        // ARGB_8888 keeps an alpha channel, which the unpainted corner areas outside the rounded
        // rectangle need.
        bitmap = pool.get(bitmapToTransform.getWidth(), bitmapToTransform.getHeight(), Bitmap.Config.ARGB_8888);
        // Falls back to a newly created bitmap of the same size when the pool yields none.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(bitmapToTransform.getWidth(), bitmapToTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // CLAMP would repeat the edge pixels beyond the source's bounds. The rectangle below
        // matches the source exactly, so only the source's own pixels are drawn.
        BitmapShader shader = new BitmapShader(bitmapToTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, bitmapToTransform.getWidth(), bitmapToTransform.getHeight());

        // Only pixels inside the rounded rectangle are painted, and the corners are left
        // unpainted. Anti-aliasing on the paint smooths the curved edges.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return bitmap;
    }

}
