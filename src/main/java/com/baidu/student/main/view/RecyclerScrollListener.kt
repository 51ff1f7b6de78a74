/*
 * Makes the fragment's mask visible while the list can still scroll upward, and hides it at the
 * top.
 */
package com.baidu.student.main.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener(private val fragment: RecommendListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.binding.recyclerViewMask.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
    }
}
