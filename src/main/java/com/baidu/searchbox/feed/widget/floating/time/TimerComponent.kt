/*
 * Draws a round image with an optional soft shadow under it and, on top, a ring plus a clockwise
 * progress arc that starts at the top. The constructor reads sizes and colors from styled
 * attributes, builds the rectangles and paints from them, and adds one circular image child.
 * onMeasure sizes the view to the image plus the shadow radius, shadow offset and ring width.
 * onLayout centers the child and stores the sizes that dispatchDraw uses to place the shadow, the
 * child and the ring. Callers either set a max and then a progress, or pass a fraction to
 * setPercent; both update the sweep angle and redraw.
 */
package com.baidu.searchbox.feed.widget.floating.time

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.baidu.android.util.devices.density.DeviceDensityUtils
import com.baidu.searchbox.feed.FeedAppContext
import com.baidu.searchbox.feed.core.R
import com.baidu.searchbox.feed.template.FeedDraweeView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams

class TimerComponent : ViewGroup {
    private lateinit var rect: RectF
    private lateinit var progressRect: RectF
    private var mCircleColor = 0
    private var mProgressColor = 0
    private var mSweepAngle = 0f
    private var mProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressExtraWidth = 1f
    private var max = 0f
    private var mShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var shadowRect: RectF
    private var viewWidth = 0
    private var viewHeight = 0
    private var childWidth = 0
    private var childHeight = 0
    private lateinit var mImageView: FeedDraweeView
    private var showShadow = true
    private var shadowColor = Color.parseColor("#66172949")
    private var shadowRadius = 15f

    /***************************attributes  */
    private var imageSize = 0f
    private var progressEdgeWidth = 0f
    private var shadowOffsetY = 0f

    /**
     * parseAttributes must run first, because the paints and the image view read imageSize,
     * progressEdgeWidth and the colors that it sets.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        parseAttributes(attrs)
        initDrawing()
        initProgressPaint()
        initCirclePaint()
        initShadowPaint()
        initImageView()
    }

    private fun parseAttributes(attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.OpSeatProgressBar,
                0, 0)
        try {
            imageSize = a.getDimension(R.styleable.OpSeatProgressBar_seat_imageSize, 0f)
            progressEdgeWidth = a.getDimension(R.styleable.OpSeatProgressBar_progressEdgeWidth, 0f)
            showShadow = a.getBoolean(R.styleable.OpSeatProgressBar_seat_showShadow, true)
            mCircleColor = a.getColor(R.styleable.OpSeatProgressBar_seat_circleColor, ContextCompat.getColor(getContext(), R.color.transparent))
            mProgressColor = a.getColor(R.styleable.OpSeatProgressBar_seat_progressColor, ContextCompat.getColor(getContext(), R.color.black))

            // progressRect is inset by half the edge width, so a stroke centered on it stays
            // inside rect; with imageSize 100 and edge 4, rect spans 0..104 and progressRect spans
            // 2..102.
            rect = RectF(0f, 0f, imageSize + progressEdgeWidth, imageSize + progressEdgeWidth)
            shadowRect = RectF(0f, 0f, imageSize, imageSize)
            progressRect = RectF(progressEdgeWidth / 2, progressEdgeWidth / 2, imageSize + progressEdgeWidth / 2, imageSize + progressEdgeWidth / 2)
            updateUI()
        } finally {
            a.recycle()
        }
    }

    private fun updateUI() {
        initProgressPaint()
        initShadowPaint()
    }

    private fun initDrawing() {
        // Make sure we are visible
        setWillNotDraw(false)
    }

    /**
     * 进度画笔设置
     */
    private fun initProgressPaint() {
        mProgressPaint.style = Paint.Style.STROKE
        mProgressPaint.isDither = true
        // The arc stroke is one pixel wider than the ring stroke, so the arc covers the ring drawn
        // beneath it.
        mProgressPaint.strokeWidth = progressEdgeWidth + progressExtraWidth
        mProgressPaint.color = mProgressColor
        mProgressPaint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * 外圆画笔设置
     */
    private fun initCirclePaint() {
        mCirclePaint.style = Paint.Style.STROKE
        mCirclePaint.isDither = true
        mCirclePaint.strokeWidth = progressEdgeWidth
        mCirclePaint.color = mCircleColor
    }

    /**
     * 阴影画笔设置
     */
    private fun initShadowPaint() {
        mShadowPaint.color = context.resources.getColor(R.color.white_text)
        mShadowPaint.style = Paint.Style.FILL
        mShadowPaint.isDither = true
        mShadowPaint.setShadowLayer(shadowRadius, 0f, shadowOffsetY, shadowColor)
        // On older Android versions, shadow layers on shapes only render in software, so this
        // switches the whole view to a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun initImageView() {
        mImageView = FeedDraweeView(getContext())
        // measureChildren in onMeasure measures the child against this fixed imageSize square.
        val lp = RelativeLayout.LayoutParams(imageSize.toInt(), imageSize.toInt())
        mImageView.layoutParams = lp
        val p = RoundingParams()
        p.roundAsCircle = true
        p.borderWidth = DeviceDensityUtils.dpToPx(getContext(), 5f).toFloat()
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        p.borderColor = -1
        p.scaleDownInsideBorders = true

        val builder = GenericDraweeHierarchyBuilder.newInstance(resources)
        builder.setRoundingParams(p)
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER)
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        mImageView.hierarchy = builder.build()
        addView(mImageView)
    }

