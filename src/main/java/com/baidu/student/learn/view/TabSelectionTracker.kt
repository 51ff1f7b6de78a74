/*
 * Logs a click event with id 6310 for each tab selection in LearnTabInsideFragment, except the
 * first after initData, which only clears isFirstInit.
 */
package com.baidu.student.learn.view

import com.baidu.wenku.ubc.databinding.EventTracker
import com.google.android.material.tabs.TabLayout

class TabSelectionTracker(private val fragment: LearnTabInsideFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // 切换Tab页时触发此方法
        if (tab != null) {
            if (!fragment.isFirstInit) {
                // Outer index 0 maps tab 0 to soutiHistoryTab and other tabs to
                // learningHistoryTab. Outer index 1 maps to collectTab or downloadTab. Any other
                // outer index falls back to soutiHistoryTab.
                EventTracker.instance.createEvent("learningPlat", "clk", when (fragment.outsidePosition) {
                    0 -> if (tab.position == 0) "soutiHistoryTab" else "learningHistoryTab"
                    1 -> if (tab.position == 0) "collectTab" else "downloadTab"
                    else -> "soutiHistoryTab"
                }).onEvent("6310")
            } else {
                fragment.isFirstInit = false
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Tab页未被选中时触发此方法
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // 重复选择Tab页时触发此方法
    }
}
