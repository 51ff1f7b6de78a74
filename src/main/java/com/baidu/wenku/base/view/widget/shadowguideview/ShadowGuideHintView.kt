/*
 * Inflates the hint layout, made of a text, a triangle pointer and a container, into this
 * FrameLayout and sizes itself to its content. Callers set the text, then use the two alignEnd
 * methods, each of which switches one part independently.
 */
package com.baidu.wenku.base.view.widget.shadowguideview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.wenku.uniformcomponent.R

class ShadowGuideHintView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    private lateinit var hintTextView: TextView
    private lateinit var triangleView: ImageView
    private lateinit var containerLayout: RelativeLayout

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Passing this as the root attaches the inflated children here, so the lookups below find
        // them.
        val root = FrameLayout.inflate(context, R.layout.layout_shadow_guide_hint_view, this)
        hintTextView = root.findViewById(R.id.hint_view_text)
        triangleView = root.findViewById(R.id.hint_view_triangle)
        containerLayout = root.findViewById(R.id.hint_view_container)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setHintText(hintText: String) {
        hintTextView.text = hintText
    }

    fun moveTriangleToRight(alignEnd: Boolean) {
        // The cast holds only while the triangle's parent in the layout is a RelativeLayout.
        val triangleParams = triangleView.layoutParams
        // Align the triangle to the parent's end when requested and mirror it horizontally
        (triangleParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_END, if (alignEnd) 1 else 0)
        triangleView.rotationY = when (alignEnd) {
            true -> 180f
            else -> 0f
        }
    }

    fun rotateContainerBg(alignEnd: Boolean) {
        // Picks one of two container backgrounds: the rotated one when alignEnd is true, the
        // normal one otherwise.
        containerLayout.setBackgroundResource(
                when (alignEnd) {
                    true -> R.drawable.bg_shadow_hint_view_rotation
                    else -> R.drawable.bg_shadow_hint_view_normal
                }
        )
    }
}
