/*
 * Seek bar that can block dragging and can draw a spinning loading image centered on the thumb.
 * setLoading(true) starts the animation by invalidating; each onDraw then advances the angle and
 * invalidates again, so frames keep coming until setLoading(false) clears the flag and the next
 * draw stops requesting more. setThumb records the drawable so its size can be read while drawing.
 */
package com.baidu.wenku.audio.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.baidu.wenku.audio.R;

public class PlayerSeekBar extends AppCompatSeekBar {
    public Drawable thumbDrawable;
    public boolean loading = false;

    public int rotateAngle = 0;

    public Bitmap loadingBitmap;

    public Matrix matrix = new Matrix();

    public boolean dragEnabled = true;

    public String dragProgressTag;

    public PlayerSeekBar(Context context) {
        super(context);
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_playview_play_btn_loading);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setThumb(getContext().getResources().getDrawable(R.drawable.ic_playview_playbar_btn));
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_playview_play_btn_loading);
    }

    public void setDragProgressEnable(boolean enable, String tag) {
        dragEnabled = enable;
        dragProgressTag = tag;
    }

    public void setLoading(boolean loading) {
        if (loading) {
            this.loading = true;
            invalidate();
        } else {
            this.loading = false;
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        // Bounds are read before the swap so the new thumb keeps the old thumb's place instead of
        // starting with its own bounds.
        Rect bounds = thumbDrawable != null ? thumbDrawable.getBounds() : null;

        super.setThumb(thumb);
        thumbDrawable = thumb;

        if (bounds != null && thumb != null) {
            thumb.setBounds(bounds);
        }
    }

    @Override
    public Drawable getThumb() {
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawable = super.getThumb();
        } else {
            drawable = thumbDrawable;
        }
        return drawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super means touches neither move the progress nor are
        // consumed.
        if (!dragEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        synchronized (this) {
            super.onDraw(canvas);
            if (loading) {
                canvas.save();

                // Adds 3 degrees per frame and wraps at 360, so 357 becomes 0 and a full turn
                // takes 120 frames.
                rotateAngle += 3;
                rotateAngle %= 360;
                matrix.reset();
                matrix.postRotate(rotateAngle, loadingBitmap.getWidth() / 2, loadingBitmap.getHeight() / 2);

                // Centers the bitmap on the thumb: with padding 10, bounds.left 50, thumb width
                // 40, bitmap width 30 and thumb offset 20, x = 10 + 50 + 20 - 15 - 20 = 45; y uses
                // top padding, bounds.top and the heights the same way.
                canvas.translate(getPaddingLeft() + getThumb().getBounds().left + thumbDrawable.getIntrinsicWidth() / 2 - loadingBitmap.getWidth() / 2 - getThumbOffset(), getPaddingTop() + getThumb().getBounds().top + thumbDrawable.getIntrinsicHeight() / 2 - loadingBitmap.getHeight() / 2);
                canvas.drawBitmap(loadingBitmap, matrix, null);
                canvas.restore();

                invalidate();
            }
        }

    }
}
