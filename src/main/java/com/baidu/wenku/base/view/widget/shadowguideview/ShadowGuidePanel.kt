/*
 * Draws a translucent dim over its whole area, cuts a rounded hole where the highlight target is,
 * and places hint views next to that hole. addHighLight stores the target, whose getRectF drives
 * both the hole in onDraw and the hint margins in addHintView, so it must be set before any hint
 * is added. A hint goes to the right of the target when 190dp fits on screen and to the left
 * otherwise. ShadowGuideHintView hints are told which side they are on.
 */
package com.baidu.wenku.base.view.widget.shadowguideview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils
import component.toolkit.utils.ScreenUtils

class ShadowGuidePanel @JvmOverloads constructor(
    mContext: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(mContext, attributeSet, defStyle) {
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    /**
     * ARGB string, parsed on every draw; its alpha value makes the black translucent.
     */
    private val mBackgroundColor = "#96000000"
    private var highLightView: HighLightTarget? = null
    private enum class HoverOrientation {
        Left, Right
    }

    private var mPaint: Paint = Paint()

    init {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        isClickable = false
        isFocusable = false
        // ViewGroups skip onDraw by default; this turns it back on so the dim and the hole get
        // drawn.
        setWillNotDraw(false)
        // A software layer gives the view its own off-screen buffer, so the CLEAR mode erases only
        // this view's pixels and lets the content below show through.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun addHighLight(lightView: HighLightTarget) {
        this.highLightView = lightView
    }

    private fun drawBackground(canvas: Canvas) {
        canvas.drawColor(Color.parseColor(mBackgroundColor))
    }

    // Clears the highlighted area out of the dimmed background
    private fun drawHighLight(canvas: Canvas) {
        mPaint.xfermode = clearXfermode
        highLightView?.let {
            canvas.drawRoundRect(
                it.getRectF(),
                10f, 10f, mPaint
            )
        }
        // Reset so the shared paint does not keep erasing on later draws.
        mPaint.xfermode = null
    }

    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        drawHighLight(canvas)
    }

    fun addHintView(view: View) {
        val params = LayoutParams(view.layoutParams)
        val orientation = computeHoverOrientation()
        highLightView?.let { highLightView ->
            if (orientation == HoverOrientation.Right) {
                params.leftMargin = highLightView.getRectF().right.toInt()
            } else {
                // Left side: start 160dp before the target's left edge, or 20dp from the panel
                // edge when that would be negative. For example, left 400px with 160dp = 480px
                // gives -80, so 20dp is used.
                val leftRadius = highLightView.getRectF().left.toInt() - DeviceInfoUtils.dp2px(160f)
                params.leftMargin = if (leftRadius >= 0) leftRadius else DeviceInfoUtils.dp2px(20f)
            }
            // On both sides the hint sits just under the target's bottom edge.
            params.topMargin = highLightView.getRectF().bottom.toInt()
            addView(view, params)
            if (view is ShadowGuideHintView) {
                alignHintView(view, orientation)
            }
        }
    }

    private fun computeHoverOrientation(): HoverOrientation {
        val orientation =
            if (highLightView?.getRectF()!!.right.toInt() +
                DeviceInfoUtils.dp2px(190f) > ScreenUtils.getScreenWidth()
            ) {
                HoverOrientation.Left
            } else {
                HoverOrientation.Right
            }
        return orientation
    }

    private fun alignHintView(view: ShadowGuideHintView, orientation: HoverOrientation) {
        // Both calls get true for Left and false for Right.
        view.moveTriangleToRight(orientation != HoverOrientation.Right)
        view.rotateContainerBg(orientation != HoverOrientation.Right)
    }
}
