/*
 * Draws a play/pause icon as two four-point filled shapes whose vertices slide between a triangle
 * (fraction 0) and two bars (fraction 1). updatePoints computes both end layouts from the bounds.
 * The 150 ms ValueAnimator feeds a 0-to-1 fraction through updateFraction, and draw interpolates
 * each shape with lerp before filling its Path. iconState records the logical target set by the
 * state methods, while mCurrentFraction is what is actually drawn. Bounds must be set before
 * drawing, because the point arrays are created only in onBoundsChange.
 */
package com.baidu.searchbox.video.videoplayer.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PlayDrawable extends Drawable {

    /**
     * The fraction is an interpolation between 0 and 1 representing the state of this PlayDrawable.
     * The value is used to calculate the way the bars are drawn. <br/>
     * When it's 0 (PLAY state), the two halves form the play triangle. <br/>
     * When it's 1 (PAUSE state), they form the two vertical pause bars.
     */
    private float mCurrentFraction;


    /**
     * Runs from 0 to 1 for play-to-pause and is reversed for pause-to-play; each frame hands its
     * fraction to updateFraction.
     */
    private final ValueAnimator animator;

    private final Path leftBarPath;
    private final Path rightBarPath;
    private final Paint paint;
    private IconState iconState;

    /**
     * Each array holds four x,y pairs (eight floats) in the order the path visits them.
     */
    private float[] leftBarPlayPoints;
    private float[] rightBarPlayPoints;
    private float[] leftBarPausePoints;
    private float[] rightBarPausePoints;

    /**
     * Static scratch buffer for the interpolated vertices, shared by every instance. Each drawBars
     * call overwrites it before filling its path, so the left and right shapes are built one after
     * the other from the same array.
     */
    private static final float[] interpolatedPoints = new float[8];

    public enum IconState {
        PLAY_STATE,
        PAUSE_STATE
    }

    public PlayDrawable() {
        animator = ValueAnimator.ofFloat(0, 1);
        leftBarPath = new Path();
        rightBarPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        iconState = IconState.PLAY_STATE;
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateFraction(animation.getAnimatedFraction());
            }
        });
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Point layouts depend on the bounds, so they are rebuilt on every size or position
        // change.
        updatePoints();

    }

    private void updatePoints() {
        Rect iconBounds = computeIconBounds();

        // Shifts the play shapes right by about 7.4% of the width. For bounds 0,0,100,100 the icon
        // box is left 33, top 31, right 66, bottom 69, and the offset is 7. The left play shape is
        // then (40,31), (57,40.5), (57,59.5), (40,69).
        int offset = (int) (0.074f * getWidth());

        leftBarPlayPoints = new float[]{
                iconBounds.left + offset, iconBounds.top,
                (int) getCenterX() + offset, iconBounds.top + 0.25f * iconBounds.height(),
                (int) getCenterX() + offset, iconBounds.top + 0.75f * iconBounds.height(),
                iconBounds.left + offset, iconBounds.top + iconBounds.height()
        };
        // The middle two points coincide at the vertical centre, so this quad collapses into the
        // triangle's tip. For the 100 by 100 example it is (57,40.5), (73,50), (73,50), (57,59.5).
        rightBarPlayPoints = new float[]{
                (int) getCenterX() + offset, iconBounds.top + 0.25f * iconBounds.height(),
                iconBounds.left + iconBounds.width() + offset, getCenterY(),
                iconBounds.left + iconBounds.width() + offset, getCenterY(),
                (int) getCenterX() + offset, iconBounds.top + 0.75f * iconBounds.height(),
        };
        // Each pause bar takes 28.5% of the icon width, one at each edge. In the example the left
        // bar spans x 33 to 42.405 and the right bar 56.595 to 66, both from y 31 to 69.
        leftBarPausePoints = new float[]{
                iconBounds.left, iconBounds.top,
                iconBounds.left + 0.285f * iconBounds.width(), iconBounds.top,
                iconBounds.left + 0.285f * iconBounds.width(), iconBounds.top + iconBounds.height(),
                iconBounds.left, iconBounds.top + iconBounds.height()
        };
        rightBarPausePoints = new float[]{
                iconBounds.left + 0.715f * iconBounds.width(), iconBounds.top,
                iconBounds.left + iconBounds.width(), iconBounds.top,
                iconBounds.left + iconBounds.width(), iconBounds.top + iconBounds.height(),
                iconBounds.left + 0.715f * iconBounds.width(), iconBounds.top + iconBounds.height()
        };
    }

    private Rect computeIconBounds() {
        float boundW = this.getWidth();
        float boundH = this.getHeight();
        float iconWidth = computeIconWidth();
        float iconHeight = computeIconHeight();
        Rect iconBounds = new Rect();
        // The icon box is 33% of the width and 38% of the height, centred in the bounds with
        // integer truncation.
        iconBounds.left = getBounds().left + (int) ((boundW - iconWidth) / 2);
        iconBounds.top = getBounds().top + (int) ((boundH - iconHeight) / 2);
        iconBounds.right = (int) (iconBounds.left + iconWidth);
        iconBounds.bottom = (int) (iconBounds.top + iconHeight);
        return iconBounds;
    }

    private void interpolatePoints(float[] result, float[] start, float[] end, float fraction) {
        // Leaves result untouched if any array is missing or the lengths differ; end is read at
        // every index of start.
        if (result == null || start == null || end == null || result.length != start.length) {
            return;
        }
        int size = start.length;
        for (int i = 0; i < size; i++) {
            // For example, at fraction 0.5 the left shape's first x moves halfway from 40 to 33,
            // giving 36.5.
            result[i] = lerp(start[i], end[i], fraction);
        }
    }

    private void drawBars(Canvas canvas, float[] playPoints, float[] pausePoints, float fraction, Path path, Paint paint) {
        interpolatePoints(interpolatedPoints, playPoints, pausePoints, fraction);
        fillPathFromPoints(path, interpolatedPoints);
        canvas.drawPath(path, paint);
    }

    private void fillPathFromPoints(Path path, float[] points) {
        // Rewinding clears the previous frame's contour while keeping the path's storage for
        // reuse.
        if (!path.isEmpty()) {
            path.rewind();
        }
        path.moveTo(points[0], points[1]);
        path.lineTo(points[2], points[3]);
        path.lineTo(points[4], points[5]);
        // The contour is left open; a fill-style paint closes it implicitly when drawn.
        path.lineTo(points[6], points[7]);
    }

    private void updateFraction(float currentFraction) {
        this.mCurrentFraction = currentFraction;
        // Triggers a redraw on each animation frame.
        invalidateSelf();
    }

    private float getWidth() {
        return getBounds().width();
    }

    private float getHeight() {
        return getBounds().height();
    }

    private float getCenterX() {
        return getBounds().exactCenterX();
    }

    private float getCenterY() {
        return getBounds().exactCenterY();
    }

    private float computeIconWidth() {
        return getWidth() * 0.33f;
    }

    private float computeIconHeight() {
        return getHeight() * 0.38f;
    }

    @Override
    public void draw(Canvas canvas) {

        drawBars(canvas, leftBarPlayPoints, leftBarPausePoints, mCurrentFraction, leftBarPath, paint);
        drawBars(canvas, rightBarPlayPoints, rightBarPausePoints, mCurrentFraction, rightBarPath, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter apply to the single paint used by both shapes.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private boolean isRunning() {
        return animator.isRunning();
    }

    public void toggleState(boolean animate) {
        // Flips the stored logical state, not the fraction, so a toggle during an animation
        // targets the opposite of the last requested state.
        final IconState newState = iconState == IconState.PLAY_STATE
                ? IconState.PAUSE_STATE
                : IconState.PLAY_STATE;
        if (animate) {
            animateToState(newState);
        } else {
            setIconState(newState);
        }
    }

    public void setIconState(IconState state) {
        if (isRunning()) {
            // Cancelling first stops pending animation frames from overwriting the fraction set
            // just below.
            animator.cancel();
        }
        // Jumps straight to the end layout: 0 draws the triangle, 1 the bars.
        mCurrentFraction = state == IconState.PLAY_STATE ? 0 : 1;
        storeIconState(state);
        invalidateSelf();
    }

    private void storeIconState(IconState newState) {
        this.iconState = newState;
    }

    private void animateToState(IconState newState) {
        if (isRunning()) {
            animator.cancel();
        }
        // start runs the fraction up to 1 for pause, and reverse runs it back toward 0 for play.
        // iconState is updated immediately, before the animation finishes.
        if (newState == IconState.PAUSE_STATE) {
            animator.start();
        } else {
            animator.reverse();
        }
        storeIconState(newState);
    }

    /**
     * Set icon state when animator is idle
     */
    public void setIconStateIfIdle(IconState newState) {
        // Does nothing while an animation is running, so a transition in progress is not cut
        // short.
        if (!isRunning()) {
            mCurrentFraction = newState == IconState.PLAY_STATE ? 0 : 1;
            storeIconState(newState);
            invalidateSelf();
        }

    }


    /**
     * Linear interpolation that returns min at 0 and max at 1.
     */
    private float lerp(float min, float max, float value) {
        return min + (max - min) * value;
    }
}
