/*
 * Draws a floating button whose icon opens a two-button menu, and reports where its window should
 * go instead of moving the window itself. Touches go to a gesture detector: drags report a new
 * position, flings snap to the nearer horizontal screen edge, and single taps toggle the menu.
 * Positions flow out through PositionListener, while button clicks and expand state flow out
 * through ButtonClickListener. The host must assign wlp before any gesture or toggle, because edge
 * choice and the animations read wlp.x and wlp.y, and an unassigned lateinit throws on access.
 */
package com.baidu.wenku.usercenter.main.view.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.baidu.wenku.ctjservicecomponent.CtjManager
import com.baidu.wenku.usercenter.R

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils
import component.toolkit.utils.ScreenUtils

class FloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Side of the screen the window sits on, chosen by comparing wlp.x with half the screen width.
     */
    enum class HoverOrientation {
        Left, Right
    }

    // lateinit view references
    private lateinit var mContext: Context
    private lateinit var mTakePicRl: RelativeLayout
    private lateinit var mTakeScreenshotRl: RelativeLayout
    lateinit var mRootRl: RelativeLayout
    private lateinit var mIconIv: ImageView
    private lateinit var mMenuRl: RelativeLayout
    private lateinit var mMenuTriangle: ImageView
    /**
     * Window parameters supplying the current x and y; this class only reads them and passes new
     * positions to listener.
     */
    lateinit var wlp: WindowManager.LayoutParams

    // State
    var hasOnAttachedWindow: Boolean = false
    /**
     * True while the menu is expanded; toggleMenu flips it on every call.
     */
    var hasExpand: Boolean = false

    var listener: PositionListener? = null
    var btnClickListener: ButtonClickListener? = null

    private lateinit var gestureDetector: GestureDetector

    private val clickListener = View.OnClickListener { view -> handleClick(view) }

    private val touchListener = View.OnTouchListener { view, event -> handleTouch(view, event) }

    /**
     * With a screen width of 1080, a wlp.x of 539 gives Left and 540 gives Right.
     */
    private fun getHoverOrientation(): HoverOrientation {
        // Hover left or right depends on current position
        return if (wlp.x < getCanScrollWidth() / 2) HoverOrientation.Left else HoverOrientation.Right
    }

    init {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        FrameLayout.inflate(context, R.layout.layout_float_view, this)

        mTakePicRl = findViewById(R.id.float_take_pic_rl)
        mTakeScreenshotRl = findViewById(R.id.float_take_screen_hot_rl)
        mIconIv = findViewById(R.id.float_view_icon)
        mRootRl = findViewById(R.id.float_root)
        mMenuRl = findViewById(R.id.float_menu)
        mMenuTriangle = findViewById(R.id.float_menu_triangle)

        // Click listeners
        mTakePicRl.setOnClickListener(clickListener)
        mTakeScreenshotRl.setOnClickListener(clickListener)

        // Touch handling
        this.setOnTouchListener(touchListener)

        // Routes the gestures: scroll reports a drag position, fling snaps to an edge, and a
        // confirmed single tap toggles the menu.
        val myGestureDetector = MyGestureDetector(mContext, object : MyGestureDetector.MySimpleOnGestureListener() {
            override fun onTouchUp() {
                // no-op
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                snapToEdge()
                return true
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // rawX is the finger's screen position and e1.x is the touch offset inside the
                // view when the drag began, so subtracting keeps the grabbed point under the
                // finger; grabbed at x 30 with the finger now at screen x 400, the reported x is
                // 370.
                val dx = (e2.rawX - e1.x).toInt()
                val dy = (e2.rawY - e1.y).toInt()
                listener?.onPositionChanged(dx, dy)
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                toggleMenu(fromTap = true)
                return true
            }
        })

        gestureDetector = myGestureDetector
    }

    private fun snapToEdge() {
        val halfWidth = getCanScrollWidth() / 2
        val currentX = wlp.x
        // Example: screen 1080, view width 200, wlp.x 700; 700 is not below 540, so the target is
        // 1080 - 200 = 880, which keeps the whole view on screen.
        val targetX = if (currentX < halfWidth) {
            0
        } else {
            getCanScrollWidth().toInt() - width.toInt()
        }
        // animate window position
        animateHoverX(currentX, 500L) {
            targetX
        }
        updateIconPosition()
    }

    /**
     * While collapsed, the icon and the triangle return to zero translation. While expanded, the
     * icon's side, read from its translation, is compared with the window's side, and both slide
     * across only when the two differ: the icon by 60dp and the triangle by 40dp.
     */
    private fun updateIconPosition() {
        if (!hasExpand) {
            // reset translation
            resetTranslation(mIconIv)
            resetTranslation((mMenuTriangle))
            return
        }
        val iconOrientation = getOrientationOf(mIconIv)
        if (iconOrientation == HoverOrientation.Left) {
            if (getHoverOrientation() == HoverOrientation.Right) {
                // move to right
                moveToRight(mIconIv, 60f)
                moveToRight(mMenuTriangle, 40f)
            }
        } else {
            if (getHoverOrientation() == HoverOrientation.Left) {
                // move to left
                moveToLeft(mIconIv, 60f)
                moveToLeft(mMenuTriangle, 40f)
            }
        }
    }

    private fun toggleMenu(fromTap: Boolean) {
        if (fromTap) {
            CtjManager.getInstance().addAct("50193")
        }
        val nextExpanded = !hasExpand
        hasExpand = nextExpanded

        // Each visibility flips from its own current value, not from hasExpand, so the views match
        // hasExpand only if they started out matching it.
        val nextRLVisibility = if (mMenuRl.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        val nextTriangleVisibility = if (mMenuTriangle.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        mMenuRl.visibility = nextRLVisibility
        mMenuTriangle.visibility = nextTriangleVisibility

        btnClickListener?.onExpandChanged(nextExpanded)

        if (nextExpanded) {
            showMenu()
        } else {
            hideMenu()
        }
        // Animates both buttons' alpha from 0 to 1 on every toggle, collapsing included.
        fadeOut {
            listOf(mTakeScreenshotRl, mTakePicRl)
        }
        // Runs after hasExpand has been updated, so on collapse it clears the icon and triangle
        // translations.
        updateIconPosition()
    }

    private fun fadeOut(getList: () -> List<View>) {
        val list = getList()
        for (view in list) {
            ObjectAnimator().apply {
                propertyName = "alpha"
                duration = 500L
                setFloatValues(0f, 1f)
                target = view
                start()
            }
        }

    }

    private fun showMenu() {
        CtjManager.getInstance().addAct("50194")
        scaleViews(listOf(mMenuRl, mMenuTriangle), 0f, 1f)
    }

    private fun hideMenu() {
        scaleViews(listOf(mMenuRl, mMenuTriangle), 1f, 0f)
        // reset translation
        resetTranslation(mIconIv)
        // Moves the window to x 0 on the left half, or 60dp further right on the right half, which
        // is the same distance the icon slides when expanded.
        animateHoverX(wlp.x, 500L) {
            val desiredX = if (getHoverOrientation() == HoverOrientation.Left) {
                0
            } else {
                wlp.x + DeviceInfoUtils.dp2px(60f)
            }
            desiredX
        }
    }

    /**
     * Scales both axes of each view with the same start and end values over 200 ms.
     */
    private fun scaleViews(listOf: List<View>, fromX: Float, toX: Float) {
        for (view in listOf) {
            ObjectAnimator().apply {
                duration = 200L
                setFloatValues(fromX, toX)
                target = view
                propertyName = "scaleX"
                start()
            }
            ObjectAnimator().apply {
                duration = 200L
                propertyName = "scaleY"
                setFloatValues(fromX, toX)
                target = view
                start()
            }
        }
    }

    private fun handleClick(view: View) {
        when (view.id) {
            R.id.float_take_pic_rl -> {
                CtjManager.getInstance().addAct("50195")
                btnClickListener?.onTakePicClick()
                // Flips the expanded state again after the click is reported; fromTap is false, so
                // no tap action code is recorded.
                toggleMenu(fromTap = false)
            }
            R.id.float_take_screen_hot_rl -> {
                CtjManager.getInstance().addAct("50196")
                btnClickListener?.onTakeScreenshotClick()
                toggleMenu(fromTap = false)
            }
        }
    }

    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        // The detector's result becomes this listener's result, so events the detector does not
        // handle are not consumed.
        return gestureDetector.onTouchEvent(event)
    }

    private fun getCanScrollWidth(): Float {
        return ScreenUtils.getScreenWidthPx().toFloat()
    }

    private fun getOrientationOf(view: ImageView): HoverOrientation {
        // The icon counts as being on the right once its translation reaches 20dp, which lies
        // between its resting 0 and its 60dp shift.
        return if (view.translationX < DeviceInfoUtils.dp2px(20f)) HoverOrientation.Left else HoverOrientation.Right
    }

    private fun moveToLeft(view: ImageView, dpValue: Float) {
        animateTranslationX(DeviceInfoUtils.dp2px(dpValue).toFloat(), 500L, view) {
            0f
        }
    }

    private fun moveToRight(view: ImageView, dpValue: Float) {
        animateTranslationX(0f, 500L, view) {
            DeviceInfoUtils.dp2px(dpValue).toFloat()
        }
    }

    private fun resetTranslation(view: ImageView) {
        view.translationX = 0f
    }

    private fun getCanScrollHeight(): Float {
        return ScreenUtils.getScreenHeightPx().toFloat()
    }

    /**
     * getToX is called once, when the animator is set up, so the end value is fixed at start.
     */
    private fun animateTranslationX(fromX: Float, duration: Long, view: View, getToX: () -> Float) {
        ObjectAnimator().apply {
            this.duration = duration
            setFloatValues(fromX, getToX())
            target = view
            propertyName = "translationX"
            start()
        }
    }

    /**
     * The animator has no target or property and only produces ints from fromX to getToX(),
     * evaluated once at setup. Each frame goes through onAnimationUpdate to the position listener.
     */
    private fun animateHoverX(fromX: Int, duration: Long, getToX: () -> Int) {
        ObjectAnimator().apply {
            this.duration = duration
            setIntValues(fromX, getToX())
            addUpdateListener { animation: ValueAnimator ->
                onAnimationUpdate(animation)
            }
            start()
        }
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue
        // Pairs the animated x with the window's current y, so these animations move the window
        // only horizontally.
        listener?.onPositionChanged(animatedValue as Int, wlp.y)
    }

    interface PositionListener {
        fun onPositionChanged(x: Int, y: Int)
    }

    interface ButtonClickListener {
        fun onTakePicClick()
        fun onTakeScreenshotClick()
        fun onExpandChanged(expanded: Boolean)
    }

    private class MyGestureDetector(
        context: Context,
        private val onGestureListener: MySimpleOnGestureListener
    ) : GestureDetector(context, onGestureListener) {

        /**
         * Calls onTouchUp on ACTION_UP before the standard detector processes the event, so the
         * release is reported even when no gesture fires.
         */
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            if (ev.action == MotionEvent.ACTION_UP) {
                onGestureListener.onTouchUp()
            }
            return super.onTouchEvent(ev)
        }

        abstract class MySimpleOnGestureListener : GestureDetector.SimpleOnGestureListener() {
            abstract fun onTouchUp()
        }
    }
}
