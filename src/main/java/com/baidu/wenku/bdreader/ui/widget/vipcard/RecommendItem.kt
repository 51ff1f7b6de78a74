/*
 * Shows one recommended document as a card row. Each constructor inflates a layout into this view
 * and caches four child views, then setData fills them with a cover image, a type icon chosen by
 * type code, a title and a formatted read count.
 */
package com.baidu.wenku.bdreader.ui.widget.vipcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader
import com.baidu.wenku.readermodule.R
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils

class RecommendItem : ConstraintLayout {
    lateinit var coverImage: ImageView
    lateinit var typeIcon: ImageView
    lateinit var viewCountText: TextView
    lateinit var title: TextView

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * defStyleAttr, and defStyleRes in the next constructor, are accepted but not forwarded, so
     * every path calls the two-argument super constructor and builds the same layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs) {
        initView(context)
    }

    /**
     * Inflating with this as root attaches the layout's views to this ConstraintLayout, so
     * findViewById finds them straight away. Every constructor calls it, so all four lateinit
     * fields are set before setData reads them.
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_vip_card_reader_new_item, this)
        coverImage = findViewById(R.id.cover)
        typeIcon = findViewById(R.id.iv_doc_type)
        title = findViewById(R.id.title)
        viewCountText = findViewById(R.id.des)
    }

    fun setData(coverUrl: String, iconTypeStr: String, titleStr: String, viewCount: Long) {
        GlideImageLoader.getInstance().loadCachedImageFade(context, coverUrl, coverImage)
        typeIcon.setImageDrawable(FileTypeUtils.getDrawableByTypeCode(iconTypeStr))
        title.text = titleStr
        // The count is first shortened by NumberFormatUtils.formatCount, and a fixed Chinese
        // suffix is then appended.
        viewCountText.text = "${NumberFormatUtils.formatCount(viewCount)}人阅读"
    }
}
