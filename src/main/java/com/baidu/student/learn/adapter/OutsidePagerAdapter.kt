/*
 * Drives the outer pager of the learn tab. OutsideTab.tabs fixes the page count at two, and each
 * page is a LearnTabInsideFragment given its own index under the key tabPos.
 */
package com.baidu.student.learn.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.baidu.student.learn.R
import com.baidu.student.learn.view.LearnTabFragment
import com.baidu.student.learn.view.LearnTabInsideFragment

class OutsidePagerAdapter(fragment: LearnTabFragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return OutsideTab.tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = LearnTabInsideFragment()
        val bundle = Bundle()
        // OutsideTab.tabs and InsideTab.tabGroups both hold two entries, one for each outer
        // position.
        bundle.putInt("tabPos", position)
        fragment.arguments = bundle
        return fragment
    }

    class OutsideTab(val titleRes: Int) {
        companion object {
            val tabs: Array<OutsideTab> = arrayOf(
                OutsideTab(R.string.tab_big_name_history),
                OutsideTab(R.string.tab_big_name_collect_and_download)
            )
        }
    }
}
