/*
 * Builds the highlight rectangle from the view's stored screen position, its size and the padding.
 * For example, a view at y 300 with height 50, top padding 10, bottom padding 0 and a status bar
 * of 60 gives top 230 and bottom 290.
 */
package com.baidu.wenku.base.view.widget.shadowguideview

import android.graphics.RectF
import android.view.View
import component.toolkit.utils.ScreenUtils

class ViewHighLight(private val targetView: View, padding: Padding) :
        HighLightTarget(targetView, padding) {

    override fun getRectF(): RectF {
        val f = RectF()
        f.left = locationInfo[0].toFloat() - padding.left
        f.right = locationInfo[0].toFloat() + targetView.width + padding.right
        f.top = locationInfo[1].toFloat() - padding.top - ScreenUtils.getStatusHeight()
        f.bottom = locationInfo[1].toFloat() + targetView.height + padding.bottom - ScreenUtils.getStatusHeight()
        return f
    }
}
