/*
 * Saves views and bitmaps as image files and compresses them toward a size limit in kilobytes,
 * where the limit in bytes is qualityParam times 1024. compressImageFile copies a source that
 * already fits; otherwise it decodes a subsampled bitmap and hands it to saveBitmapAsImage.
 * saveViewAsImage renders a view with createViewBitmap and takes the same save path. Results are 0
 * for success, -1 for missing input or failure, and 1 for unmounted storage or an empty file name.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageSaver {
    public static int saveViewAsImage(View view, String fileName, int qualityParam) {
        // A view with zero width or height yields a null bitmap here, which saveBitmapAsImage
        // turns into -1.
        Bitmap bmImage = createViewBitmap(view);
        view.destroyDrawingCache();
        return saveBitmapAsImage(bmImage, fileName, qualityParam, false);
    }

    public static int compressImageFile(String sourceFileName, String destFileName, int qualityParam) {
        int result;
        File sourceFile = new File(sourceFileName);
        if (!sourceFile.exists()) {
            return -1;
        }
        // Identical source and destination paths count as success without touching the file.
        if (!sourceFileName.equals(destFileName)) {
            try {
                FileInputStream fis = new FileInputStream(sourceFile);
                // available() on a freshly opened file stream serves as the file length in bytes.
                long size = fis.available();
                fis.close();
                LogUtils2.d("DrawableUtils", sourceFileName + ":目前size大小" + size);
                // Example: qualityParam 200 gives a 204800-byte limit. A 150000-byte file is
                // copied unchanged, while an empty file or a larger one is re-encoded.
                if (size <= qualityParam * 1024 && size != 0) {
                    // The copy does not make the destination folder; saveBitmapAsImage does.
                    new File(destFileName).getParentFile().mkdirs();
                    FileUtils2.copyFile(sourceFile, destFileName);
                    result = 0;
                } else {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The first decode reads only the dimensions into opts, so the sample size is
                    // chosen before any pixels are allocated.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(sourceFileName, opts);
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = calculateInSampleSize(opts.outWidth, opts.outHeight);
                    LogUtils2.d("DrawableUtils", "saveViewToImageInSD:" + opts.outWidth + ":" + opts.outHeight + ":size:" + opts.inSampleSize);
                    Bitmap bm = BitmapFactory.decodeFile(sourceFileName, opts);
                    LogUtils2.d("DrawableUtils", "第一步压缩之后的大小" + bm.getByteCount());
                    result = saveBitmapAsImage(bm, destFileName, qualityParam, false);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils2.d("DrawableUtils", "saveViewTSdWithPath:地址相同，直接返回");
            return 0;
        }
        // Reached only after an exception in the copy or re-encode path.
        return -1;
    }

    public static int saveBitmapAsImage(Bitmap bm, String fileName, int qualityParam, boolean isTransparent) {
        int result = -1;
        FileOutputStream newOut = null;
        if (bm == null) {
            return -1;
        }
        try {
            // result is set to 1 before throwing, so the catch block returns 1 instead of -1.
            if (!Environment.getExternalStorageState().equals("mounted") || TextUtils.isEmpty(fileName)) {
                result = 1;
                LogUtils2.d("DrawableUtils", "SD卡不存在，保存失败");
                throw new RuntimeException("SD卡不存在，保存失败");
            }
            // fileName must contain a slash. Without one, lastIndexOf gives -1, substring throws,
            // and the method returns -1.
            String dir = fileName.substring(0, fileName.lastIndexOf("/"));
            LogUtils2.d("DrawableUtils", "saveViewToImageInSD:" + dir);
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File newFile = new File(fileName);
            newOut = new FileOutputStream(newFile);
            long qualityParam2 = qualityParam * 1024;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (isTransparent) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            } else {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            }
            LogUtils2.d("DrawableUtils", ":压缩前：" + byteArrayOutputStream.toByteArray().length + "：目标尺寸:" + qualityParam2);
            // For JPEG, the passes encode at quality 100, 90, and so on down to 20, stopping early
            // once the output is within qualityParam2. When options reaches 10 the loop ends, so a
            // bitmap that is still too large is written at quality 20. PNG passes always use
            // quality 100.
            int options = 100;
            while (byteArrayOutputStream.toByteArray().length > qualityParam2 && options != 10) {
                byteArrayOutputStream.reset();
                if (isTransparent) {
                    bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                } else {
                    bm.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
                }
                options -= 10;
                LogUtils2.d("DrawableUtils", "options:" + options + ":压缩中：" + byteArrayOutputStream.toByteArray().length + ":bitmap:" + bm.getByteCount());
            }
            // Only the final buffer is written. Because the file is already open, a failure from
            // here on closes it and deletes it in the catch.
            byteArrayOutputStream.writeTo(newOut);
            newOut.flush();
            newOut.close();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            if (newOut != null) {
                try {
                    newOut.close();
                } catch (Exception ignored) {
                }
                new File(fileName).delete();
            }
            return result;
        }
    }

    /**
     * Draws the view at its current width and height into an ARGB_8888 bitmap and returns null if
     * creation or drawing throws.
     */
    public static Bitmap createViewBitmap(View v) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static byte[] compressBitmapToBytes(int qualityParam, Bitmap bmImage) {
        long qualityParam2 = qualityParam * 1024;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int options = 100;
        bmImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // Uses the same quality step-down as saveBitmapAsImage, but JPEG only and in memory. The
        // last encoding is returned even if it is still over the limit.
        while (byteArrayOutputStream.toByteArray().length > qualityParam2 && options != 10) {
            byteArrayOutputStream.reset();
            bmImage.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
            options -= 10;
            LogUtils2.d("DrawableUtils", options + ":ImageCompressSecond:length:" + byteArrayOutputStream.toByteArray().length);
        }
        LogUtils2.d("DrawableUtils", ":ImageCompressSecond:length:end :" + byteArrayOutputStream.toByteArray().length);
        return byteArrayOutputStream.toByteArray();
    }

    public static int calculateInSampleSize(int outWidth, int outHeight) {
        return computeSampleSize(outWidth, outHeight, 960, 1280);
    }

    public static int computeSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Only the longer side is compared, against 960 for landscape or 1280 for portrait, and a
        // square image keeps 1. Example: 4000x3000 gives 4000/960 = 4 and 1000x3000 gives
        // 3000/1280 = 2, before either value is passed to nextPowerOfTwo.
        if (width > height && width > reqWidth) {
            inSampleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {
            inSampleSize = height / reqHeight;
        }
        return inSampleSize >= 1 ? ApkFileUtils.nextPowerOfTwo(inSampleSize) : 1;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int scaleWidth, int scaleHeight) {
        if (bitmap == null) {
            return null;
        }
        int orignalHeight = bitmap.getHeight();
        int orignalWidth = bitmap.getWidth();
        Matrix matrix = new Matrix();
        // Each scale factor is target over original, so 200x100 scaled to 100x100 uses factors 0.5
        // and 1.0. Aspect ratio is not kept.
        matrix.postScale((float) scaleWidth / orignalWidth, (float) scaleHeight / orignalHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, orignalWidth, orignalHeight, matrix, false);
    }
}
