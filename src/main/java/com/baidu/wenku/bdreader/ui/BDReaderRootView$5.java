/*
 * Glide bitmap target that puts a loaded image into a BDReaderImageView and reports load start and
 * failure to the registered resourceListener, if there is one. In mode 4 it shows only the top
 * part of the bitmap, cut so that its height-to-width ratio matches val$h to val$w. To cut that
 * region, the bitmap is re-encoded to PNG in memory and read by a BitmapRegionDecoder. Other modes
 * show the whole bitmap, with a scale type chosen by whether its aspect ratio matches the view's.
 */
package com.baidu.wenku.bdreader.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BDReaderRootView$5 extends BitmapImageViewTarget {
    public final BDReaderRootView this$0;
    public final int val$mode;
    public final int val$h;
    public final int val$w;
    public final BDReaderImageView val$targetView;

    /**
     * The last two ints are stored as val$h and then val$w, in that order.
     */
    public BDReaderRootView$5(BDReaderRootView this$0, ImageView view, BDReaderImageView bDReaderImageView, int i, int i2, int i3) {
        super(view);
        this.this$0 = this$0;
        this.val$targetView = bDReaderImageView;
        this.val$mode = i;
        this.val$h = i2;
        this.val$w = i3;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // The listener hears about the image before it arrives; both the bundle and
        // resourceListener must be non-null.
        if (ListenerRegistry.getInstance().getListenerBundle() != null && ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
            ListenerRegistry.getInstance().getListenerBundle().resourceListener.onImageBefore(this.val$targetView);
        }
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        super.onResourceReady(bitmap, transition);
        if (bitmap != null) {
            if (this.val$mode == 4) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Height of the kept top strip, in bitmap pixels: a 400 x 1000 bitmap with val$h
                // 300 and val$w 200 gives 300*400/200 = 600, so rows 0 to 599 stay; the cap keeps
                // the strip inside the bitmap.
                int delta = (this.val$h * width) / this.val$w;
                if (delta > height) {
                    delta = height;
                }
                // A strip less than one row high cannot be cut, so the whole bitmap is shown
                // instead, and nothing is set when the bitmap has no pixels.
                if (delta < 1) {
                    if (width >= 1 && height >= 1) {
                        this.val$targetView.setScaleType(ImageView.ScaleType.FIT_START);
                        this.val$targetView.setImageBitmap(bitmap);
                    }
                    return;
                }
                // Re-encode the bitmap so that only its top region can be decoded
                BitmapRegionDecoder decoder = null;
                ByteArrayOutputStream output = null;
                ByteArrayInputStream input = null;
                try {
                    output = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality value, so the cut region keeps the
                    // original pixels.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    input = new ByteArrayInputStream(output.toByteArray());
                    // If anything here fails, decoder stays null and the cropping step below is
                    // skipped.
                    decoder = BitmapRegionDecoder.newInstance(input, true);
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                }
                Rect sRect = new Rect(0, 0, width, delta);
                this.val$targetView.setScaleType(ImageView.ScaleType.FIT_START);
                // Without a decoder no cropped image is set, and the view keeps whatever the
                // superclass call gave it.
                if (decoder != null) {
                    try {
                        Bitmap mb = decoder.decodeRegion(sRect, new BitmapFactory.Options());
                        this.val$targetView.setImageBitmap(mb);
                        return;
                    } catch (Exception e7) {
                        e7.printStackTrace();
                        return;
                    } finally {
                        // Frees the decoder once the region bitmap is made; the returned bitmap
                        // stays usable.
                        decoder.recycle();
                    }
                }
                return;
            }
            // Aspect ratios are compared by cross-multiplying in long, with no division and no int
            // overflow: a 300 x 200 bitmap in a 600 x 400 view gives 120000 on both sides, so
            // true; a zero height on either side gives false.
            this.val$targetView.setScaleType(this.this$0.getNormalImageScaleType(bitmap.getHeight() != 0 && this.val$targetView.getHeight() != 0 && (long) bitmap.getWidth() * this.val$targetView.getHeight() == (long) this.val$targetView.getWidth() * bitmap.getHeight()));
            this.val$targetView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // The failure is reported with the target view, and only when a listener bundle and a
        // resourceListener are both registered.
        if (ListenerRegistry.getInstance().getListenerBundle() != null && ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
            ListenerRegistry.getInstance().getListenerBundle().resourceListener.onImageFail(this.val$targetView);
        }
    }
}
