/*
 * Custom view that shows a spinner, then a success or failure mark, sized and colored from XML
 * attributes or dp defaults. The constructor reads the attributes and builds the paint, and
 * onMeasure fits the circle unless given an exact size. onDraw picks what to draw from mStatus;
 * while Loading it advances the arc fields and schedules its own next frame. startAnima and
 * failAnima grow the check or cross strokes through fields that onDraw reads, so they only show
 * while the matching status is set.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.baidu.wenku.paywizardservicecomponent.R;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Draws a spinning arc while the status is Loading. LoadSuccess draws a full circle with a check
 * mark. Any other status draws a full circle with a cross. All drawing sits in the box from 0 to
 * 2*mRadius, offset by the padding and half the stroke width.
 */
public class MdStyleProgress extends View {

    /**
     * Field initializers run after the View super constructor, so dp2px can already reach the
     * resources; attributes read in the constructor may then override these.
     */
    public int mProgressColor = defaultColor;
    public int strokeWidth = dp2px(3);
    public int mRadius = dp2px(30);
    public Paint paint;

    /**
     * Static and shared by all instances; it is the fallback when progress_color is absent.
     */
    public static int defaultColor = Color.parseColor("#e54743");

    /**
     * Current stroke lengths in pixels, written by the animators and read by onDraw; they start at
     * 0, so no mark shows until an animation runs.
     */
    public float crossLeft;
    public float crossRight;
    public float lineLeft;
    public float lineRight;

    /**
     * Canvas rotation in degrees; each Loading frame adds rotateSpeed.
     */
    public int rotation = 0;

    public Path path;


    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    public static final int Loading = 1;
    /**
     * 2 << 1 is 4 and 2 << 2 is 8. onDraw only tests Loading and LoadSuccess, so any other value,
     * LoadFail included, draws the cross.
     */
    public static final int LoadSuccess = 2 << 1;
    public static final int LoadFail = 2 << 2;
    public int mStatus = Loading;

    public MdStyleProgress(Context context) {
        this(context, null);
    }

