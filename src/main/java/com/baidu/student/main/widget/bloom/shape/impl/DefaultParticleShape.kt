package com.baidu.student.main.widget.bloom.shape.impl

import android.graphics.Canvas
import android.graphics.Paint
import com.baidu.student.main.widget.bloom.shape.ParticleShape

/**
 * 默认粒子形状：圆形
 */
class DefaultParticleShape : ParticleShape {

    override fun draw(canvas: Canvas, paint: Paint, cx: Float, cy: Float, size: Float) {
        canvas.drawCircle(cx, cy, size / 2f, paint)
    }
}
