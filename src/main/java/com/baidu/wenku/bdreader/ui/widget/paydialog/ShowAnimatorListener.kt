/*
 * Makes the pay panel visible as soon as its slide-up show animation starts, so it is drawn while
 * moving in; the other callbacks do nothing.
 */
package com.baidu.wenku.bdreader.ui.widget.paydialog

import android.animation.Animator
import android.view.View

class ShowAnimatorListener(val payDialogView: PayDialogView) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        payDialogView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
