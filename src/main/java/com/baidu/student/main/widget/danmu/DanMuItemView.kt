/*
 * A custom danmu row that inflates its own layout into itself and keeps the bound entity readable
 * through data. Both constructors run initView, so the child views are looked up once at creation
 * and reused on every bind.
 */
package com.baidu.student.main.widget.danmu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.student.main.R
import com.baidu.student.main.entity.DanMuItemEntity
import android.view.ViewGroup

class DanMuItemView : ConstraintLayout {

    private lateinit var rootContainer: ViewGroup
    private lateinit var iconIv: ImageView
    private lateinit var titleTv: TextView

    var data: DanMuItemEntity? = null
        private set

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater
            .from(context)
            .inflate(R.layout.layout_dan_mu_item, this)

        // The non-null assertions make a layout that lacks any of these ids fail at construction
        // rather than on bind.
        rootContainer = findViewById(R.id.root_container)!!
        titleTv = findViewById(R.id.tv_title)!!
        iconIv = findViewById(R.id.iv_icon)!!
    }

    /**
     * Position picks the styling by wrapping around each list. Position 7 gives background 7 % 6 =
     * 1, the second one, and icon 7 % 9 = 7, the eighth one, so backgrounds and icons cycle
     * independently.
     */
    fun bind(entity: DanMuItemEntity, position: Int) {
        data = entity
        titleTv.text = entity.content
        val bgRes = bgList[position % bgList.size]
        titleTv.setBackgroundResource(bgRes)
        val iconRes = iconList[position % iconList.size]
        iconIv.setImageResource(iconRes)
    }

    companion object {
        private val bgList = listOf<Int>(
            R.drawable.bg_dan_mu_item_1, R.drawable.bg_dan_mu_item_2, R.drawable.bg_dan_mu_item_3,
            R.drawable.bg_dan_mu_item_4, R.drawable.bg_dan_mu_item_5, R.drawable.bg_dan_mu_item_6,
        )
        private val iconList = listOf<Int>(
            R.drawable.ic_dan_mu_1, R.drawable.ic_dan_mu_2, R.drawable.ic_dan_mu_3,
            R.drawable.ic_dan_mu_4, R.drawable.ic_dan_mu_5, R.drawable.ic_dan_mu_6,
            R.drawable.ic_dan_mu_7, R.drawable.ic_dan_mu_8, R.drawable.ic_dan_mu_9,
        )
    }
}
