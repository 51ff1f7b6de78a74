/*
 * Drives the inner pager under one outer tab. The outer position picks a row of tabGroups, and
 * that row's length sets the page count. Each page is a LearnTabListFragment given both positions
 * through its arguments.
 */
package com.baidu.student.learn.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.baidu.student.learn.R
import com.baidu.student.learn.view.LearnTabInsideFragment
import com.baidu.student.learn.view.LearnTabListFragment

class InsidePagerAdapter(fragment: LearnTabInsideFragment, private val outsidePosition: Int) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // outsidePosition must be 0 or 1, the two rows of tabGroups; any other value throws.
        return InsideTab.tabGroups[outsidePosition].size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = LearnTabListFragment()
        val bundle = Bundle()
        // These two keys tell the list fragment which inner tab it shows; for example, 1 and 0
        // pick the collect tab.
        bundle.putInt("outTabPos", outsidePosition)
        bundle.putInt("tabPos", position)
        fragment.arguments = bundle
        return fragment
    }

    class InsideTab(val titleRes: Int) {
        companion object {
            // Inner tabs, grouped by outer tab position
            val tabGroups: Array<Array<InsideTab>> = arrayOf(
                arrayOf(
                    InsideTab(R.string.tab_small_name_search_answer),
                    InsideTab(R.string.tab_small_name_learn)
                ),
                arrayOf(
                    InsideTab(R.string.tab_small_name_collect),
                    InsideTab(R.string.tab_small_name_download)
                )
            )
        }
    }
}
