package com.baidu.student.taskcenter.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2 慢速翻页：以拖动的方式在 duration 毫秒内滑到目标页
 */
class SlowScrollHelper(private val pager: ViewPager2, private val duration: Long) {

    fun setCurrentItem(item: Int) {
        val pageSize = if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            pager.width - pager.paddingLeft - pager.paddingRight
        } else {
            pager.height - pager.paddingTop - pager.paddingBottom
        }
        // 未完成布局或已在拖动中时直接切换
        if (pageSize <= 0 || pager.isFakeDragging || !pager.beginFakeDrag()) {
            pager.currentItem = item
            return
        }
        var dragged = 0
        val animator = ValueAnimator.ofInt(0, (item - pager.currentItem) * pageSize)
        animator.duration = duration
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            pager.fakeDragBy(-(value - dragged).toFloat())
            dragged = value
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                pager.endFakeDrag()
            }
        })
        animator.start()
    }
}
