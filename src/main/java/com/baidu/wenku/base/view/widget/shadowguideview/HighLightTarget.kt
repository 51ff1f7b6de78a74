/*
 * Holds a view's on-screen position for a guide highlight, with padding to widen the highlighted
 * area; each subclass turns these into a rectangle through getRectF.
 */
package com.baidu.wenku.base.view.widget.shadowguideview

import android.graphics.RectF
import android.view.View

/**
 * 用于存储高亮控件的位置信息
 */
abstract class HighLightTarget(beLightedView: View, val padding: Padding) {

    lateinit var locationInfo: IntArray
    private fun captureLocation(view: View) {
        val localLoca = IntArray(2)
        view.getLocationOnScreen(localLoca)
        locationInfo = localLoca
    }

    /**
     * The position is read once, at construction, so a view that moves afterwards keeps its
     * earlier coordinates.
     */
    init {
        captureLocation(beLightedView)
    }

    abstract fun getRectF(): RectF

    data class Padding(val left: Int = 0, val right: Int = 0, val top: Int = 0, val bottom: Int = 0)
}