    public MdStyleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MdStyleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MdStyleProgress);
        int indexCount = typedArray.getIndexCount();
        // Only attributes actually present in XML are visited, so absent ones keep their dp
        // defaults; dimensions are truncated to whole pixels.
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.MdStyleProgress_progress_color) {
                mProgressColor = typedArray.getColor(index, defaultColor);
            } else if (index == R.styleable.MdStyleProgress_progress_width) {
                strokeWidth = (int) typedArray.getDimension(index, strokeWidth);
            } else if (index == R.styleable.MdStyleProgress_radius_progress) {
                mRadius = (int) typedArray.getDimension(index, mRadius);
            }
        }
        typedArray.recycle();
        initPaint();
        path = new Path();
        path.moveTo(mRadius / 2, mRadius);
        path.lineTo(mRadius, mRadius + mRadius / 2);
        path.lineTo(mRadius + mRadius / 2, mRadius / 2);
    }

    public int rotateSpeed = 4;

    /**
     * Arc angles in degrees, where -90 is the top; arcBase marks where the current growth cycle
     * began.
     */
    public int arcBase = -90;

    public int arcStart = -90;
    public int arcSweep = 120;

    private void initPaint() {
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(mProgressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        LogUtils2.d("setPaint:" + paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Any non-EXACTLY mode ignores the parent's limit and forces padding plus stroke plus
        // diameter. For example, at density 2 with no padding: 60 + 60 + 6 = 126 px.
        widthMeasureSpec = widthMode == MeasureSpec.EXACTLY ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(getPaddingLeft() + strokeWidth + mRadius * 2 + getPaddingRight(), MeasureSpec.EXACTLY);
        heightMeasureSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(getPaddingTop() + strokeWidth + mRadius * 2 + getPaddingBottom(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Shifting by half the stroke keeps the outer edge of a circle drawn at 0..2r inside the
        // padding.
        canvas.translate(getPaddingLeft() + strokeWidth / 2f, getPaddingTop() + strokeWidth / 2f);
        LogUtils2.d("onDraw:progressPaint" + paint);

        if (paint == null) {
            return;
        }
        if (mStatus == Loading) {
            // Example from -90/120: the sweep grows by 6 per frame to 300. The start then moves 6
            // per frame while the sweep shrinks 6, down to 18. Once the start passes base + 300,
            // the base jumps to it and the sweep restarts at 20.
            if (arcStart == arcBase) {
                arcSweep = arcSweep + 6;
            }
            if (arcSweep >= 300 || arcStart > arcBase) {
                arcStart = arcStart + 6;
                if (arcSweep > 20)
                    arcSweep = arcSweep - 6;
            }
            if (arcStart > arcBase + 300) {
                arcBase = arcStart;
                arcSweep = 20;
            }
            rotation += rotateSpeed;
            // Rotation is about the circle's center, (r, r) in the translated space.
            canvas.rotate(rotation, mRadius, mRadius);
            canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), arcStart, arcSweep, false, paint);
            // This self-scheduled redraw keeps the spinner running; setting any other status ends
            // the loop after one frame.
            invalidate();
        } else if (mStatus == LoadSuccess) {
            canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), arcStart, 360, false, paint);


            // draw left
            canvas.drawLine(mRadius / 2, mRadius, mRadius / 2 + lineLeft, mRadius + lineLeft, paint);
            // draw right
            canvas.drawLine(mRadius, mRadius + mRadius / 2, mRadius + lineRight * 1.5f, mRadius + mRadius / 2 - lineRight * 1.7f, paint);
        } else {
            canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), arcStart, 360, false, paint);

            // The first cross stroke runs from (3r/2, r/2) down-left, and the second from (r/2,
            // r/2) down-right. Each reaches the opposite corner when its length is r.
            canvas.drawLine(mRadius + mRadius / 2, mRadius / 2, mRadius * 3 / 2 - crossLeft, mRadius / 2 + crossLeft, paint);

            canvas.drawLine(mRadius / 2, mRadius / 2, mRadius / 2 + crossRight, mRadius / 2 + crossRight, paint);
        }
        canvas.restore();
    }

    public void startAnima() {
        // Grows each stroke of the check from 0 to r/2 and leaves it there. It does not change
        // mStatus, so the caller must set LoadSuccess for the strokes to appear.
        ValueAnimator lineANim = ValueAnimator.ofFloat(0, (float) mRadius / 2);
        lineANim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lineLeft = (float) animation.getAnimatedValue();
                LogUtils2.d("lineValueLeft", lineLeft + "");
                invalidate();
            }
        });
        ValueAnimator lineBNim = ValueAnimator.ofFloat(0, (float) mRadius / 2);
        lineBNim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lineRight = (float) animation.getAnimatedValue();
                LogUtils2.d("lineValueRight", lineRight + "");
                invalidate();
            }
        });
        AnimatorSet as = new AnimatorSet();
        as.play(lineBNim).after(lineANim);
        // AnimatorSet.setDuration applies to each child, so each stroke takes 150 ms and the right
        // one starts after the left: 300 ms in all.
        as.setDuration(150);
        as.start();
    }

    public void failAnima() {
        // Same sequencing as startAnima, but both cross strokes grow to the full radius r; it
        // needs a status other than Loading or LoadSuccess to be visible.
        ValueAnimator lineANim = ValueAnimator.ofFloat(0, mRadius);
        lineANim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                crossLeft = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator lineBNim = ValueAnimator.ofFloat(0, mRadius);
        lineBNim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                crossRight = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        AnimatorSet as = new AnimatorSet();
        as.play(lineBNim).after(lineANim);
        as.setDuration(150);
        as.start();
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Switching back to Loading restarts the frame loop from the arc fields as last left, since
     * they are never reset.
     */
    public void setStatus(@Status int status) {
        mStatus = status;
        invalidate();
    }

    /**
     * Converts with the screen density and truncates, so 3 dp at density 2.75 gives 8.25, which
     * becomes 8 px.
     */
    public int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getResources().getDisplayMetrics());
    }

    /**
     * Like dp2px, but the result also scales with the user's font-size setting.
     */
    public int sp2px(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                getResources().getDisplayMetrics());
    }
}
