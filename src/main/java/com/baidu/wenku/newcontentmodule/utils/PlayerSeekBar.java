/*
 * Extends the seek bar so that, while loading, a spinner bitmap is rotated over the thumb on every
 * frame. setLoading(true) starts the loop by invalidating; each onDraw advances the angle and
 * invalidates again until loading is false. setThumb and getThumb keep their own reference to the
 * thumb so its bounds survive replacement and older platforms can still reach it.
 */
package com.baidu.wenku.newcontentmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.baidu.wenku.newcontentmodule.R;

/**
 * Description 播放器seekbar
 */
public class PlayerSeekBar extends SeekBar {
    public boolean loading = false;
    public Bitmap loadingBitmap;

    public int rotationAngle = 0;
    public Matrix matrix = new Matrix();
    public Drawable thumbDrawable;

    public PlayerSeekBar(Context context) {
        super(context);
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nc_play_bar_btn_loading);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nc_play_bar_btn_loading);
        setThumb(getContext().getResources().getDrawable(R.drawable.nc_play_plybar_thumb));
    }

    /**
     * Clearing the flag schedules no redraw, so the last spinner frame stays on screen until
     * something else invalidates the view.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loading = true;
            invalidate();
        } else {
            loading = false;
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        Rect bounds = null;
        if (thumbDrawable != null) {
            /** 记录thumb的界限 **/
            bounds = thumbDrawable.getBounds();
        }

        super.setThumb(thumb);
        thumbDrawable = thumb;

        /** 恢复设置thumb界限 **/
        if (bounds != null && thumb != null) {
            thumb.setBounds(bounds);
        }
    }

    @Override
    public Drawable getThumb() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return super.getThumb();
        } else {
            return thumbDrawable;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        synchronized (this) {
            super.onDraw(canvas);

            if (loading) {

                canvas.save();
                // Three degrees per frame, wrapped so the angle stays below 360; 357 steps to 0.
                rotationAngle += 3;
                rotationAngle = rotationAngle % 360;
                matrix.reset();
                matrix.postRotate(rotationAngle, loadingBitmap.getWidth() / 2, loadingBitmap.getHeight() / 2);
                // The offsets centre the bitmap on the thumb: padding plus the thumb's left or top
                // edge plus half its intrinsic size, minus half the bitmap, with the thumb offset
                // removed horizontally.
                canvas.translate(this.getPaddingLeft() + getThumb().getBounds().left
                                + thumbDrawable.getIntrinsicWidth() / 2 - loadingBitmap.getWidth() / 2 - getThumbOffset(),
                        this.getPaddingTop() + getThumb().getBounds().top
                                + thumbDrawable.getIntrinsicHeight() / 2 - loadingBitmap.getHeight() / 2);
                canvas.drawBitmap(loadingBitmap, matrix, null);
                canvas.restore();

                /** 强制重绘 **/
                invalidate();
            }
        }
    }
}
