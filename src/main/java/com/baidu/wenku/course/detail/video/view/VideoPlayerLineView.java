/*
 * Draws a thin horizontal progress bar. It paints a white full-length track with round caps and,
 * over it, a yellow line from the left end, proportional to progress. The stroke is 2dp wide and
 * inset by that width at each end. setData stores the total, and refresh turns a position into a 0
 * to 1 fraction and redraws.
 */
package com.baidu.wenku.course.detail.video.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 视频播放器进度显示条
 */
public class VideoPlayerLineView extends View {
    public int total;
    public int currentProgress;
    /**
     * The drawn fraction, 0 to 1. Only refresh changes it.
     */
    public float progress;
    public Paint paint;

    public float width;
    public float density;

    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public float progressLength;
    public float progressOffset;

    public float progressEndX;
    public float progressEndY;

    public VideoPlayerLineView(Context context) {
        this(context, null);
    }

    public VideoPlayerLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        density = displayMetrics.density;

        width = 2 * density;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: at density 3 the stroke is 6px. In a 300px-wide view the track runs from x 6 to
        // 294, so progressLength is 288.
        startX = width;
        startY = getHeight() / 2;
        endX = getWidth() - width;
        endY = startY;
        progressEndX = startX;
        progressEndY = endY;
        progressLength = getWidth() - width * 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawLine(startX, startY, endX, endY, paint);

        // At exactly zero, only the white track is drawn.
        if (progress == 0) {
            return;
        }

        // With the numbers above and progress 0.5, the offset is 144 and the yellow line ends at x
        // 150.
        progressOffset = progressLength * progress;
        progressEndX = width + progressOffset;

        paint.setColor(Color.parseColor("#FDD000"));
        canvas.drawLine(startX, startY, progressEndX, progressEndY, paint);
    }

    /**
     * Only a negative total becomes 1; a total of 0 is kept, and refresh then gives fraction 0.
     * This method does not recompute the fraction or redraw, so a refresh call has to follow.
     */
    public void setData(int total, int progress) {
        if (total < 0) {
            total = 1;
        }
        if (progress > total) {
            progress = total;
        }
        this.total = total;
        currentProgress = progress;
    }

    /**
     * Clamps the value to 0..total before dividing. With total 200, 250 becomes 200 (fraction 1.0)
     * and 50 gives 0.25.
     */
    public void refresh(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > total) {
            progress = total;
        }

        currentProgress = progress;
        this.progress = total > 0 ? currentProgress * 1.0f / total : 0;
        invalidate();
    }

}
