/*
 * Draws an animated open-book loading indicator: a fixed cover outline centered in the view, with
 * pages that swing across the spine from the right half to the left half. Three ValueAnimators run
 * in a loop, first, second, third and back to first, for as long as isRunning stays true. Each
 * animator's start callback picks the drawing phase that onDraw uses, and its update callback
 * writes one angle field and requests a redraw. Phase one flips a single page, phase two flips two
 * staggered pages and phase three flips six. Every page is drawn by drawArc from its angle,
 * sharing one Paint and one Path with the cover, and callers drive the loop through start and
 * stop.
 */
package com.baidu.bdreader.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.baidu.wenku.readermodule.R;

public class BookView extends View {
    /**
     * Values stored in animType to select the drawing phase; any other value, such as the initial
     * 0, draws only the cover.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;

    /**
     * Set by each animator's start callback and read by the switch in onDraw.
     */
    public int animType;
    /**
     * One slot per page in phase two; the array length sets how many pages flip.
     */
    public float[] phaseTwoAngles = new float[2];
    /**
     * Six pages in phase three; this length also feeds thirdAnimator's end value and duration, so
     * changing it changes both.
     */
    public float[] phaseThreeAngles = new float[6];
    public ValueAnimator firstAnimator, secondAnimator, thirdAnimator;
    /**
     * Pixel geometry set in onFinishInflate: x and y are half the cover width and height, radius
     * is the distance from the spine center to a cover corner, and baseAngle is that corner's
     * angle in degrees. pointX and pointY hold the last page corner computed by drawArc.
     */
    public float baseAngle, angle1, angle2, angle3, radius, x, y, pointX, pointY;
    // 封面上下边曲线控制点的偏移量
    public float controlOffset;

    /**
     * Checked in every animator end callback; the loop advances only while this is true.
     */
    public boolean isRunning = false;
    /**
     * The start color strokes outlines and the spine; the end color fills the background, the
     * cover and the pages.
     */
    public int gradientStartColor, gradientEndColor;

    public Paint mPaint;
    public float mDensity;
    public Path path;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes only from radius plus a 3dp margin, regardless of the measure specs: with
        // x=44dp and y=30dp, radius ≈ 53.25dp, so the view is about 109.5dp square.
        setMeasuredDimension((int) (2 * radius + 3 * mDensity), (int) (2 * radius + 3 * mDensity));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        x = 44 * mDensity;
        y = 30 * mDensity;

