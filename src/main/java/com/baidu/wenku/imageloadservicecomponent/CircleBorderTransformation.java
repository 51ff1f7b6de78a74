/*
 * Crops a Glide bitmap to a centred square and paints it as an anti-aliased circle, with an
 * optional stroked ring in a fixed colour. The three-argument constructor builds the border paint
 * that both createCircularBitmap and updateDiskCacheKey read. The one-argument constructor leaves
 * borderWidth at 0 and mBorderPaint null, so no ring is drawn and the cache key records "none".
 * Each constructor and method first offers the call to the static Interceptable $ic, and skips its
 * own body when that returns a result or takes over construction.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class CircleBorderTransformation extends BitmapTransformation {
    /**
     * When null, every member below runs its own body directly.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Held in pixels, not in the dp value passed in; it stays 0 when the one-argument constructor
     * is used.
     */
    public float borderWidth;
    public Paint mBorderPaint;

    public CircleBorderTransformation(Context context) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            (newInitContext.initArgs = new Object[1])[0] = context;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public CircleBorderTransformation(Context context, float borderWidth, int borderColor) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            newInitContext.initArgs = objArr;
            objArr[0] = context;
            objArr[1] = borderWidth;
            objArr[2] = borderColor;
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            // With bit 1 set the interceptor supplies the body, so the fields below keep their
            // defaults of 0 and null.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        // Converts dp to pixels with the system density, e.g. 2dp on a 3.0-density screen gives a
        // 6px stroke.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
        this.mBorderPaint = new Paint();
        this.mBorderPaint.setDither(true);
        this.mBorderPaint.setAntiAlias(true);
        this.mBorderPaint.setColor(borderColor);
        // STROKE paints only the ring, and the stroke is centred on the circle's path, which the
        // border radius in createCircularBitmap allows for.
        this.mBorderPaint.setStyle(Paint.Style.STROKE);
        this.mBorderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        InterceptResult invokeLLII;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLII = interceptable.invokeLLII(1048576, this, pool, toTransform, outWidth, outHeight)) != null) {
            return (Bitmap) invokeLLII.objValue;
        }
        // outWidth and outHeight are not read; the output size follows only from the source and
        // the border width.
        return createCircularBitmap(pool, toTransform);
    }

    private Bitmap createCircularBitmap(BitmapPool pool, Bitmap source) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65538, this, pool, source)) != null) {
            return (Bitmap) invokeLL.objValue;
        }
        // A null source passes straight through as null.
        if (source == null) {
            return null;
        }
        // The square is the shorter side minus half the border, truncated: a 200x100 source with a
        // 4px border gives (int)(100 - 2) = 98. The shorter side must exceed half the border, or
        // the size is not positive and Bitmap.createBitmap throws.
        int diameter = (int) (Math.min(source.getWidth(), source.getHeight()) - (this.borderWidth / 2.0f));
        // Centres the crop: for the example above, x = (200 - 98) / 2 = 51 and y = (100 - 98) / 2
        // = 1.
        int x = (source.getWidth() - diameter) / 2;
        int y = (source.getHeight() - diameter) / 2;
        Bitmap cropped = Bitmap.createBitmap(source, x, y, diameter, diameter);
        // Reuses a same-size ARGB_8888 bitmap from Glide's pool, and creates a new one only if the
        // pool returns null.
        Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP is enough because the cropped bitmap is exactly the canvas size, so the circle
        // never samples beyond its edges.
        BitmapShader shader = new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float radius = diameter / 2.0f;
        canvas.drawCircle(radius, radius, radius, paint);
        Paint borderPaint = this.mBorderPaint;
        if (borderPaint != null) {
            // The radius is pulled in by half the stroke so the whole ring stays inside the
            // bitmap: with radius 49 and a 4px stroke it is drawn at 47 and covers 45 to 49.
            canvas.drawCircle(radius, radius, radius - (this.borderWidth / 2.0f), borderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, messageDigest) == null) {
            // Because borderWidth is already in pixels, the same dp width yields different keys on
            // screens of different density.
            try {
                // The disk cache key is built from the class name, the border width and the border colour.
                messageDigest.update((getClass().getName() + "|" + this.borderWidth + "|" + (this.mBorderPaint != null ? String.valueOf(this.mBorderPaint.getColor()) : "none")).getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run;
                // if it did, no key bytes would be added.
                e.printStackTrace();
            }
        }
    }
}
