/*
 * Two Glide bitmap transformations: one paints the bitmap into a rounded rectangle with selectable
 * corners, the other crops a centred square and paints it as a circle. Each draws through a
 * BitmapShader onto a bitmap taken from Glide's pool, or freshly created when the pool returns
 * null, and writes its settings into the disk cache key so differently shaped results are cached
 * apart.
 */
package com.baidu.kc.mvvm.binding.viewadapter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class ImageTransforms {

    public static class RoundedCornersTransformation extends BitmapTransformation {
        /**
         * 圆角半径
         */
        public int mRadius;
        /**
         * Bit mask of rounded corners: 0x1 top left, 0x2 top right, 0x4 bottom left, 0x8 bottom
         * right; the default 0xF rounds all four.
         */
        public int cornerFlags = 0xF;

        public RoundedCornersTransformation(int radius) {
            this.mRadius = radius;
        }

        public void setCornerFlags(int cornerFlags) {

            // A value with none of the four low bits set is ignored and the previous mask kept,
            // e.g. 0 or 0x10 leaves the default; higher bits are stored but only affect the cache
            // key.
            if ((cornerFlags & 0xF) == 0)
                return;
            this.cornerFlags = cornerFlags;
        }

        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform == null) {
                return null;
            }
            // The output keeps the source's size; outWidth and outHeight are not used.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(),
                    Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(),
                        Bitmap.Config.ARGB_8888);
            }

            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            drawRoundRect(canvas, paint, width, height);
            return result;
        }

        private void drawRoundRect(Canvas canvas, Paint paint, float width, float height) {
            RectF rect = new RectF(0, 0, width, height);
            Path path = new Path();

            // Path.addRoundRect reads radii as x/y pairs clockwise from top left, so each corner
            // fills two slots; with mask 0x3 only the top pair is rounded.
            float[] r = new float[8];
            r[0] = (cornerFlags & 0x1) == 0 ? 0 : mRadius;//top left
            r[1] = (cornerFlags & 0x1) == 0 ? 0 : mRadius;
            r[2] = (cornerFlags & 0x2) == 0 ? 0 : mRadius;//top right
            r[3] = (cornerFlags & 0x2) == 0 ? 0 : mRadius;
            r[4] = (cornerFlags & 0x8) == 0 ? 0 : mRadius;//bottom right
            r[5] = (cornerFlags & 0x8) == 0 ? 0 : mRadius;
            r[6] = (cornerFlags & 0x4) == 0 ? 0 : mRadius;//bottom left
            r[7] = (cornerFlags & 0x4) == 0 ? 0 : mRadius;

            path.addRoundRect(rect, r, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Radius and mask are part of the key, so the same image with different corners is
            // cached separately.
            messageDigest.update((getClass().getName() + "_" + mRadius + "_" + cornerFlags)
                    .getBytes(Charset.forName("UTF-8")));
        }
    }

    public static class CircleCropTransformation implements Transformation<Bitmap> {

        public BitmapPool bitmapPool;

        public CircleCropTransformation(Context context) {
            this(Glide.get(context).getBitmapPool());
        }

        public CircleCropTransformation(BitmapPool pool) {
            bitmapPool = pool;
        }

        @Override
        public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap source = resource.get();

            // Crops to the shorter side, centred: a 400x300 source gives size 300 and offsets 50
            // and 0, so the shader is shifted left by 50 to show the middle 300 columns.
            int size = Math.min(source.getWidth(), source.getHeight());
            int width = (source.getWidth() - size) / 2;
            int height = (source.getHeight() - size) / 2;

            Bitmap bmp = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
            if (bmp == null) {
                bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            // A square source needs no shift, so no matrix is set.
            if (width != 0 || height != 0) {
                Matrix mMatrix = new Matrix();
                mMatrix.setTranslate(-width, -height);
                shader.setLocalMatrix(mMatrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The bitmap is returned to bitmapPool when the resource is recycled.
            return BitmapResource.obtain(bmp, bitmapPool);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Only the class name goes into the key, as this transformation has no settings.
            messageDigest.update(getClass().getName().getBytes(Charset.forName("UTF-8")));
        }
    }
}
