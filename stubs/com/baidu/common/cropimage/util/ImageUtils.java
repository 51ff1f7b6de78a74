// Stand-in for the maker's image-crop library helpers (com.baidu.common.cropimage.util): EXIF
// rotation, rewriting a photo upright, quiet closing.
package com.baidu.common.cropimage.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do with a stream that fails to close
            }
        }
    }

    /** The clockwise rotation in degrees that the file's EXIF asks for; 0 when it has none. */
    public static int getExifRotation(File file) {
        if (file == null || !file.isFile()) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Rewrites a JPEG file upright by its EXIF rotation; the file stays as it was on failure. */
    public static void fixOrientation(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        int degrees = getExifRotation(file);
        if (degrees == 0) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        File tmp = new File(path + ".tmp");
        boolean written;
        try (OutputStream out = new FileOutputStream(tmp)) {
            written = rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            written = false;
        } finally {
            if (rotated != source) {
                rotated.recycle();
            }
            source.recycle();
        }
        if (!written || !tmp.renameTo(file)) {
            tmp.delete();
        }
    }
}
