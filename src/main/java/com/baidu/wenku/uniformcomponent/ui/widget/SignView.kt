/*
 * Shows a sign-in icon and, while it is unsigned, periodically shakes the whole view. The view is
 * hidden unless the WKConfig sign-in value is "1" or "2", or the alwaysShow attribute is set. A
 * Handler drives the shake: a start message plays the rotation animator and posts another start 3
 * seconds later, so the loop repeats until an end message or detaching clears the queue.
 * animationWanted remembers that a loop was requested so it can resume after the view is
 * reattached. The animator and the handler are both created lazily on first use.
 */
package com.baidu.wenku.uniformcomponent.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.uniformcomponent.R
import java.lang.ref.WeakReference

class SignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {
    companion object AnimationMessage {
        /**
         * 开始动画
         */
        const val MESSAGE_START_ANIMATION = 0
        /**
         * 结束动画
         */
        const val MESSAGE_END_ANIMATION = 1
    }
    /**
     * Setting false stops any running loop before the value is stored. Setting true starts nothing
     * by itself; a loop begins only on the next setNormState or reattach.
     */
    var canPlayAnim: Boolean = false
        set(canPlay) {
            if (!canPlay) {
                stopAnimation()
            }
            field = canPlay
        }
    private lateinit var signIv: ImageView
    private val completedAnimation by lazy {
        createCompletedAnimation()
    }
    private val animationHandler by lazy {
        createAnimationHandler()
    }
    /**
     * Set by startAnimation and cleared by stopAnimation. It is left untouched on detach so that
     * onAttachedToWindow can restart the loop.
     */
    private var animationWanted = false
    init {
        initView(attrs)
    }
    private fun initView(attrs: AttributeSet?) {
        val view = ImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        addView(view)
        signIv = view
        applyAttributes(attrs)
    }
    /**
     * WKConfig 中的配置值是否为 "1" 或 "2"
     *
     * @return true、是 false、不是
     */
    private val xPageConfig: Boolean
        get() = TextUtils.equals(
            "1",
            WKConfig.getInstance().signinEnabled
        ) || TextUtils.equals("2", WKConfig.getInstance().signinEnabled)
    /**
     * 签到转化控件根据签到信息进行显示
     *
     * @param isSigned true、签到 false、未签到
     */
    fun showSignViewByState(isSigned: Boolean) {
        // Unlike applyAttributes, this check does not consult alwaysShow.
        if (!xPageConfig) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        if (isSigned) {
            setSignCompletedState()
        } else {
            setNormState()
        }
        // Clears any tilt left behind, because cancelling the animator stops rotation at whatever
        // angle it had reached.
        rotation = 0f
    }
    private fun showDefault() {
        showSignViewByState(false)
    }
    private fun hideView() {
        visibility = GONE
    }
    /**
     * 根据属性和配置决定显示或隐藏
     *
     * @param attrs 属性
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SignView)
        val alwaysShow = typedArray.getBoolean(R.styleable.SignView_alwaysShow, false)
        typedArray.recycle()
        // This runs from init while canPlayAnim is still false, so building the view shows the
        // unsigned icon without starting the loop.
        if (!alwaysShow && !xPageConfig) {
            hideView()
        } else {
            // 默认显示
            showDefault()
        }
    }
    /**
     * 设置正常状态，即未签到
     */
    fun setNormState() {
        signIv.setBackgroundResource(R.drawable.ic_sign)
        if (canPlayAnim) {
            startAnimation()
        }
    }
    /**
     * 设置签到完成状态
     */
    fun setSignCompletedState() {
        signIv.setBackgroundResource(R.drawable.ic_sign_completed)
        stopAnimation()
    }
    private fun startAnimation() {
        animationWanted = true
        animationHandler.obtainMessage(MESSAGE_START_ANIMATION)
        // Drops queued start messages and the pending delayed restart, so repeated calls never run
        // two loops at once.
        animationHandler.removeCallbacksAndMessages(null)
        animationHandler.sendEmptyMessage(MESSAGE_START_ANIMATION)
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animationWanted && canPlayAnim) {
            startAnimation()
        }
    }
    override fun onDetachedFromWindow() {
        animationHandler.removeCallbacksAndMessages(null)
        // animationWanted is kept here, so a later reattach restarts the shake.
        completedAnimation.cancel()
        super.onDetachedFromWindow()
    }
    private fun stopAnimation() {
        animationWanted = false
        // The end message makes the handler cancel the animator and clear its whole queue,
        // including posted restart runnables. These are not covered by removeMessages on the next
        // line.
        animationHandler.sendEmptyMessage(MESSAGE_END_ANIMATION)
        animationHandler.removeMessages(MESSAGE_START_ANIMATION)
    }
    /**
     * 创建签到完成动画
     *
     * @return 返回ObjectAnimator动画
     */
    private fun createCompletedAnimation(): ObjectAnimator {
        val rotationAnim = ObjectAnimator()
        rotationAnim.target = this
        rotationAnim.propertyName = "rotation"
        // Rotation keyframes in degrees, swinging with shrinking amplitude back to 0. The 22
        // values give 21 segments of about 95 ms each over 2000 ms, before the accelerate
        // interpolator bends the timing.
        rotationAnim.setFloatValues(
            0f,
            -5f,
            -15f,
            -25f,
            0f,
            25f,
            -20f,
            0f,
            20f,
            0f,
            -15f,
            0f,
            15f,
            0f,
            -10f,
            0f,
            10f,
            0f,
            -5f,
            0f,
            5f,
            0f
        )
        // With the 3000 ms restart counted from each start, roughly 1 s of stillness separates
        // shakes.
        rotationAnim.duration = 2000
        rotationAnim.interpolator = AccelerateInterpolator()
        return rotationAnim
    }
    /**
     * 创建动画Handler
     *
     * @return 返回AnimationHandler
     */
    private fun createAnimationHandler(): AnimationHandler {
        return AnimationHandler(WeakReference(completedAnimation))
    }
    class AnimationHandler(animatorRef: WeakReference<ObjectAnimator>) :
        Handler() {
        private var animation: ObjectAnimator? = null
        init {
            // The animator is read once here and held in the field. If the reference were already
            // empty, both messages would do nothing to the animator.
            animation = animatorRef.get()
        }
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGE_START_ANIMATION -> {
                    animation?.apply {
                        start()
                        // 3 秒后再次播放
                        postDelayed({ sendEmptyMessage(MESSAGE_START_ANIMATION) }, 3000)
                    }
                }
                MESSAGE_END_ANIMATION -> {
                    animation?.cancel()
                    removeCallbacksAndMessages(null)
                }
            }
        }
    }
}