    private fun getDraweeView(): FeedDraweeView {
        return mImageView
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With imageSize 100, shadowRadius 15, shadowOffsetY 0 and progressEdgeWidth 4, this gives
        // 119; toInt drops any fraction. The parent's measure specs are ignored.
        val width = imageSize + (shadowRadius + shadowOffsetY) + progressEdgeWidth
        val height = imageSize + (shadowRadius + shadowOffsetY) + progressEdgeWidth
        setMeasuredDimension(width.toInt(), height.toInt())
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        // Expects the image added in initImageView to be the child at index 0.
        val child = getChildAt(0)
        childWidth = child.measuredWidth
        childHeight = child.measuredHeight
        // Integer halving centers the child; (119 - 100) / 2 = 9.
        val left = (viewWidth - childWidth) / 2
        val top = (viewHeight - childHeight) / 2
        val right = left + childWidth
        val bottom = top + childHeight
        child.layout(left, top, right, bottom)
    }

    override fun dispatchDraw(canvas: Canvas) {
        //首先绘制阴影
        if (showShadow) {
            canvas.save()
            //将canvas向右下移动margin, 这种方式设置阴影不需要要预留margin
            canvas.translate((viewWidth - childWidth) / 2f, (viewHeight - childHeight) / 2f)
            canvas.drawOval(shadowRect, mShadowPaint)
            canvas.restore()
        }

        //绘制child
        super.dispatchDraw(canvas)

        //绘制外圈和扇形
        canvas.translate(((viewWidth - childWidth) - progressEdgeWidth) / 2, ((viewHeight - childHeight) - progressEdgeWidth) / 2)
        canvas.drawOval(rect, mCirclePaint)
        // 270 degrees is the top of the oval, and a positive sweep runs clockwise.
        canvas.drawArc(progressRect, 270f, mSweepAngle, false, mProgressPaint)
    }

    fun setImageView(url: String) {
        getDraweeView().asCircle().loadImage(url, null)
    }

    fun setMax(max: Float) {
        this.max = max
    }

    fun getMax(): Float {
        return max
    }

    fun setProgress(progress: Float) {
        // Returning when max is 0 avoids dividing by zero and leaves the current arc unchanged.
        if (max == 0f) {
            return
        }
        // For example, max 60 and progress 15 give a 90-degree arc; progress above max sweeps past
        // a full circle.
        mSweepAngle = 360 * (progress / max)
        invalidate()
    }

    fun setProgressColor(colorStr: String) {
        try {
            // If parsing fails, the previous color is kept; updateUI below still re-applies the
            // progress and shadow paints.
            mProgressColor = Color.parseColor(colorStr)
            mProgressPaint.color = mProgressColor
        } catch (ignore: Exception) {
            if (DEBUG) {
                ignore.printStackTrace()
            }
        }
        updateUI()
        invalidate()
    }

    fun setPercent(percent: Float) {
        // Takes a fraction rather than a value against max; 0.25 gives 90 degrees.
        mSweepAngle = 360 * percent
        invalidate()
    }

    fun getComponentRadius(): Int {
        // Returns half of the larger measured side, for example 119 / 2 = 59; this is 0 before the
        // first measure.
        return Math.max(measuredWidth / 2, measuredHeight / 2)
    }

    companion object {
        private val DEBUG = FeedAppContext.DEBUG
    }
}
