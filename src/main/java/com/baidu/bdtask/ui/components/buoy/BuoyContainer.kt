/*
 * A wrap-content FrameLayout that passes its own window attach and detach callbacks on to an
 * optional listener, after the superclass handling has run.
 */
package com.baidu.bdtask.ui.components.buoy

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 浮标窗口容器
 */
class BuoyContainer(
    context: Context,
    private val listener: BuoyWindowListener? = null
) : FrameLayout(context) {

    init {
        // The params are set at construction, so the container already carries them before any
        // parent adds it.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener?.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener?.onDetachedFromWindow()
    }
}
