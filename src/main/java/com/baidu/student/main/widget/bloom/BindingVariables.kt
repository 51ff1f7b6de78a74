package com.baidu.student.main.widget.bloom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.baidu.student.main.widget.bloom.effect.BloomEffect
import com.baidu.student.main.widget.bloom.shape.ParticleShape
import com.baidu.student.main.widget.bloom.shape.impl.DefaultParticleShape
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 粒子爆炸
 *
 * <p> 将 View 按粒子大小切分，每个粒子取所在位置的颜色，在 Activity 上层的浮层中按 [BloomEffect] 飞散并淡出，结束后移除浮层 </p>
 */
class BindingVariables private constructor(private val activity: Activity) {

    private var particleSize = 10f
    private var particleShape: ParticleShape = DefaultParticleShape()
    private var effect: BloomEffect = BloomEffect.Builder().build()

    fun setParticleSize(size: Float) = apply { particleSize = size }

    fun setParticleShape(shape: ParticleShape) = apply { particleShape = shape }

    fun setEffect(effect: BloomEffect) = apply { this.effect = effect }

    /**
     * 爆炸该 View（View 本身不做处理，由调用方隐藏）
     */
    fun boom(view: View) {
        val root = activity.window?.decorView as? ViewGroup ?: return
        if (activity.isFinishing || view.width <= 0 || view.height <= 0) {
            return
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val particles = createParticles(bitmap, location[0].toFloat(), location[1].toFloat())
        bitmap.recycle()
        if (particles.isEmpty()) {
            return
        }
        val overlay = BloomView(activity, particles, effect, particleShape)
        root.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay.start { root.removeView(overlay) }
    }

    private fun createParticles(bitmap: Bitmap, left: Float, top: Float): List<Particle> {
        val step = particleSize.coerceAtLeast(1f)
        val anchorX = if (effect.anchorX.isNaN()) bitmap.width / 2f else effect.anchorX
        val anchorY = if (effect.anchorY.isNaN()) bitmap.height / 2f else effect.anchorY
        val particles = arrayListOf<Particle>()
        var y = step / 2f
        while (y < bitmap.height) {
            var x = step / 2f
            while (x < bitmap.width) {
                val color = bitmap.getPixel(x.toInt(), y.toInt())
                // 透明处不产生粒子
                if (Color.alpha(color) != 0) {
                    var dx = x - anchorX
                    var dy = y - anchorY
                    var distance = sqrt(dx * dx + dy * dy)
                    if (distance < 0.001f) {
                        val angle = Math.random() * Math.PI * 2
                        dx = cos(angle).toFloat()
                        dy = sin(angle).toFloat()
                        distance = 1f
                    }
                    val speed = random(effect.minSpeed, effect.maxSpeed)
                    particles.add(
                        Particle(
                            left + x, top + y, dx / distance * speed, dy / distance * speed,
                            particleSize * random(effect.minScale, effect.maxScale), color
                        )
                    )
                }
                x += step
            }
            y += step
        }
        return particles
    }

    private fun random(min: Float, max: Float) = min + (max - min) * Math.random().toFloat()

    /** 粒子：初始位置、速度（px/ms）、大小、颜色 */
    internal class Particle(val x: Float, val y: Float, val vx: Float, val vy: Float, val size: Float, val color: Int)

    /**
     * 绘制粒子的浮层，不接收触摸
     */
    @SuppressLint("ViewConstructor")
    internal class BloomView(
        context: Context,
        private val particles: List<Particle>,
        private val effect: BloomEffect,
        private val shape: ParticleShape
    ) : View(context) {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val ax = effect.acceleration * cos(Math.toRadians(effect.accelerationAngle.toDouble())).toFloat()
        private val ay = effect.acceleration * sin(Math.toRadians(effect.accelerationAngle.toDouble())).toFloat()
        private var elapsed = 0f

        fun start(onEnd: () -> Unit) {
            ValueAnimator.ofFloat(0f, effect.duration.toFloat()).apply {
                duration = effect.duration
                interpolator = LinearInterpolator()
                addUpdateListener {
                    elapsed = it.animatedValue as Float
                    invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        onEnd()
                    }
                })
                start()
            }
        }

        override fun onDraw(canvas: Canvas) {
            val t = elapsed
            val fadeStart = effect.duration - effect.fadeOutDuration
            val alpha = if (effect.fadeOutDuration > 0 && t > fadeStart) {
                1f - effect.fadeOutInterpolator.getInterpolation(((t - fadeStart) / effect.fadeOutDuration).coerceIn(0f, 1f))
            } else {
                1f
            }
            for (p in particles) {
                paint.color = p.color
                paint.alpha = (Color.alpha(p.color) * alpha).toInt()
                val x = p.x + p.vx * t + ax * t * t / 2f
                val y = p.y + p.vy * t + ay * t * t / 2f
                shape.draw(canvas, paint, x, y, p.size)
            }
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = BindingVariables(activity)
    }
}
