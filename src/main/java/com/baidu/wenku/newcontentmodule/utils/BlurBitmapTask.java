/*
 * Loads a bitmap on the AsyncTask background thread, shrinks it by an integer sample size and
 * returns a Gaussian-blurred copy made with RenderScript. The constructor fixes the target size.
 * doInBackground loads the source, re-encodes it as JPEG, decodes it at the sample size from
 * calculateInSampleSize (which builds on calculateSampleRatio), then blurs that decoded copy in
 * place. releaseBitmap recycles only the source; the returned bitmap comes from a separate decode.
 */
package com.baidu.wenku.newcontentmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Description 图片模糊
 */
public class BlurBitmapTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Loaded in doInBackground only when mUrl is non-empty; otherwise a bitmap assigned here
     * beforehand serves as the source.
     */
    public Bitmap sourceBitmap;
    public int mRadius;
    public int mWidth;
    public int mHeight;
    public String mUrl;
    public Context mContext;
    public BlurBitmapTask(Context context, String url, int radius, int width, int height) {
        mContext = context;
        mUrl = url;
        mRadius = radius;
        mWidth = width;
        mHeight = height;
        // A negative size falls back to 128, but 0 is kept; a width of 0 makes the pixel budget 0,
        // which calculateSampleRatio turns into a ratio of 1, so no downsampling.
        if (mWidth < 0) {
            mWidth = 128;
        }
        if (mHeight < 0) {
            mHeight = 128;
        }
    }
    @Override
    public Bitmap doInBackground(Void... params) {
        // 17以前不做renderscript高斯模糊
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return null;
        }
        if (mContext == null) {
            return null;
        }

        if (!TextUtils.isEmpty(mUrl)) {
            sourceBitmap = BitmapLoader.loadBitmapSync(mContext, mUrl, mWidth, mHeight);
        }
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 等比例压缩目标
        // 由原图像素数（sourceBitmap.getWidth() * sourceBitmap.getHeight()）／最大目标像素（mWidth * mWidth）计算采样率
        options.inSampleSize = calculateInSampleSize(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), mWidth * mWidth);

        options.inJustDecodeBounds = false;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream in = null;
        Bitmap statckBlurBitmap = null;
        RenderScript rs = null;
        try {
            // 先压成jpg，再按采样率解码后模糊
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            in = new ByteArrayInputStream(byteArray);
            // JPEG keeps no alpha channel, so transparent areas of the source come back opaque in
            // the decoded copy.
            statckBlurBitmap = BitmapFactory.decodeStream(in, null, options);

            rs = RenderScript.create(mContext);
            // 初始化要处理的内存
            Allocation input = Allocation.createFromBitmap(rs, statckBlurBitmap);
            // 内存开辟到rs
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // ScriptIntrinsicBlur accepts radii above 0 and up to 25; any other value throws, and
            // the catch below then returns the decoded bitmap unblurred.
            blurScript.setRadius(mRadius);
            blurScript.setInput(input);
            blurScript.forEach(output);
            // The blurred pixels are copied back over the decoded bitmap, so the result reuses it
            // instead of allocating another.
            output.copyTo(statckBlurBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Destroying the RenderScript context frees its native resources, and this runs even
            // when blurring failed.
            if (rs != null) {
                rs.destroy();
            }
        }

        // 对于网络原图的Bitmap不回收
        return statckBlurBitmap;
    }

    // 比值不大于8时取不小于比值的2的幂，否则向上取8的倍数
    public static int calculateInSampleSize(int width, int height, int maxPixels) {
        int ratio = calculateSampleRatio(width, height, maxPixels);

        // Worked examples: ratio 0 (image already within budget) or 1 gives 1, ratio 3 gives 4,
        // ratio 9 gives 16, ratio 17 gives 24.
        int size = 1;
        if (ratio <= 8) {
            while (size < ratio) {
                size <<= 1;
            }
        } else {
            size = ((ratio + 7) / 8 ) * 8;
        }

        return size;
    }

    // 区域缩放
    public static int calculateSampleRatio(int width, int height, int maxPixels) {
        if (maxPixels == -1 || maxPixels == 0) return 1;

        // The pixel count uses integer division before the root. Example: 1000x800 with maxPixels
        // 16384 gives 48, root 6.93, ratio 7, sample size 8. A maxPixels of 0 gives 1.
        int ratio = (int) Math.ceil(Math.sqrt(width * height / maxPixels));

        return ratio;
    }

    /**
     * Drops both the source and the context reference; a second call does nothing because the
     * field is nulled after recycling.
     */
    public void releaseBitmap() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        sourceBitmap = null;
        mContext = null;

    }
}
