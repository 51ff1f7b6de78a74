/*
 * Shrinks images for upload and manages the local files that hold them. compressToCache names a
 * target UPLOAD_<millis>.jpg in the directory from getCacheDir. compressFile downsamples the
 * source, then saveBitmap lowers JPEG quality until the bytes fit a size cap. deleteCachedImage
 * and clearCache pass deletion to TaskExecutor2 as Runnable tasks. clearCache removes the UPLOAD_
 * files through ClearCacheTask.
 */
package com.baidu.wenku.findanswer.upload.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;

import component.toolkit.utils.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * 压缩到本地路径
     *
     * @param path 原始文件路径
     * @return 压缩后的路径
     */
    public static String compressToCache(String path) {
        try {
            // An empty directory means storage is not mounted or the lookup failed, so null is
            // returned and nothing is written.
            final String cacheDir = getCacheDir();
            if (TextUtils.isEmpty(cacheDir)) {
                return null;
            }
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            // The UPLOAD_ prefix is what UploadFileFilter matches, so clearCache later removes
            // these files.
            String destPath = cacheDir + "/UPLOAD_" + System.currentTimeMillis() + ".jpg";
            // 压缩分辨率
            if (compressFile(path, destPath, 720, 1280)) {
                return destPath;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Decodes twice: the first pass reads only the size, the second uses a sample size that brings
     * the longer side near its limit. A zero limit falls back to 720 wide or 1280 high.
     */
    public static boolean compressFile(String srcFileName, String destFileName, float widthLimit, float heightLimit) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcFileName, newOpts);
        // Reset so that the second decode returns pixels and not just bounds.
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = heightLimit == 0 ? 1280 : heightLimit;
        float ww = widthLimit == 0 ? 720 : widthLimit;
        // Landscape or square images scale by width: 4000x3000 with ww 720 gives (int)(4000/720) =
        // 5 before rounding. A portrait 1080x1920 with hh 1280 gives (int)1.5 = 1, so it is not
        // downsampled.
        int be = 1;
        //如果宽度大的话根据宽度固定大小缩放
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        } else {
            be = 1;
        }
        if (be <= 0) {
            be = 1;
        } else if (be > 1) {
            //取最邻进的二次方数
            be = ApkFileUtils.nextPowerOfTwo(be);
        }
        newOpts.inSampleSize = be;//设置采样率
        bitmap = BitmapFactory.decodeFile(srcFileName, newOpts);
        // Caps the saved JPEG below 500 KB.
        return saveBitmap(bitmap, destFileName, 500);
    }

    /**
     * 保存至文件
     *
     * @param bm       图片
     * @param filePath 文件路径
     */
    public static boolean saveBitmap(Bitmap bm, String filePath, int maxkb) {
        // Starts at quality 100 and drops 10 per pass while the size in whole KB is at least
        // maxkb. With 500, the loop stops once the data is under 512000 bytes.
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int quality = 100;
            bm.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            while ((stream.toByteArray().length / 1024) >= maxkb) {
                stream.reset();
                quality -= 10;
                bm.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            // Only the last pass is written. Any failure, including a null bitmap, is printed and
            // returns false.
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            try {
                fileOutputStream.write(stream.toByteArray());
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            stream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the external "image" directory, creating it if absent. It returns an empty string
     * when external storage is not mounted or the lookup throws.
     */
    public static String getCacheDir() {
        String key = "";
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                key = App.getInstance().app.getExternalFilesDir("image").getAbsolutePath();
                File file = new File(key);
                if (!file.exists()) {
                    file.mkdir();
                }
            }
        } catch (Exception e) {
        }
        return key;
    }

    /**
     * 删除压缩的图
     */
    public static void deleteCachedImage(final String imagePath) {
        // Empty paths are ignored; deletion runs as a DeleteImageTask through TaskExecutor2.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        TaskExecutor2.executeTask(new DeleteImageTask(imagePath));
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Nothing is queued unless external storage is mounted.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        //        删除已上传的图片
        TaskExecutor2.executeTask(new ClearCacheTask());
    }


}
