package com.baidu.student.main.widget.bloom.effect

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * 粒子爆炸效果参数
 *
 * <p> 速度单位 px/ms，加速度单位 px/ms²，加速度方向为角度（0 向右，90 向下） </p>
 */
class BloomEffect private constructor(builder: Builder) {

    val duration: Long = builder.duration
    val minScale: Float = builder.minScale
    val maxScale: Float = builder.maxScale
    val minSpeed: Float = builder.minSpeed
    val maxSpeed: Float = builder.maxSpeed
    val acceleration: Float = builder.acceleration
    val accelerationAngle: Int = builder.accelerationAngle
    /** 锚点（相对被爆炸的 View），粒子由锚点向外飞散；未设置时取 View 中心 */
    val anchorX: Float = builder.anchorX
    val anchorY: Float = builder.anchorY
    val fadeOutDuration: Long = builder.fadeOutDuration
    val fadeOutInterpolator: Interpolator = builder.fadeOutInterpolator

    class Builder {
        internal var duration = 1000L
        internal var minScale = 1f
        internal var maxScale = 1f
        internal var minSpeed = 0.1f
        internal var maxSpeed = 0.5f
        internal var acceleration = 0f
        internal var accelerationAngle = 90
        internal var anchorX = Float.NaN
        internal var anchorY = Float.NaN
        internal var fadeOutDuration = 0L
        internal var fadeOutInterpolator: Interpolator = LinearInterpolator()

        fun setDuration(duration: Long) = apply { this.duration = duration }

        fun setScaleRange(min: Float, max: Float) = apply {
            minScale = min
            maxScale = max
        }

        fun setSpeedRange(min: Float, max: Float) = apply {
            minSpeed = min
            maxSpeed = max
        }

        fun setAcceleration(acceleration: Float, angle: Int) = apply {
            this.acceleration = acceleration
            accelerationAngle = angle
        }

        fun setAnchor(x: Float, y: Float) = apply {
            anchorX = x
            anchorY = y
        }

        fun setFadeOut(duration: Long, interpolator: Interpolator) = apply {
            fadeOutDuration = duration
            fadeOutInterpolator = interpolator
        }

        fun build() = BloomEffect(this)
    }
}
