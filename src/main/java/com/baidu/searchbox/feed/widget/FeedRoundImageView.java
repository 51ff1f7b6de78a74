/*
 * Clips an image view's drawing to a rounded rectangle with the same radius on all four corners.
 * The radius comes from the cornerRadius attribute at inflation or from setCornerRadius later;
 * both fill cornerRadii, and onDraw clips the canvas with a path built from it before the base
 * class draws. A null cornerRadii means no clipping.
 */
package com.baidu.searchbox.feed.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.ui.BdBaseImageView;

/**
 *  Use for feed item radius img style
 */
public class FeedRoundImageView extends BdBaseImageView {

    /**
     * Eight equal values, an x and a y radius for each of the four corners, as Path.addRoundRect
     * reads them; null when the radius is 0 or less.
     */
    private float[] cornerRadii = null;

    public FeedRoundImageView(Context context) {
        this(context, null);
    }

    public FeedRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FeedRoundImageView);
            float cornerheadius = typedArray.getDimension(R.styleable.FeedRoundImageView_cornerRadius, 0);
            if (cornerheadius > 0) {
                setCornerRadii(cornerheadius);
            }
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cornerRadii != null) {
            // The path is rebuilt on every draw from the current width and height, so a size
            // change needs no extra handling.
            Path path = new Path();
            path.addRoundRect(new RectF(0F, 0F, getWidth(), getHeight()), cornerRadii,
                    Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    public void setCornerRadius(float radius) {
        if (radius > 0) {
            setCornerRadii(radius);
        } else {
            // A radius of zero or less turns clipping off; invalidate redraws in either case.
            cornerRadii = null;
        }
        invalidate();
    }

    private void setCornerRadii(float radius) {
        cornerRadii = new float[8];
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = radius;
        }
    }
}
