/*
 * Builds a bottom sheet with one tappable row for each string in itemTextArray and reports the
 * tapped row's index to itemListener. Rows are created in onCreate, after the content layout is
 * set, and added to the container found by id. When itemBinder is given, it can restyle each row's
 * TextView after the default text, size and colour are applied. show() changes the window size
 * only after super.show().
 */
package com.baidu.student.passnote.main.detail.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.student.passnote.R
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Java callers get an extra constructor without itemBinder. Kotlin callers that skip itemBinder
 * must pass itemListener by name.
 */
class PassNoteDetailBottomSheetDialog @JvmOverloads constructor(
    context: Context,
    private val itemTextArray: Array<String>,
    private val itemBinder: ItemBinder? = null,
    private val itemListener: IItemClickListener
) : BottomSheetDialog(context) {

    interface ItemBinder {
        fun bindItemView(viewIndex: Int, view: TextView)
    }
    interface IItemClickListener {
        fun onItemClick(viewIndex: Int)
    }
    private lateinit var mItemsContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pass_note_detail_more)
        initView()
    }

    override fun show() {
        super.show()
        val attributes = window?.attributes
        // The window fills the screen in both directions.
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
    }

    private fun initView() {
        // The !! throws if the layout lacks this id, and mItemsContainer is only set here, so
        // addItems cannot run before onCreate.
        mItemsContainer = findViewById<LinearLayout>(R.id.dialog_item_list_container)!!
        addItems(itemTextArray)
    }

    private fun addItems(itemTexts: Array<String>) {
        // An empty array leaves the container with no rows.
        for (i in itemTexts.indices) {
            val layout =
                    RelativeLayout(context).apply {
                    layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                DeviceInfoUtils.dp2px(context, 63.0f)
                            )
                    // The lambda captures this row's i, so each row reports its own zero-based
                    // position. For example, the third string reports 2.
                    setOnClickListener { itemListener.onItemClick(i) }
                    // The first row has no background drawable; every later row uses the item
                    // background shape.
                    if (i != 0) {
                        setBackgroundResource(R.drawable.shape_pass_note_detail_dialog_item_bg)
                    }
                }

            TextView(context).let{
                it.layoutParams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply{
                            addRule(RelativeLayout.CENTER_IN_PARENT)
                        }
                it.text = itemTexts[i]
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                it.setTextColor(Color.BLACK)
                // The binder runs after the defaults, so anything it sets wins, and it runs before
                // the view is attached to its row.
                itemBinder?.bindItemView(i, it)
                layout.addView(it)
            }

            mItemsContainer.addView(layout)
        }
    }


}