        radius = (float) Math.sqrt(x * x + y * y);
        // Worked: baseAngle = atan(30/44) ≈ 34.29°, so controlOffset = 10dp·cos(34.29°) ≈ 8.26dp.
        baseAngle = (float) (Math.atan(y / x) * 180 / Math.PI);
        controlOffset = y / 3 * (float) Math.cos(baseAngle * Math.PI / 180);
        // Every page starts at rest on the right half of the cover.
        angle1 = angle2 = angle3 = baseAngle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(gradientEndColor);
        // The translate done in drawBody stays active for the page drawing and the spine; the
        // restore below undoes it.
        canvas.save();
        // 绘制封面
        drawBody(canvas);
        switch (animType) {
            case ONE:
                drawPhaseOne(canvas);
                break;
            case TWO:
                drawPhaseTwo(canvas);
                break;
            case THREE:
                drawPhaseThree(canvas);
                break;
        }
        // The spine is redrawn after the pages so it stays on top of their fills.
        mPaint.setColor(gradientStartColor);
        // 画中间线
        canvas.drawLine(0, y, 0, -y, mPaint);
        canvas.restore();
    }

    private void drawBody(Canvas canvas) {
        // Moves the origin to the view center, so all later coordinates are relative to the middle
        // of the spine.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        path.reset();
        // 上边的曲线
        path.moveTo(-x, -y);
        // Control points raised by controlOffset bow the top edge upward, and the bottom edge uses
        // the same offset so the two curves run parallel.
        path.quadTo(-x / 2, -y - controlOffset, 0, -y);
        path.quadTo(x / 2, -y - controlOffset, x, -y);

        // 下边的曲线
        path.lineTo(x, y);
        path.quadTo(x / 2, y - controlOffset, 0, y);
        path.quadTo(-x / 2, y - controlOffset, -x, y);
        path.close();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(gradientEndColor);
        canvas.drawPath(path, mPaint);

        // 画封面边框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(gradientStartColor);
        canvas.drawPath(path, mPaint);
        canvas.drawLine(0, y, 0, -y, mPaint);
    }

    /**
     * 动画阶段1的合成
     */
    private void drawPhaseOne(Canvas canvas) {
        drawArc(canvas, angle1);
    }

    /**
     * 动画阶段2的合成
     */
    private void drawPhaseTwo(Canvas canvas) {
        for (int i = 0; i < phaseTwoAngles.length; i++) {
            // Page i lags page 0 by 90−baseAngle (≈55.7°) and is clamped to [baseAngle,
            // 180−baseAngle], so pages wait on or stay on a cover half. Example: angle2 = 120
            // gives page 0 = 120 and page 1 ≈ 64.3.
            float increment = angle2 - i * (90 - baseAngle);
            if (increment > 180 - baseAngle) {
                increment = 180 - baseAngle;
            }
            if (increment < baseAngle) {
                increment = baseAngle;
            }
            phaseTwoAngles[i] = increment;
        }
        // 先按顺序画已超过90度的书页，再从后往前画其余的
        int idx = 0;
        // Angles never increase with the index, so the pages past 90° form a prefix. Later calls
        // paint over earlier ones: left-side pages go first so the most advanced lies underneath.
        // Right-side pages then go from last to first, so the rising page covers the resting ones.
        while (idx < phaseTwoAngles.length && phaseTwoAngles[idx] > 90) {
            drawArc(canvas, phaseTwoAngles[idx]);
            idx++;
        }
        // Every page is past vertical, so nothing remains to draw.
        if (idx == phaseTwoAngles.length) {
            return;
        }
        for (int i = phaseTwoAngles.length - 1; i >= idx; i--) {
            drawArc(canvas, phaseTwoAngles[i]);
        }
    }

    /**
     * 动画阶段3的合成
     */
    private void drawPhaseThree(Canvas canvas) {
        for (int i = 0; i < phaseThreeAngles.length; i++) {
            // Each page lags by 15°. angle3 ends at 180−baseAngle+89, so the last page (i=5)
            // reaches 180−baseAngle+14, is clamped, and every page ends on the left.
            float increment = angle3 - i * 15;
            if (increment > 180 - baseAngle) {
                increment = 180 - baseAngle;
            }
            if (increment < baseAngle) {
                increment = baseAngle;
            }
            phaseThreeAngles[i] = increment;
        }
        // 先按顺序画已超过90度的书页，再从后往前画其余的
        int idx = 0;
        while (idx < phaseThreeAngles.length && phaseThreeAngles[idx] > 90) {
            drawArc(canvas, phaseThreeAngles[idx]);
            idx++;
        }
        if (idx == phaseThreeAngles.length) {
            return;
        }
        for (int i = phaseThreeAngles.length - 1; i >= idx; i--) {
            drawArc(canvas, phaseThreeAngles[i]);
        }
    }

    /**
     * 绘制一张书页
     *
     * @param angle 书页的角度
     */
    private void drawArc(Canvas canvas, float angle) {
        // Places the page corner on the circle of that radius: baseAngle gives (x, y), so the
        // corner sits at (x, −y) on the right cover corner. 90° stands the page upright, and
        // 180−baseAngle lands the corner at (−x, −y).
        pointX = (float) (radius * Math.cos(angle * Math.PI / 180));
        pointY = (float) (radius * Math.sin(angle * Math.PI / 180));

        path.reset();
        path.moveTo(0, -y);
        //画书页上边弧
        //上边弧两端点纵坐标的中点
        float beizer1Y1 = (-pointY + y) / 2 - y;
        //控制点随角度上移的量
        float beizer1Y2 = y / 3 * (float) Math.abs(Math.cos(angle * Math.PI / 180));
        //上边弧的控制点
        float beizer1Y = beizer1Y1 - beizer1Y2;

        path.quadTo(pointX / 2, beizer1Y, pointX, -pointY);
        // The outer edge drops 2y, the full cover height.
        path.lineTo(pointX, -pointY + 2 * y);

        //下边弧的控制点为上边弧的控制点下移2y
        float beizer2Y1 = (-pointY + y) / 2 - y;
        float beizer2Y2 = y / 3 * (float) Math.abs(Math.cos(angle * Math.PI / 180));
        float beizer2Y = beizer2Y1 - beizer2Y2 + 2 * y;

        //画书页下边弧
        path.quadTo(pointX / 2, beizer2Y, 0, y);

        mPaint.setColor(gradientEndColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, mPaint);

        mPaint.setColor(gradientStartColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mPaint);
    }

    /**
     * Built once and reused on each pass of the loop; stop nulls it, so the next start rebuilds
     * it.
     */
    private void startFirstAnimation() {
        if (firstAnimator == null) {
            // Sweeps the page corner from the right cover corner to the left one.
            firstAnimator = ValueAnimator.ofFloat(baseAngle, 180 - baseAngle).setDuration(1000);
            firstAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // This also runs when stop calls end(); because stop clears isRunning first,
                    // the chain halts there.
                    if (isRunning) {
                        startSecondAnimation();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animType = ONE;
                }
            });
            firstAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle1 = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            firstAnimator.setInterpolator(new AccelerateInterpolator());
        }
        firstAnimator.start();
    }

    private void startSecondAnimation() {
        if (secondAnimator == null) {
            // The extra 90−baseAngle equals page 1's lag, so that page also reaches 180−baseAngle.
            secondAnimator = ValueAnimator.ofFloat(baseAngle, 180 - baseAngle + (90 - baseAngle)).setDuration(1500);
            secondAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isRunning) {
                        startThirdAnimation();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animType = TWO;
                }
            });
            secondAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle2 = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            secondAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        secondAnimator.start();
    }

    private void startThirdAnimation() {
        if (thirdAnimator == null) {
            // The duration works out to 1000 + 6·150 − 1 = 1899 ms.
            thirdAnimator = ValueAnimator.ofFloat(baseAngle, 180 - baseAngle + phaseThreeAngles.length * 15 - 1).setDuration(1000 + phaseThreeAngles.length * 150 - 1);
            thirdAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isRunning) {
                        // Loops back to phase one.
                        startFirstAnimation();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animType = THREE;
                }
            });
            thirdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle3 = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            thirdAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        thirdAnimator.start();
    }

    public void start() {
        // Ends any current loop and drops the old animators before starting fresh.
        stop();
        isRunning = true;
        startFirstAnimation();
    }

    public void stop() {
        // Must come before the end() calls, which fire onAnimationEnd and would otherwise start
        // the next animator.
        isRunning = false;
        if (firstAnimator != null) {
            if (firstAnimator.isRunning()) {
                firstAnimator.end();
                firstAnimator.removeAllUpdateListeners();
            }
            firstAnimator = null;
        }
        if (secondAnimator != null) {
            if (secondAnimator.isRunning()) {
                secondAnimator.end();
                secondAnimator.removeAllUpdateListeners();
            }
            secondAnimator = null;
        }
        if (thirdAnimator != null) {
            if (thirdAnimator.isRunning()) {
                thirdAnimator.end();
                thirdAnimator.removeAllUpdateListeners();
            }
            thirdAnimator = null;
        }
        // Resets the angles so the next draw and the next start show the pages at rest.
        angle1 = angle2 = angle3 = baseAngle;
    }

    public void setBgColor(int bgColor) {
        // The fill color used for the background, the cover and the pages.
        gradientEndColor = bgColor;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Halts the loop so the animators stop invalidating the detached view.
        stop();
        super.onDetachedFromWindow();
    }

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads both colors from the ReadBookView styleable, falling back to the given defaults
        // when they are absent, and recycles the array afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReadBookView, defStyleAttr, 0);
        gradientStartColor = typedArray.getColor(R.styleable.ReadBookView_gradient_start_color, Color.parseColor("#047DFE"));
        gradientEndColor = typedArray.getColor(R.styleable.ReadBookView_gradient_end_color, Color.parseColor("#ffffff"));
        typedArray.recycle();

        // Converts dp to px for the geometry and the stroke width.
        mDensity = getResources().getDisplayMetrics().density;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2.5f * mDensity);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        path = new Path();
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface AnimType {
    }
}
