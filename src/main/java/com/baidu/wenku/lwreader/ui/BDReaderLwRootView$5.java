/*
 * Glide bitmap target that shows a loaded bitmap in a BDReaderImageView and reports load start and
 * load failure to the registered resourceListener, when one exists. For view type 4 it keeps only
 * the top part of the bitmap that matches the targetWidth by targetHeight aspect. It does this by
 * re-encoding the bitmap as PNG and decoding just that region. Other types show the whole bitmap,
 * with a scale type the root view picks according to whether the aspect ratios match.
 */
package com.baidu.wenku.lwreader.ui;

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

public class BDReaderLwRootView$5 extends BitmapImageViewTarget {
    public final BDReaderLwRootView rootView;
    public final BDReaderImageView bdImageView;
    public final int viewType;
    public final int targetHeight;
    public final int targetWidth;

    /**
     * targetHeight comes before targetWidth in the parameter list, so callers must pass them in
     * that order.
     */
    public BDReaderLwRootView$5(BDReaderLwRootView rootView, ImageView targetIV, BDReaderImageView bdImageView, int viewType, int targetHeight, int targetWidth) {
        super(targetIV);
        this.rootView = rootView;
        this.bdImageView = bdImageView;
        this.viewType = viewType;
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
    }

    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (ListenerRegistry.getInstance().getListenerBundle() != null && ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
            ListenerRegistry.getInstance().getListenerBundle().resourceListener.onImageBefore(bdImageView);
        }
    }

    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The base target first puts the bitmap into targetIV; the code below then sets the image
        // on bdImageView.
        super.onResourceReady(resource, transition);
        if (resource == null) {
            return;
        }
        if (viewType == 4) {
            int bitmapWidth = resource.getWidth();
            int bitmapHeight = resource.getHeight();
            // Height of the top region that keeps the target aspect at full bitmap width: a 200 by
            // 100 target on a 400 by 500 bitmap gives 100*400/200 = 200 rows. Integer division,
            // and a targetWidth of 0 throws ArithmeticException.
            int showHeight = (targetHeight * bitmapWidth) / targetWidth;
            // Capped so the region stays inside the bitmap: a 100 by 300 target on a 400 by 500
            // bitmap gives 1200, which is cut to 500.
            if (showHeight > bitmapHeight) {
                showHeight = bitmapHeight;
            }
            // A region under one row, as with a very wide target, falls back to showing the whole
            // bitmap top-aligned, provided the bitmap is not empty.
            if (showHeight < 1) {
                if (bitmapWidth >= 1 && bitmapHeight >= 1) {
                    bdImageView.setScaleType(ImageView.ScaleType.FIT_START);
                    bdImageView.setImageBitmap(resource);
                }
                return;
            }
            BitmapRegionDecoder brd = null;
            ByteArrayInputStream is = null;
            ByteArrayOutputStream stream = null;

            try {
                stream = new ByteArrayOutputStream();
                // PNG ignores the quality value, and its bytes are the decoder's only input; the
                // streams are closed in the finally block on success or failure.
                resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                is = new ByteArrayInputStream(stream.toByteArray());
                brd = BitmapRegionDecoder.newInstance(is, true);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (stream != null) {
                        stream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The region starts at the top-left corner and spans the full bitmap width.
            Rect rect = new Rect(0, 0, bitmapWidth, showHeight);
            bdImageView.setScaleType(ImageView.ScaleType.FIT_START);
            if (brd != null) {
                try {
                    Bitmap bitmap = brd.decodeRegion(rect, new BitmapFactory.Options());
                    bdImageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The decoder serves one region only and is released whether decoding
                    // succeeded or not.
                    brd.recycle();
                }
            }
        } else {
            // Aspect ratios are compared by cross-multiplying, so only equal ratios count as a
            // match. A zero height gives no match.
            boolean isSizeMatch = resource.getHeight() != 0 && bdImageView.getHeight() != 0 &&
                    ((long) resource.getWidth() * bdImageView.getHeight() == (long) bdImageView.getWidth() * resource.getHeight());
            // bdImageView's current size is used, so a view that has not been laid out yet reports
            // height 0 and counts as no match.
            bdImageView.setScaleType(rootView.getNormalImageScaleType(isSizeMatch));
            bdImageView.setImageBitmap(resource);
        }
    }

    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // The failure is only reported, and no fallback image is set here.
        if (ListenerRegistry.getInstance().getListenerBundle() != null && ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
            ListenerRegistry.getInstance().getListenerBundle().resourceListener.onImageFail(bdImageView);
        }
    }
}
