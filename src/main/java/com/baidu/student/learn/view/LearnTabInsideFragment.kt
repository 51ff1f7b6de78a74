/*
 * Hosts a second-level pager inside one outer learn tab. initData reads the outer index, builds an
 * InsidePagerAdapter for it, and links a TabLayout whose titles come from tabGroups[outPos].
 * TabSelectionTracker reads outsidePosition and isFirstInit from this fragment, so both are set
 * before the listener is added. A page callback posts -1 or 1 to the shared
 * LearnTabViewModel.tabEvent when a drag hits the first or last page.
 */
package com.baidu.student.learn.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.baidu.kc.mvvm.base.BaseFragment
import com.baidu.student.learn.DataBindingIds
import com.baidu.student.learn.R
import com.baidu.student.learn.adapter.InsidePagerAdapter
import com.baidu.student.learn.databinding.FragmentInsideLearnTabBinding
import com.baidu.student.learn.viewmodel.LearnTabViewModel
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 学习tab的子fragment
 */
class LearnTabInsideFragment : BaseFragment<FragmentInsideLearnTabBinding, LearnTabViewModel>() {
    /**
     * Outer tab index from the "tabPos" argument; TabSelectionTracker uses it to choose event
     * names.
     */
    var outsidePosition = 0
    /**
     * Stays true until the first tab-selection callback after initData; the tracker then clears it
     * and skips logging that one.
     */
    var isFirstInit = true
    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_inside_learn_tab
    }

    override fun initVariableId(): Int {
        return DataBindingIds.viewModel
    }

    override fun initData() {
        isFirstInit = true
        // No arguments or no "tabPos" key gives 0.
        outsidePosition = arguments?.getInt("tabPos", 0) ?: 0
        setupTabLayoutAndViewPager(outsidePosition)
    }

    /**
     * 初始化TabLayout和ViewPager
     * @param outPos 父页签index
     */
    private fun setupTabLayoutAndViewPager(outPos: Int) {
        binding.tabLayout.addOnTabSelectedListener(TabSelectionTracker(this))

        val adapter = InsidePagerAdapter(this, outPos)

        // 预加载全部页面
        binding.viewPager.offscreenPageLimit = adapter.itemCount - 1
        binding.viewPager.adapter = adapter

        // 连接 TabLayout 和 ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            // 设置 Tab 标题
            tab.text = getString(InsidePagerAdapter.InsideTab.tabGroups[outPos][position].titleRes)
        }.attach()

        // Last position from onPageScrolled, shared with the callback below and compared when
        // scrolling goes idle.
        var lastPosition = 0
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            var lastIdlePosition = 0
            // Offsets seen while dragging. A single entry means the drag did not move the pager.
            // For example, pulling right on page 0 gives one offset, so lastPosition 0 equals
            // lastIdlePosition 0 and tabEvent becomes -1.
            var dx = mutableListOf<Int>()
            var mScrollState = 0
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                lastPosition = position
                if (mScrollState == ViewPager2.SCROLL_STATE_DRAGGING) dx.add(positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                mScrollState = state
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // 停在首页或末页且拖动只产生了一次偏移时，通知外层已到边缘
                    if (lastPosition == lastIdlePosition && lastPosition == 0 && dx.size == 1 && binding.viewPager.currentItem == 0) {
                        // 已在第一页
                        LearnTabViewModel.tabEvent.value = -1
                    } else if (lastPosition == lastIdlePosition && lastPosition == adapter.itemCount - 1 && dx.size == 1 && binding.viewPager.currentItem == adapter.itemCount - 1) {
                        // 已在最后一页
                        LearnTabViewModel.tabEvent.value = 1
                    }
                    // Recorded for each gesture so the next edge check compares against where this
                    // one settled.
                    lastIdlePosition = lastPosition
                    // Cleared so offsets from one drag are not counted in the next.
                    dx.clear()
                }
            }
        })
    }

    override fun supportTintStatusBar(): Boolean {
        return true
    }

    override fun initViewObservable() {
        // Smooth-scrolls the pager whenever the view model posts a secondary tab index.
        viewModel.uc.secondaryTabIndex.observe(this) {
            binding.viewPager.setCurrentItem(it, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }
}
