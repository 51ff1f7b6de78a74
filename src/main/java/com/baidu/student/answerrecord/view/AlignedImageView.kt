package com.baidu.student.answerrecord.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 答题记录条目的题目图片，由布局加载，图片经 ImageBindingAdapter 设置
 */
class AlignedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs)
