/*
 * Feeds a ViewPager2 with one RecommendListFragment per hard-coded tab. The page count comes from
 * TabItem.tabs. Each page fragment receives only its position, stored under "tabPos", so the
 * fragment side must index TabItem.tabs to find the tab's type and title.
 */
package com.baidu.student.main.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.baidu.student.main.R
import com.baidu.student.main.entity.RecommendItemEntity
import com.baidu.student.main.view.MainTabFragment
import com.baidu.student.main.view.RecommendListFragment

class MainTabPagerAdapter(fragment: MainTabFragment) :
    FragmentStateAdapter(fragment) {

    //tab数据写死
    class TabItem(val recommendType: Int, val titleRes: Int) {
        companion object {
            /**
             * Array order fixes page positions: 0 is doc, 1 textbook and 2 online. Adding an entry
             * adds a page.
             */
            val tabs = arrayOf(
                TabItem(RecommendItemEntity.ENTITY_TYPE_DOC, R.string.tab_recommend_doc),
                TabItem(
                    RecommendItemEntity.ENTITY_TYPE_TEXTBOOK, R.string.tab_recommend_textbook
                ),
                TabItem(
                    RecommendItemEntity.ENTITY_TYPE_ONLINE, R.string.tab_recommend_online
                )
            )
        }
    }

    //写死三个item
    override fun getItemCount(): Int = TabItem.tabs.size

    override fun createFragment(position: Int): Fragment {
        return RecommendListFragment().apply {
            arguments = Bundle().apply {
                // The arguments bundle is kept by the fragment framework, so the position survives
                // when the fragment is recreated.
                putInt("tabPos", position)
            }
        }
    }

}
