/*
 * Draws four rounded bars that stretch and shrink in a looping wave, optionally over a filled
 * circle, with colors taken from day or night presets. A repeating linear animator writes its 0..1
 * progress into mRate and invalidates. onDraw turns mRate into per-bar heights in updateBarOffsets
 * and paints each bar as a path at the positions fixed in onMeasure. An mRate of -1 marks the idle
 * state, in which nothing beyond the base View is drawn. The mode string (mIsDefaultMode) selects
 * spacing, bar heights and circle size, while the integer mode type picks color overrides, whether
 * the circle appears and how the view measures; init must run first because it builds the arrays,
 * paints and animator the other methods use.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.baidu.android.util.devices.DeviceUtils;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.skin.NightModeHelper;

public class VoiceBarWaveView extends View {
    public static final boolean DEBUG = FeedAppContext.GLOBAL_DEBUG;

    // number of bars
    private static final int NUM = 4;

    // wave bgColor
    private static final String MODE_1_BG_COLOR_NIGHT = "#666666";
    private static final String MODE_1_BG_COLOR_DAY = "#FFFFFF";
    private static final String MODE_2_BG_COLOR_NIGHT = "#808080";
    private static final String MODE_2_BG_COLOR_DAY = "#FFFFFF";
    private static final String MODE_3_BG_COLOR_NIGHT = "#1D3A7F";
    private static final String MODE_3_BG_COLOR_DAY = "#3C76FF";

    // wave mode
    private static final String MODE_1 = "1";
    /**
     * Length in milliseconds of one full wave cycle; the animator repeats it without end.
     */
    private static final int REFRESH_TIME = 800;

    // round back color
    private static final String ROUND_BACK_COLOR_DAY_MODE1 = "#66000000";
    private static final String ROUND_BACK_COLOR_DAY_MODE2 = "#4D000000";
    private static final String ROUND_BACK_COLOR_NIGHT_MODE2 = "#80000000";
    private static final int DAY_ALPHA = 255;
    private static final int NIGHT_ALPHA = 255;
    private static final float HALF = 0.5f;

    /**
     * Pixel sizes computed once when the class loads; every bar height in updateBarOffsets is
     * built from these.
     */
    public static final float WIDTH_2DP = toPx(null, 2f);
    public static final float WIDTH_3DP = toPx(null, 3f);

    public static final float WIDTH_4DP = toPx(null, 4f);

    public static final float WIDTH_5DP = toPx(null, 5f);

    public static final float WIDTH_6DP = toPx(null, 6f);

    public static final float WIDTH_7DP = toPx(null, 7f);

    public static final float WIDTH_10DP = toPx(null, 10f);

    /**
     * Set in onMeasure only while it or mHeight is still zero, so later measure passes reuse the
     * first non-zero size.
     */
    public float mWidth;

    public float mHeight;
    /**
     * 2dp wide; also the shortest height a bar must reach before drawBar paints it.
     */
    public float mBarWidth; // 小球的直径，两边俩半圆，所以看着有点别扭
    public float mCenterX;
    public float mCenterY;
    public float mBarSpacing; // 每个球之间的距离
    /**
     * Only MODE_1 counts as the default mode; any other string selects the wider spacing and
     * taller bars.
     */
    public String mWaveMode = MODE_1;
    /**
     * Read from the same XML attribute: 4 sizes the view to the bars, 3 and 4 switch to the MODE_3
     * bar colors, and 2, 3 and 4 hide the circle.
     */
    public int mWaveModeType;
    public boolean mIsDefaultMode = true;
    public ValueAnimator mWaveAnimator;
    public Paint mWavePaint;
    public Paint mRoundBackPaint;
    public Path mWavePath;
    public float mCurveOffset; //贝塞尔曲线的y坐标
    public float mCurveControl; //贝塞尔曲线的x坐标
    /**
     * Total drawn height of each bar in pixels for the current frame, rewritten from mRate on
     * every draw.
     */
    public float[] mBarOffsets; //没帧的球移动距离集合
    public int[] mBarAlphas;
    public int[] mBarColors;
    public float[] mBarX;
    public float[] mBarY;
    /**
     * Animation progress from 0 to 1, or -1 when idle; only the animator's update listener sets a
     * value other than -1.
     */
    public float mRate;
    public float mUnit = toPx(null,1f);

    /**
     * Filled in by init; mIsDefaultMode picks the small pair, otherwise the large pair sizes the
     * circle and the measured view.
     */
    public float mSmallDiameter;
    public float mSmallRadius;
    public float mLargeDiameter;
    public float mLargeRadius;

    public VoiceBarWaveView(Context context) {
        this(context, null, 0);
    }


    public VoiceBarWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VoiceBarWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The waveMode attribute is read twice: as a string for mWaveMode (left as MODE_1 when
        // empty) and as an integer for mWaveModeType (0 when absent).
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.VoiceBarWaveView);
        String mode = attributes.getString(R.styleable.VoiceBarWaveView_waveMode);
        if (DEBUG) {
            Log.d("VoiceBarWaveView", "VoiceBarWaveView mode from xml: " + mode);
        }
        if (!TextUtils.isEmpty(mode)) {
            mWaveMode = mode;
        }
        mWaveModeType = attributes.getInt(R.styleable.VoiceBarWaveView_waveMode, 0);

        attributes.recycle();
        init();
    }


    /**
     * 设置wave动画模式
     *
     * @param mode
     */
    public void setWaveMode(String mode) {
        this.mWaveMode = mode;
        // Only an animator that runs and is not paused counts, so a paused wave stays stopped
        // after the mode change.
        boolean wasRunning = mWaveAnimator != null && mWaveAnimator.isRunning() && !isWaveAnimPause();
        releaseWaveAnim();
        // Rebuilds sizes, colors, arrays and a new animator for the new mode; mWaveModeType is
        // left as it was.
        init();
        if (wasRunning) {
            startWaveAnim();
        }
    }

    private void init() {
        // Start idle so nothing is drawn until the animator delivers a frame.
        mRate = -1;
        mIsDefaultMode = TextUtils.equals(MODE_1, mWaveMode);
        // 像素单位
        mBarSpacing = toPx(null, mIsDefaultMode ? 1.5f : 2f);

        // 小球直径
        mBarWidth = toPx(null, 2f);

        // 小球切下半圆贝塞尔曲线参数
        mCurveOffset = (float) (mBarWidth * (Math.sqrt(3) / 2));
        mCurveControl = mBarWidth / 2;

        String color;
        boolean isNightMode = NightModeHelper.getNightModeSwitcherState();
        if (isNightMode) {
            if (mIsDefaultMode) {
                color = MODE_1_BG_COLOR_NIGHT;
            } else {
                color = MODE_2_BG_COLOR_NIGHT;
            }
        } else {
            if (mIsDefaultMode) {
                color = MODE_1_BG_COLOR_DAY;
            } else {
                color = MODE_2_BG_COLOR_DAY;
            }
        }
        String backColor ;
        // The default mode uses the same circle color by day and by night; only the other mode
        // switches with night mode.
        if (mIsDefaultMode){
            backColor = ROUND_BACK_COLOR_DAY_MODE1;
        }else if (isNightMode){
            backColor = ROUND_BACK_COLOR_NIGHT_MODE2;
        }else {
            backColor = ROUND_BACK_COLOR_DAY_MODE2;
        }

        // Mode types 3 and 4 replace the bar color chosen above in either mode, while the circle
        // color stays.
        if (mWaveModeType == 3 || mWaveModeType == 4) {
            if (isNightMode) {
                color = MODE_3_BG_COLOR_NIGHT;
            } else {
                color = MODE_3_BG_COLOR_DAY;
            }
        }

        // Must follow mBarWidth, which getWaveTotalHeight reads. With mUnit = 1dp the wave height
        // is 10 + 1 = 11dp, so the small radius is 4.5 + 5.5 = 10dp (a 20dp circle) against an
        // 18dp large radius (36dp).
        mSmallRadius = (float) (mUnit * 4.5 + getWaveTotalHeight() / 2);
        mSmallDiameter = mSmallRadius * 2;
        mLargeRadius = mUnit*18;
        mLargeDiameter = mLargeRadius*2;

        // bar offsets
        mBarOffsets = new float[NUM];

        // 设置Alpha变化颜色, 每个球不需要对象, 每个球就持有下面的一个值, 然后修改后重绘
        mBarAlphas = new int[NUM];
        mBarColors = new int[NUM];
        mBarX = new float[NUM];
        mBarY = new float[NUM];
        // Every bar starts with the same parsed color and full opacity.
        for (int i = 0; i < NUM; i++) {
            mBarColors[i] = Color.parseColor(color);
            mBarAlphas[i] = DAY_ALPHA;
        }

        mRoundBackPaint = new Paint();
        mRoundBackPaint.setStyle(Paint.Style.FILL);
        mRoundBackPaint.setColor(Color.parseColor(backColor));
        mRoundBackPaint.setAntiAlias(true);

        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(Color.parseColor(color));

        mWavePath = new Path();

        // Each call creates a new animator and overwrites the field, which is why setWaveMode
        // releases the previous one before calling init.
        initWaveAnimator();
    }

    /**
     * 设置颜色
     *
     * @param dayColor
     * @param nightColor
     */
    public void setWaveFillColor(int dayColor, int nightColor) {
        // Day or night is sampled once here; a later updateUI, such as on a night-mode change,
        // replaces these colors with the preset ones but keeps the alphas.
        boolean isNightMode = NightModeHelper.getNightModeSwitcherState();
        for (int i = 0; i < NUM; i++) {
            mBarColors[i] = isNightMode ? nightColor : dayColor;
            mBarAlphas[i] = isNightMode ? NIGHT_ALPHA : DAY_ALPHA;
        }
    }


    // 初始化波浪动画
    private void initWaveAnimator() {
        if (DEBUG) {
            Log.d("VoiceBarWaveView", "initWaveAnimator()");
        }
        // One pass maps 0 to 1 linearly over REFRESH_TIME and restarts forever; each frame stores
        // the value in mRate and requests a redraw.
        mWaveAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        mWaveAnimator.setInterpolator(new LinearInterpolator());
        mWaveAnimator.setDuration(REFRESH_TIME);
        mWaveAnimator.setRepeatMode(ValueAnimator.RESTART);
        mWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mWaveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRate = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * 启动动画
     */
    public void startWaveAnim() {
        // Does nothing when the animator has been released or is already running.
        if (mWaveAnimator != null && !mWaveAnimator.isRunning()) {
            if (DEBUG) {
                Log.d("VoiceBarWaveView", "startWaveAnim()");
            }
            mWaveAnimator.start();
        }
    }

    public boolean isWaveAnimPause() {
        if (mWaveAnimator == null) {
            return false;
        }
        // Before KitKat there is no pause state, so a started animator that is not running is
        // treated as paused.
        if (DeviceUtils.OsVersionUtils.hasKitKat()) {
            return mWaveAnimator.isPaused();
        } else {
            return (mWaveAnimator.isStarted() && !mWaveAnimator.isRunning());
        }
    }

    /**
     * 暂停播放动画
     */
    public void pauseWaveAnim() {
        pauseWaveAnim(false);
    }

    /**
     * @param start 为true 没有动画 则启动 为false 没有动画 则什么都不做
     */
    public void pauseWaveAnim(boolean start) {
        if (mWaveAnimator != null) {
            if (DEBUG) {
                Log.d("VoiceBarWaveView", "pauseWaveAnim() ");
            }
            // On KitKat and later the animator is paused in place; older versions cannot pause, so
            // it is ended instead.
            if (DeviceUtils.OsVersionUtils.hasKitKat()) {
                mWaveAnimator.pause();
            } else {
                mWaveAnimator.end();
            }
        } else if (start) {
            initWaveAnimator();
            if (!mWaveAnimator.isRunning()) {
                mWaveAnimator.start();
            }
            if (DEBUG) {
                Log.d("VoiceBarWaveView", "pauseWaveAnim()");
            }
            if (DeviceUtils.OsVersionUtils.hasKitKat()) {
                mWaveAnimator.pause();
            } else {
                mWaveAnimator.end();
            }

        }
        postInvalidate();
    }

    /**
     * 关闭播放动画
     */
    public void stopWaveAnim() {
        // Setting -1 before cancelling makes the next draw blank; the animator is kept, so
        // startWaveAnim can run it again.
        mRate = -1;
        if (mWaveAnimator != null && mWaveAnimator.isRunning()) {
            if (DEBUG) {
                Log.d("VoiceBarWaveView", "stopWaveAnim() ");
            }
            mWaveAnimator.cancel();
        }
        postInvalidate();
    }

    /**
     * 释放资源
     */
    public void releaseWaveAnim() {
        if (mWaveAnimator != null) {
            if (DEBUG) {
                Log.d("VoiceBarWaveView", "releaseWaveAnim() ");
            }
            // Listeners are removed before cancel, so nothing from this animator writes mRate or
            // reacts afterwards; once nulled, only init or pauseWaveAnim(true) create a new one.
            mWaveAnimator.setRepeatCount(0);
            mWaveAnimator.removeAllUpdateListeners();
            mWaveAnimator.removeAllListeners();
            mWaveAnimator.cancel();
            mWaveAnimator = null;
        }
        mRate = -1;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers a fresh listener keyed by this view; detaching unsubscribes it and
        // stops, without releasing, the animation.
        NightModeHelper.subscribeNightModeChangedEvent(this, new WaveNightModeListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeHelper.unsubscribeNightModeChangedEvent(this);
        stopWaveAnim();
    }


    public void updateUI() {
        String color;
        // Repeats init's color choice for the current night state and mode, but changes only the
        // bar colors and the circle paint; sizes, alphas and the animator are untouched.
        boolean isNightMode = NightModeHelper.getNightModeSwitcherState();
        if (isNightMode) {
            if (mIsDefaultMode) {
                color = MODE_1_BG_COLOR_NIGHT;
            } else {
                color = MODE_2_BG_COLOR_NIGHT;
            }
        } else {
            if (mIsDefaultMode) {
                color = MODE_1_BG_COLOR_DAY;
            } else {
                color = MODE_2_BG_COLOR_DAY;
            }
        }

        String backColor ;
        if (mIsDefaultMode){
            backColor = ROUND_BACK_COLOR_DAY_MODE1;
        }else if (isNightMode){
            backColor = ROUND_BACK_COLOR_NIGHT_MODE2;
        }else {
            backColor = ROUND_BACK_COLOR_DAY_MODE2;
        }

        if (mWaveModeType == 3 || mWaveModeType == 4) {
            if (isNightMode) {
                color = MODE_3_BG_COLOR_NIGHT;
            } else {
                color = MODE_3_BG_COLOR_DAY;
            }
        }

        for (int i = 0; i < NUM; i++) {
            mBarColors[i] = Color.parseColor(color);
        }
        mRoundBackPaint.setColor(Color.parseColor(backColor));
        postInvalidate();
    }


    private float getWaveTotalWidth() {
        // Four bars, three gaps and half a bar more: 8 + 4.5 + 1 = 13.5dp in default mode, 8 + 6 +
        // 1 = 15dp otherwise.
        return 4 * mBarWidth + 3 * mBarSpacing + mBarWidth / 2;
    }

    private float getWaveTotalHeight() {
        // 10dp plus half of the 2dp bar width, so 11dp; mSmallRadius is derived from it.
        return mUnit * 10 + mBarWidth / 2;
    }

    private float getRoundBackRadius() {
        return mIsDefaultMode ? mSmallRadius : mLargeRadius;
    }

    private float getRoundBackDiameter() {
        return mIsDefaultMode ? mSmallDiameter : mLargeDiameter;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int resultWidth;
        int resultHeight;
        // Type 4 asks for just the bar block; every other type asks for the circle diameter
        // rounded to the nearest pixel. Either way the larger of that need and the spec size wins,
        // so a 20dp need under a 48dp spec gives 48dp.
        if (mWaveModeType == 4) {
            resultWidth = (Math.max(width, (int) getWaveTotalWidth()));
            resultHeight = (Math.max(height, (int) getWaveTotalHeight()));
        } else {
            resultWidth = (int) (getRoundBackDiameter() + 0.5);
            resultHeight = (int) (getRoundBackDiameter() + 0.5);
            resultWidth = (Math.max(width, resultWidth));
            resultHeight = (Math.max(height, resultHeight));
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(resultWidth, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(resultHeight, MeasureSpec.getMode(heightMeasureSpec)));

        if (mWidth == 0 || mHeight == 0) {
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
        }
        mCenterX = mWidth / 2;
        mCenterY = mHeight / 2;

        for (int i = 0; i < NUM; i++) {
            // Bars start where the centered block begins and step by bar width plus spacing. The
            // stored y is the lower end of each bar's straight sides, half the wave height below
            // center and raised 2dp in default mode: a 20dp height gives 10 + 5.5 - 2 = 13.5dp.
            float x = (mWidth - getWaveTotalWidth()) / 2 + i * (mBarSpacing + mBarWidth);
            float y = mHeight - (mHeight / 2 - getWaveTotalHeight() / 2);
            if (mIsDefaultMode) {
                y = y - WIDTH_2DP;
            }
            mBarX[i] = x;
            mBarY[i] = y;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Idle: only the base View draws, with no circle and no bars.
        if (mRate == -1) {
            super.onDraw(canvas);
            return;
        }
        super.onDraw(canvas);
        // 绘制背景圆形
        if (!(mWaveModeType == 3 || mWaveModeType == 4 || mWaveModeType == 2)) {
            float backRadius = getRoundBackRadius();
            canvas.drawCircle(mCenterX, mCenterY, backRadius, mRoundBackPaint);
        }

        updateBarOffsets();
        drawBars(canvas);
    }

    private void updateBarOffsets() {
        // Bars 0, 2 and 3 move linearly one way over 0..0.5 and back over 0.5..1, so heights meet
        // at the seam. In default mode at mRate 0.25 the fraction is 0.5, giving bar 0 = 4 - 1 =
        // 3dp, bar 2 = 2 + 1.5 = 3.5dp and bar 3 = 7 - 2 = 5dp.
        if (mRate <= HALF) {
            float fraction = fractionOf(0f, 0.5f);
            if (mIsDefaultMode) {
                mBarOffsets[0] = WIDTH_4DP - WIDTH_2DP * fraction;
                mBarOffsets[2] = WIDTH_2DP + WIDTH_3DP * fraction;
                mBarOffsets[3] = WIDTH_7DP - WIDTH_4DP * fraction;
            } else {
                mBarOffsets[0] = WIDTH_5DP - WIDTH_3DP * fraction;
                mBarOffsets[2] = WIDTH_3DP + WIDTH_4DP * fraction;
                mBarOffsets[3] = WIDTH_10DP - WIDTH_6DP * fraction;
            }
        } else {
            float fraction = fractionOf(0.5f, 1f);
            if (mIsDefaultMode) {
                mBarOffsets[0] = WIDTH_2DP + WIDTH_2DP * fraction;
                mBarOffsets[2] = WIDTH_5DP - WIDTH_3DP * fraction;
                mBarOffsets[3] = WIDTH_3DP + WIDTH_4DP * fraction;
            } else {
                mBarOffsets[0] = WIDTH_2DP + WIDTH_3DP * fraction;
                mBarOffsets[2] = WIDTH_7DP - WIDTH_4DP * fraction;
                mBarOffsets[3] = WIDTH_4DP + WIDTH_6DP * fraction;
            }
        }
        // Bar 1 runs on quarter cycles: rising 3 to 7dp (4 to 10dp outside default mode) in the
        // first and third quarters and falling back in the second and fourth, so at mRate 0.25 it
        // peaks at 7dp.
        if (mRate <= 0.25f || (mRate > 0.5f && mRate <= 0.75f)) {
            float fraction;
            if (mRate <= 0.25f) {
                fraction = fractionOf(0f, 0.25f);
            } else {
                fraction = fractionOf(0.5f, 0.75f);
            }
            if (mIsDefaultMode) {
                mBarOffsets[1] = WIDTH_3DP + WIDTH_4DP * fraction;
            } else {
                mBarOffsets[1] = WIDTH_4DP + WIDTH_6DP * fraction;
            }
        } else {
            float fraction;
            if (mRate > 0.75f) {
                fraction = fractionOf(0.75f, 1f);
            } else {
                fraction = fractionOf(0.25f, 0.5f);
            }
            if (mIsDefaultMode) {
                mBarOffsets[1] = WIDTH_7DP - WIDTH_4DP * fraction;
            } else {
                mBarOffsets[1] = WIDTH_10DP - WIDTH_6DP * fraction;
            }
        }
    }

    private void drawBars(Canvas canvas) {
        for (int i = 0; i < NUM; i++) {
            drawBar(canvas, mBarAlphas[i], mBarColors[i], mBarOffsets[i],
                    mBarX[i], mBarY[i]);
        }
    }

    private void drawBar(Canvas canvas, int alpha, int color, float offset,
                         float x, float y) {
        // Bars shorter than their own width are not drawn at all.
        if (offset < mBarWidth)
            return;
        mWavePaint.setColor(color);
        mWavePaint.setAlpha(alpha); // 根据波长深浅调整透明度
        mWavePath.reset();
        // 正式进行线条绘制与填充
        float firstY = y - offset + mCurveOffset;//偏移curveOffset再画半圆
        float firstX = x;
        //画弧（贝塞尔曲线）
        mWavePath.moveTo(firstX, firstY);
        mWavePath.lineTo(firstX, firstY + offset - mCurveOffset); //偏移curveOffset再画半圆
        mWavePath.quadTo(firstX + mBarWidth - mCurveControl, firstY + offset, firstX + mBarWidth, firstY + offset - mCurveOffset);//第一个坐标为控制点，后面两个为终点坐标
        mWavePath.lineTo(firstX + mBarWidth, firstY); //偏移curveOffset再画半圆
        //上弧贝塞尔曲线
        mWavePath.quadTo(firstX + mCurveControl, firstY - mCurveOffset, firstX, firstY);//第一个坐标为控制点，后面两个为终点坐标

        canvas.drawPath(mWavePath, mWavePaint);
    }


    private float fractionOf(float start, float end) {
        // Guards against division by zero; results are clamped to 0..1, so fractionOf(0.5, 1) at
        // mRate 0.6 gives 0.2 and at mRate 0.3 gives 0.
        if (end == start) {
            return 0f;
        }
        float fract = (mRate - start) / (end - start);
        return fract < 0f ? 0f : (fract > 1f ? 1f : fract);
    }

    public static float toPx(Context context, float dpValue) {
        // Converts dp to pixels using DeviceUtils' density; every caller here passes null as the
        // context.
        return DeviceUtils.DeviceDensityUtils.getDensity(context) * dpValue;
    }

}
