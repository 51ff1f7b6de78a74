package com.baidu.student.main.widget.bloom.shape

import android.graphics.Canvas
import android.graphics.Paint

/**
 * 粒子形状
 */
interface ParticleShape {

    /**
     * 以 (cx, cy) 为中心绘制一个边长为 size 的粒子
     */
    fun draw(canvas: Canvas, paint: Paint, cx: Float, cy: Float, size: Float)
}
