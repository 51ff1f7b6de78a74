package component.toolkit.utils;

import android.graphics.Bitmap;

/**
 * 图片缩放.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 等比缩小到宽不超过 maxWidth、高不超过 maxHeight; 本来就不超过时返回原图.
     */
    public static Bitmap ratio(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
