/*
 * Hosts the learning tab screen. It binds a view model, links a tab strip to a pager that cannot
 * be swiped, and turns the view model's live-data signals into pager moves, a search dialog, tool
 * list updates, document permission checks and a guide animation. After the first layout it sizes
 * the toolbar from the input hint and cross-fades the hint against the tools layout as the app bar
 * collapses. At full collapse it asks the view model for the task-done tip, and the
 * taskDoneTipView signal plays the guide. It listens for event type 122 from initData until
 * onDestroy and reloads the tools config on each such event.
 */
package com.baidu.student.learn.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.baidu.kc.mvvm.base.BaseFragment
import com.baidu.kc.mvvm.util.StatusBarUtil
import com.baidu.student.learn.DataBindingIds
import com.baidu.student.learn.R
import com.baidu.student.learn.adapter.OutsidePagerAdapter
import com.baidu.student.learn.databinding.FragmentLearnTabBinding
import com.baidu.student.learn.viewmodel.LearnTabViewModel
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.eventcomponent.EventHandler
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.abs

class LearnTabFragment : BaseFragment<FragmentLearnTabBinding, LearnTabViewModel>(),
    EventHandler {
    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.fragment_learn_tab

    override fun initVariableId() = DataBindingIds.viewModel

    override fun initData() {
        // Resetting both flags makes the next resume and the next tab selection count as first, so
        // neither is tracked.
        isFirst4Resume = true
        isFirst4TabSelected = true
        binding.toolsLayout.setActivity(activity)
        setupTabLayoutAndViewPager()
        // This handler is removed in onDestroy, and onEvent returns early once the fragment is
        // detached.
        EventDispatcher.getInstance().addEventHandler(122, this)
        viewModel.loadData()
    }

    override fun initViewObservable() {
        // tabEvent is read through the class rather than this instance, and its value is an offset
        // from the current page. For example, page 1 with value -1 moves to page 0 without
        // animation.
        LearnTabViewModel.tabEvent.observe(this, Observer {
            binding.viewPager.run {
                setCurrentItem(currentItem + it)
            }
        })
        viewModel.uc.searchClick.observe(this, Observer {
            BusinessServiceHub.getInstance().dialogPresenter.showDialogWithView(
                activity, 1,
                "",
                getString(R.string.learn_tab_input_hint),
                binding.tvHintInputLearnTab
            )
        })
        viewModel.uc.toolsList.observe(this, Observer {
            binding.toolsLayout.updateData(it)
        })
        // Unlike tabEvent, tabIndex is an absolute page position and moves there with a smooth
        // scroll.
        viewModel.uc.tabIndex.observe(this, Observer {
            binding.viewPager.run { setCurrentItem(it, true) }
        })
        viewModel.uc.clickRouter.observe(this, Observer {
            // Blank or empty routes are dropped, so only non-blank content reaches the permission
            // check.
            it.takeIf {
                it.isNotBlank()
            }?.let { content ->
                BusinessServiceHub.getInstance().wenkuBusinessManager.checkDocPermission(activity, content)
            }
        })
        viewModel.uc.taskDoneTipView.observe(this, Observer {
            startTaskGuide()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting waits until the view has been laid out, so the hint's measured height is real
        // rather than 0 when the toolbar is sized.
        view.post {
            handleHeadViewFold()
            setTaskGuideAnimatorListener()
        }
    }

    var isSelectedTab = false
    private var isFirst4Resume = true
    override fun onResume() {
        super.onResume()
        activity?.let { StatusBarUtil.applyStatusBar(it) }
        // The first resume only clears the flag. Later resumes send a page view only while
        // isSelectedTab is true, which onTabChange and onTabUnSelected keep up to date.
        if (!isFirst4Resume) {
            if (isSelectedTab) {
                EventTracker.instance.createEvent("learningPlat", "view", "page").onEvent("6310")
            }
        } else {
            isFirst4Resume = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().removeEventHandler(122, this)
    }

    fun onTabChange() {
        isSelectedTab = true
        EventTracker.instance.createEvent("learningPlat", "view", "page").onEvent("6310")
    }

    fun onTabUnSelected() {
        isSelectedTab = false
    }

    private var isFirst4TabSelected = true
    private fun setupTabLayoutAndViewPager() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The first selection after initData is skipped. Later selections log a click
                    // named history for position 0 and collectDownloadTab for any other position.
                    if (!isFirst4TabSelected) {
                        EventTracker.instance.createEvent(
                            "learningPlat",
                            "clk",
                            if (tab.position == 0) "history" else "collectDownloadTab"
                        )
                            .onEvent("6310")
                    } else {
                        isFirst4TabSelected = false
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        val adapter = OutsidePagerAdapter(this)
        binding.viewPager.let {
            // With 2 pages the limit is 1, so the page that is not shown stays created.
            it.offscreenPageLimit = adapter.itemCount - 1
            it.adapter = adapter
            // Swiping is off, so pages change only through the tab strip or the view model
            // signals.
            it.isUserInputEnabled = false
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text =
                getString(OutsidePagerAdapter.OutsideTab.tabs[position].titleRes)
        }.attach()
    }

    private fun handleHeadViewFold() {
        val lp = binding.toolBar.layoutParams
        // The toolbar height becomes the hint's height plus its top margin, or the height alone if
        // its params carry no margins. For example, 40px plus a 12px margin gives 52px.
        val scrollRange =
            binding.tvHintInputLearnTab.height + ((binding.tvHintInputLearnTab.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        lp.height = scrollRange
        binding.toolBar.layoutParams = lp

        // fade between the input hint and the tools layout while the app bar collapses
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // The fade finishes at 90% of the scroll range. With a range of 200, an offset of -90
            // gives 90/180 = 0.5 for both views, and an offset of -180 or beyond clamps the hint
            // to 1 and the tools layout to 0.
            val alphaPointY = (totalScrollRange * 0.9f)
            val curY = abs(verticalOffset)
            var alphaTodoZone = curY / alphaPointY
            alphaTodoZone = if (alphaTodoZone > 1) 1f else alphaTodoZone
            var alphaBookZone = 1 - alphaTodoZone
            alphaBookZone = if (alphaBookZone < 0) 0f else alphaBookZone
            binding.tvHintInputLearnTab.alpha = alphaTodoZone
            binding.toolsLayout.alpha = alphaBookZone
            // At exactly 0 or 1, the faded-out view is hidden and the other is brought to the
            // front. The isShown checks make each switch run once per crossing, so the tip is
            // requested only when the tools layout is still shown at full collapse.
            when (alphaTodoZone) {
                0f -> {
                    if (binding.tvHintInputLearnTab.isShown) {
                        binding.tvHintInputLearnTab.visibility = View.INVISIBLE
                        binding.toolsLayout.bringToFront()
                    }
                }
                1f -> {
                    if (binding.toolsLayout.isShown) {
                        binding.toolsLayout.visibility = View.INVISIBLE
                        binding.tvHintInputLearnTab.bringToFront()
                        viewModel.showTaskDoneTipView()
                    }
                }
                else -> {
                    // Between the ends, both views are made visible again so the partial alphas
                    // show.
                    if (!binding.tvHintInputLearnTab.isShown) {
                        binding.tvHintInputLearnTab.visibility = View.VISIBLE
                    }
                    if (!binding.toolsLayout.isShown) {
                        binding.toolsLayout.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    override fun onEvent(aEvent: Event?) {
        if (isDetached) {
            return
        }
        when (aEvent?.type) {
            122 -> {
                viewModel.loadToolsConfig()
            }
        }
    }

    private fun startTaskGuide() {
        // The listener added in onViewCreated sets this view gone when the animation ends, so each
        // play shows it only for one run.
        binding?.taskGuideView?.run {
            playAnimation()
            isVisible = true
        }
    }

    private fun setTaskGuideAnimatorListener() {
        binding?.taskGuideView?.apply {
            addAnimatorListener(HideOnAnimationEndListener(this))
        }
    }

    override fun supportTintStatusBar(): Boolean {
        return true
    }

}
