/*
 * Static bitmap helpers. They load images from disk, with downsampling when the pixel count is
 * large, and they scale, rotate and size-limit bitmaps. They can also fit a bitmap to a target box
 * and bring it to a target aspect ratio, and cut out a horizontal band. fitAndPad and fitAndCrop
 * chain computeScale, a uniform matrix scale, and then padToSize or cropToSize, and they may
 * recycle their input. The only static field, and the only state the methods share, is the
 * Interceptable $ic, which every method checks first; a non-null result from it replaces that
 * method's own work.
 */
package com.baidu.wenku.newscanmodule.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtils {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Assumes a non-null bitmap whose width and height are not zero. Filtering is on (last
     * argument true), so scaled pixels are smoothed. A new bitmap is returned and the input is not
     * recycled.
     */
    public static Bitmap scaleBitmap(double targetWidth, double targetHeight, Bitmap bitmap) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65536, null, new Object[]{Double.valueOf(targetWidth), Double.valueOf(targetHeight), bitmap});
            if (invokeCommon != null) {
                return (Bitmap) invokeCommon.objValue;
            }
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scales to exactly targetWidth x targetHeight regardless of aspect ratio. Each axis uses
        // target/source, so 2000x1000 to 1000x500 gives 0.5 on both.
        matrix.postScale(((float) targetWidth) / width, ((float) targetHeight) / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Rotates about the origin. createBitmap sizes the result to the bounding box of the rotated
     * image, so 90 or 270 degrees swaps the sides: a 400x300 input becomes 300x400. Filtering is
     * off and the input is not recycled.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLF = interceptable.invokeLF(65540, null, bitmap, degrees);
            if (invokeLF != null) {
                return (Bitmap) invokeLF.objValue;
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * i is the largest allowed length in pixels for the longer side. d is the target encoded size
     * in kilobytes, compared as d * 1024 bytes.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int i, double d) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65537, null, new Object[]{bitmap, Integer.valueOf(i), Double.valueOf(d)});
            if (invokeCommon != null) {
                return (Bitmap) invokeCommon.objValue;
            }
        }
        // Scale the longer side down to at most i
        try {
            // Landscape case: the width becomes i and the height keeps the ratio through integer
            // division, so 3000x2000 with i=1000 gives 1000x666. Square and portrait images fall
            // to the next branch, where the height becomes i instead.
            if (bitmap.getHeight() < bitmap.getWidth() && bitmap.getWidth() > i) {
                bitmap = scaleBitmap(i, (bitmap.getHeight() * i) / bitmap.getWidth(), bitmap);
            } else if (bitmap.getHeight() >= bitmap.getWidth() && bitmap.getHeight() > i) {
                bitmap = scaleBitmap((bitmap.getWidth() * i) / bitmap.getHeight(), i, bitmap);
            }
        } catch (Throwable unused) {
        }
        // If scaling threw, the error is ignored and the unscaled bitmap goes on to the size
        // checks below.
        try {
            // For example, d=200 allows at most 204800 bytes of JPEG output.
            double d2 = d * 1024.0d;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int i2 = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            LogUtils2.d(":压缩前：" + byteArrayOutputStream.toByteArray().length + "：目标尺寸:" + d2);
            // Re-encodes at quality 100, 95, 90 and so on. It stops once the output fits within
            // d2, or after the pass at quality 15, which drops i2 to 10. The first pass repeats
            // the quality-100 encode made just above.
            while (byteArrayOutputStream.toByteArray().length > d2 && i2 != 10) {
                // reset() empties the stream, so each length check measures only the most recent
                // encode.
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, i2, byteArrayOutputStream);
                i2 -= 5;
                LogUtils2.d("options:" + i2 + ":压缩中：" + byteArrayOutputStream.toByteArray().length + ":bitmap:" + bitmap.getByteCount());
            }
        } catch (Throwable unused2) {
        }
        // Returns the scaled bitmap, or the input when no scaling was needed or scaling threw.
        return bitmap;
    }

    /**
     * Returns null for a null input. One factor from computeScale scales both axes, which keeps
     * the aspect ratio. padToSize then adds black bars to reach the dstWidth:dstHeight ratio. If
     * padding throws, the error is printed and the scaled, unpadded bitmap is returned. The input
     * is recycled afterwards, so callers must not draw it again.
     */
    public static Bitmap fitAndPad(Bitmap bitmap, int dstWidth, int dstHeight) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLII = interceptable.invokeLII(65541, null, bitmap, dstWidth, dstHeight);
            if (invokeLII != null) {
                return (Bitmap) invokeLII.objValue;
            }
        }
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float computeScale = computeScale(width, height, dstWidth, dstHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(computeScale, computeScale);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        try {
            createBitmap = padToSize(createBitmap, dstWidth, dstHeight);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    /**
     * Scales exactly as fitAndPad does, then passes the result to cropToSize. A failure there is
     * printed and the scaled bitmap is kept.
     */
    public static Bitmap fitAndCrop(Bitmap bitmap, int dstWidth, int dstHeight) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLII = interceptable.invokeLII(65543, null, bitmap, dstWidth, dstHeight);
            if (invokeLII != null) {
                return (Bitmap) invokeLII.objValue;
            }
        }
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float computeScale = computeScale(width, height, dstWidth, dstHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(computeScale, computeScale);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        try {
            createBitmap = cropToSize(createBitmap, dstWidth, dstHeight);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The input is recycled here as well, unless it is itself the result (an immutable input
        // that needed no scaling or cropping); callers must not reuse it.
        if (createBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    // Pads the bitmap with black bars so that it matches the i:i2 aspect ratio
    public static Bitmap padToSize(Bitmap bitmap, int i, int i2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLII = interceptable.invokeLII(65542, null, bitmap, i, i2);
            if (invokeLII != null) {
                return (Bitmap) invokeLII.objValue;
            }
        }
        // The result matches the i:i2 ratio, not the size i x i2. Padding only adds pixels: the
        // wider case keeps the input width and the taller case keeps the input height.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // d is the source width/height ratio and d5 is the target ratio i/i2. Comparing them
        // decides whether the bars go above and below or at the sides.
        double d = ((width * 1.0d) / height) * 1.0d;
        double d2 = i;
        double d3 = d2 * 1.0d;
        double d4 = i2;
        double d5 = (d3 / d4) * 1.0d;
        // Source wider than the target: the canvas keeps the width and gets the height i2 * width
        // / i, with half the extra height as a bar at top and at bottom. For 1000x500 at ratio
        // 800:600, the canvas is 1000x750, the extra 250 rows give 125-row bars, and the image is
        // drawn at y=125.
        if (d > d5) {
            // This full-area copy can be the input object itself when the input is immutable. That
            // is why the copy is compared with bitmap before it is recycled below.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, (Matrix) null, false);
            Bitmap createBitmap2 = Bitmap.createBitmap(width, (int) (((i2 * 1.0d) * width) / i), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(createBitmap2);
            int i3 = (int) ((((width * i2) * 1.0d) / i) - height);
            int i4 = i3 / 2;
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#000000"));
            float f = i4;
            canvas.drawRect(0.0f, 0.0f, width, f, paint);
            canvas.drawBitmap(createBitmap, 0.0f, f, (Paint) null);
            paint.setColor(Color.parseColor("#000000"));
            float f2 = height + f;
            canvas.drawRect(0.0f, f2, width, f2 + f, paint);
            if (createBitmap != null && createBitmap != bitmap && !createBitmap.isRecycled()) {
                createBitmap.recycle();
            }
            return createBitmap2;
        } else if (d < d5) {
            Bitmap createBitmap3 = Bitmap.createBitmap(bitmap, 0, 0, width, height, (Matrix) null, false);
            Bitmap createBitmap4 = Bitmap.createBitmap((int) ((d2 * 1.0d * height) / d4), height, Bitmap.Config.RGB_565);
            Canvas canvas2 = new Canvas(createBitmap4);
            int i5 = (int) ((((i * height) * 1.0d) / i2) - width);
            int i6 = i5 / 2;
            Paint paint2 = new Paint();
            paint2.setColor(Color.parseColor("#000000"));
            float f3 = i6;
            canvas2.drawRect(0.0f, 0.0f, f3, height, paint2);
            canvas2.drawBitmap(createBitmap3, f3, 0.0f, (Paint) null);
            paint2.setColor(Color.parseColor("#000000"));
            float f4 = width + i6;
            canvas2.drawRect(f4, 0.0f, f4 + i6, height, paint2);
            if (createBitmap3 != null && createBitmap3 != bitmap && !createBitmap3.isRecycled()) {
                createBitmap3.recycle();
            }
            return createBitmap4;
        } else {
            // Equal ratios: the pixels are redrawn unchanged into a new bitmap. Every branch
            // therefore returns a new RGB_565 bitmap, which has no alpha channel, and padToSize
            // never recycles its input.
            Bitmap createBitmap5 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            new Canvas(createBitmap5).drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
            return createBitmap5;
        }
    }

    /**
     * Compares the source ratio with i:i2 the same way padToSize does. When the ratios differ,
     * both branches return a full-area copy at the source size. That copy can be the same object
     * as an immutable input, which is the case fitAndCrop checks before recycling.
     */
    public static Bitmap cropToSize(Bitmap bitmap, int i, int i2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLII = interceptable.invokeLII(65544, null, bitmap, i, i2);
            if (invokeLII != null) {
                return (Bitmap) invokeLII.objValue;
            }
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double d = ((width * 1.0d) / height) * 1.0d;
        double d2 = i;
        double d3 = d2 * 1.0d;
        double d4 = i2;
        if (d > (d3 / d4) * 1.0d) {
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, (Matrix) null, false);
        }
        if (d < (d3 / d4) * 1.0d) {
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, (Matrix) null, false);
        }
        // Equal ratios: the pixels are redrawn into a new RGB_565 bitmap of the same size.
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        new Canvas(createBitmap).drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        return createBitmap;
    }

    /**
     * Both ratios above 1 takes the
     * smaller, so an upscaled image fits inside. Both below 1 takes the larger, so the result can
     * exceed the target on one side: 2000x1000 into 1000x800 gives 0.8 and 1600x800. Mixed cases
     * return the height ratio unless the width ratio is 1.
     */
    public static float computeScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        InterceptResult invokeIIII;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeIIII = interceptable.invokeIIII(65545, null, srcWidth, srcHeight, dstWidth, dstHeight)) != null) {
            return invokeIIII.floatValue;
        }
        // The ratios are computed in double and narrowed to float. A zero source side gives an
        // infinite ratio, and a zero target side gives 0.
        float widthRatio = (float) ((dstWidth * 1.0d) / srcWidth);
        float heightRatio = (float) ((dstHeight * 1.0d) / srcHeight);
        if (widthRatio > 1.0f && heightRatio > 1.0f) {
            return Math.min(widthRatio, heightRatio);
        }
        if (widthRatio < 1.0f && heightRatio < 1.0f) {
            return Math.max(widthRatio, heightRatio);
        }
        // Example: 1000x500 into 1000x800 gives widthRatio 1 and heightRatio 1.6. Neither earlier
        // test matches, so 1 is returned and the size stays the same. 1000x500 into 2000x400 gives
        // 2 and 0.8, and 0.8 is returned.
        return Math.abs(widthRatio - 1.0f) < 1.0E-9d ? widthRatio : heightRatio;
    }

    /**
     * Example: top 100.9 and bandHeight 50.5 keep rows 100 through 149 at full width.
     */
    public static Bitmap cropRange(Bitmap bitmap, float top, float bandHeight) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65539, null, new Object[]{bitmap, Float.valueOf(top), Float.valueOf(bandHeight)});
            if (invokeCommon != null) {
                return (Bitmap) invokeCommon.objValue;
            }
        }
        // Both are truncated to int. The band spans the full
        // width and must lie inside the bitmap, or createBitmap throws.
        return Bitmap.createBitmap(bitmap, 0, (int) top, bitmap.getWidth(), (int) bandHeight, (Matrix) null, false);
    }

    /**
     * Requests the whole area with no matrix. For an immutable source, createBitmap may hand back
     * the same object, so recycling one of the two can invalidate the other.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65546, null, bitmap)) != null) {
            return (Bitmap) invokeL.objValue;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), (Matrix) null, false);
    }

    /**
     * Returns null when the file is missing or any exception is thrown, which includes a null path
     * failing in the File constructor. BitmapFactory.decodeFile also gives null for a file it
     * cannot decode.
     */
    public static Bitmap loadBitmap(String path) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65547, null, path)) != null) {
            return (Bitmap) invokeL.objValue;
        }
        try {
            if (new File(path).exists()) {
                return BitmapFactory.decodeFile(path);
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    // Decodes with a power-of-two sample size when the pixel count exceeds i * 1024
    public static Bitmap loadBitmapWithLimit(String str, int i) {
        InterceptResult invokeLI;
        Bitmap bitmap;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(65538, null, str, i)) != null) {
            return (Bitmap) invokeLI.objValue;
        }
        // Stays null when the file is missing or anything in the try block throws, including a
        // null path.
        Bitmap bitmap2 = null;
        try {
            if (new File(str).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first decode only fills outWidth and outHeight; it allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(str, options);
                int i2 = options.outWidth * options.outHeight;
                int i3 = i * 1024;
                // inSampleSize divides each side, so the pixel count falls by its square. Taking
                // the square root of the ratio gives the factor needed per side.
                if (i2 > i3) {
                    // For example, 4000x3000 with i=2048 gives 12000000/2097152, whose square root
                    // rounds up to 3 before nextPowerOfTwo.
                    int ceil = (int) Math.ceil(Math.sqrt((i2 * 1.0d) / (i3 * 1.0d)));
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = ApkFileUtils.nextPowerOfTwo(ceil);
                    bitmap = BitmapFactory.decodeFile(str, options2);
                } else {
                    // At or under the limit, the file is decoded at full size.
                    bitmap = BitmapFactory.decodeFile(str);
                }
                bitmap2 = bitmap;
            }
        } catch (Exception unused) {
        }
        return bitmap2;
    }

    // Decodes with a power-of-two sample size when the pixel count exceeds 2097152
    public static Bitmap loadBitmapLimited(String str) {
        InterceptResult invokeL;
        Bitmap bitmap;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65548, null, str)) != null) {
            return (Bitmap) invokeL.objValue;
        }
        Bitmap bitmap2 = null;
        try {
            if (new File(str).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(str, options);
                int i = options.outWidth * options.outHeight;
                // Behaves like loadBitmapWithLimit(str, 2048), since 2048 * 1024 is this fixed
                // limit of 2097152 pixels. For example, a 4000x3000 file exceeds it and goes
                // through the same square-root and nextPowerOfTwo step.
                if (i > 2097152) {
                    int ceil = (int) Math.ceil(Math.sqrt((i * 1.0d) / 2097152.0d));
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = ApkFileUtils.nextPowerOfTwo(ceil);
                    bitmap = BitmapFactory.decodeFile(str, options2);
                } else {
                    bitmap = BitmapFactory.decodeFile(str);
                }
                bitmap2 = bitmap;
            }
        } catch (Exception unused) {
        }
        return bitmap2;
    }
}
