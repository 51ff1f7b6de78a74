/*
 * Hides a Lottie view by setting it gone when its animation ends; the start, repeat and cancel
 * callbacks do nothing.
 */
package com.baidu.student.learn.view

import android.animation.Animator
import androidx.core.view.isGone
import com.airbnb.lottie.LottieAnimationView

class HideOnAnimationEndListener(private val view: LottieAnimationView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.isGone = true
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
