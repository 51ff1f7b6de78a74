/*
 * Makes the pay panel invisible when its slide-down hide animation ends, so it stops drawing but
 * keeps its layout space; the other callbacks do nothing.
 */
package com.baidu.wenku.bdreader.ui.widget.paydialog

import android.animation.Animator
import android.view.View

class HideAnimatorListener(val payDialogView: PayDialogView) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator?) {
        payDialogView?.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }

}
