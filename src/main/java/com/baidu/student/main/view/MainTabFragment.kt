/*
 * Runs the home tab screen. It binds the fragment layout to MainTabViewModel, links a TabLayout to
 * a ViewPager2, and turns the view model's uc events into UI work: dialogs, camera and search
 * routing, the sign button, the tab arrow animation and the scrolling comment view. Scrolling the
 * app bar does the reverse: handleHeadViewFold fades the header and the compact button row against
 * the scroll offset, and reports whether the bar has moved past 10px back to the view model. Tabs
 * are set up in initData. Work that needs measured view heights is posted from onViewCreated until
 * after layout.
 */
package com.baidu.student.main.view

import android.Manifest
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.kc.mvvm.base.BaseFragment
import com.baidu.kc.mvvm.util.StatusBarUtil
import com.baidu.student.main.BR
import com.baidu.student.main.R
import com.baidu.student.main.adapter.MainTabPagerAdapter
import com.baidu.student.main.databinding.FragmentMainTabBinding
import com.baidu.student.main.viewmodel.MainTabViewModel
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformbusinesscomponent.listener.OnActionClickListener
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache
import com.baidu.wenku.uniformcomponent.utils.PermissionUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.abs

class MainTabFragment : BaseFragment<FragmentMainTabBinding, MainTabViewModel>() {
    /**
     * 是否已经选择了tab
     */
    private var isSelectedTab = true

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_main_tab
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        setupTabLayoutAndViewPager()
    }

    override fun supportTintStatusBar(): Boolean {
        return true
    }


    override fun initViewObservable() {
        //弹窗状态监听
        viewModel.uc.searchEvent.observe(this) {
            BusinessServiceHub.getInstance().getDialogPresenter()
                .showDialogWithView(activity, 1, "", binding.tvHintInputMainTabYoung.text.toString(), binding.containerInputMainTab)

        }

        //签到按钮显示/隐藏
        viewModel.uc.hasTaskRouteEvent.observe(this
        ) {
            binding.signBtn.visibility = if (it) View.VISIBLE else View.GONE
        }

        //拍照搜索
        viewModel.uc.cameraRouteEvent.observe(this
        ) {
            // The permission checks and routing below need a host activity, so the event is
            // dropped while the fragment is detached.
            if(activity == null){
                return@observe;
            }
            val permissionList =
                PermissionUtils.getDeniedPermissions(activity, Manifest.permission.CAMERA)
            val shouldShowPrivacy =
                SharedPreferenceCache.getInstance(activity).getBoolean("agree_camera_privacy", false)
            // Routing continues at once when camera permission is already granted or the stored
            // privacy flag is true. Otherwise an agree/cancel listener is registered, and routing
            // happens only on agree.
            if (permissionList.isEmpty() || shouldShowPrivacy) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, it)
            } else if (!shouldShowPrivacy) {
                BusinessServiceHub.getInstance().getActionClickBinder().setPrimaryAction(
                    activity,
                    object : OnActionClickListener {
                        // Reuses the event value captured from the enclosing observer, so the
                        // original request continues after consent.
                        override fun onAgreeClick() {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager()
                                .checkDocPermission(activity, it)
                        }

                        override fun onCancelClick() {
                        }
                    })
            }

        }
        //搜索
        viewModel.uc.routeEvent.observe(this
        ) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, it)
        }
        //appbar展开/收缩
        viewModel.uc.appBarUpEvent.observe(this
        ) {
            binding.appBar.setExpanded(it, true)
        }

        //tab箭头旋转动画（向上 / 向下）
        viewModel.uc.appBarStateEvent.observe(this
        ) {
            // A fresh animator is built for each event. True plays 0→180 degrees over 90 ms. False
            // plays the same animator backwards, from 180 to 0.
            val shareAnimIn = ObjectAnimator.ofFloat(binding.tabLayoutUpDown, "rotation", 0f, 180f)
            shareAnimIn.duration = 90
            if (it) {
                shareAnimIn.start()
            } else {
                shareAnimIn.reverse()
            }
        }

        //更新弹幕数据
        viewModel.uc.danMuListEvent.observe(this
        ) {
            // The view reports the index of a consumed item, and the view model removes it from
            // its server list.
            binding.danMuView.setData(it) { index ->
                viewModel.removeServerDanMuData(index)
            }
        }

        //更新弹幕页面状态
        viewModel.uc.pageStateEvent.observe(this
        ) {
            binding.danMuView.setPageState(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting waits for the first layout pass, so the heights read in handleHeadViewFold are
        // measured rather than zero. The comment view is registered as a lifecycle observer before
        // data loading starts.
        view.post {
            handleHeadViewFold()
            lifecycle.addObserver(binding.danMuView)
            viewModel.loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { StatusBarUtil.applyStatusBar(it) }
        if(isSelectedTab ){
            viewModel?.flushTaskStatus()
            EventTracker
                .createEvent("indexNew", "view", "page")
                .addExtras(Pair("isExp", "2"))
                .onEvent("6310")
        }
    }

    override fun onPause() {
        super.onPause()
        // Notifies the action click binder each time the fragment pauses.
        BusinessServiceHub.getInstance().getActionClickBinder().onActionShow()
    }

    /**
     * Called from outside when this tab becomes current. It resumes the comment view and repeats
     * the refresh and page-view event that onResume sends.
     */
    fun onTabSelected() {
        isSelectedTab = true
        binding?.danMuView?.onShow()
        viewModel?.flushTaskStatus()
        EventTracker
            .createEvent("indexNew", "view", "page")
            .addExtras(Pair("isExp", "2"))
            .onEvent("6310")
    }

    /**
     * Pauses the comment view and makes later onResume calls skip refresh and tracking.
     */
    fun onTabUnSelected() {
        isSelectedTab = false
        binding?.danMuView?.onHide()
    }


    /**
     * 设置TabLayout和ViewPager2
     */
    private fun setupTabLayoutAndViewPager() {
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                // Tabs without text are left untouched.
                tab.text ?: return
                val title = tab.text.toString().trim()
                val stp = SpannableString(title)
                val styleSpan = StyleSpan(Typeface.BOLD)
                // The span is rebuilt from the plain string, which drops any earlier span. That
                // lets the NORMAL span in onTabUnselected replace this bold one.
                stp.setSpan(styleSpan, 0, title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                tab.text = stp

                // recommendType 1, 2 and 3 map to doc, book and course actions. Any other value
                // keeps the "docTab" default. TabItem.tabs must have an entry for every tab
                // position.
                var action = "docTab"
                when (MainTabPagerAdapter.TabItem.tabs[tab.position].recommendType) {
                    1 -> {
                        action = "docTab"
                    }
                    2 -> {
                        action = "bookTab"
                    }
                    3 -> {
                        action = "courseTab"
                    }
                }
                EventTracker.createEvent("indexNew", "clk", action).onEvent("6310")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                tab.text ?: return
                val title = tab.text.toString().trim()
                val stp = SpannableString(title)
                val styleSpan = StyleSpan(Typeface.NORMAL)
                stp.setSpan(styleSpan, 0, title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                tab.text = stp
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        binding?.run {
            // The adapter is set before attach. The mediator then titles each tab from the
            // titleRes at the same index of TabItem.tabs.
            viewPager.adapter = MainTabPagerAdapter(this@MainTabFragment)
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text =
                    getString(MainTabPagerAdapter.TabItem.tabs[position].titleRes)
            }.attach()
        }
    }

    /**
     * 根据AppBarLayout的滚动距离，切换headLayout与smallToolsBtns的显示
     */
    private fun handleHeadViewFold() {
        // Puts the full header above its siblings so it is drawn on top while the bar is expanded.
        binding?.headLayout?.bringToFront()
        // toolBar的高度设为smallToolsBtns的高度加上其上边距
        val toolBarLp = binding?.toolBar?.run {
            val lp = layoutParams
            // For example, a 120px button row with a 24px top margin gives a 144px toolbar;
            // without margin params the margin counts as 0. The !! throws if the button row
            // binding is null.
            lp?.height = binding?.smallToolsBtns?.let {
                val topMargin = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                binding?.smallToolsBtns?.height?.plus(topMargin)
            }!!
            lp
        }
        binding?.toolBar?.layoutParams = toolBarLp
        // 开始伸缩动画的滚动距离为appBar高度的60%
        val startFoldDelta = binding?.appBar?.let {
            it.height * 0.6f
        }
        startFoldDelta ?: return
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val absOffset = abs(verticalOffset)
            if (absOffset > startFoldDelta) {
                // 折叠中 完全折叠 完全显示
                // 剩余可折叠距离是总距离-开始距离
                val foldRange = appBarLayout.totalScrollRange - startFoldDelta
                // 移动的距离 / 可以开始显示的距离 = <=1 的值, 用来可以设置tab的显示属性
                val realDelta = (absOffset - startFoldDelta) / (foldRange * 0.9f)
                val alpha = (realDelta.coerceAtMost(1f))
                // 先设置透明度
                binding?.smallToolsBtns?.alpha = alpha
                // While partly faded in, both views are visible and the header stays in front. At
                // alpha 1, the header is hidden but keeps its space, and the button row moves to
                // the front.
                if (alpha > 0 && alpha < 1f) {
                    if (binding?.smallToolsBtns?.isShown == false) {
                        binding?.smallToolsBtns?.visibility = View.VISIBLE
                    }
                    if (binding?.headLayout?.isShown == false) {
                        binding?.headLayout?.visibility = View.VISIBLE
                        binding?.headLayout?.bringToFront()
                    }
                } else if (alpha == 1f) {
                    binding?.smallToolsBtns?.visibility = View.VISIBLE
                    if (binding?.headLayout?.isShown == true) {
                        binding?.headLayout?.visibility = View.INVISIBLE
                        binding?.smallToolsBtns?.bringToFront()
                    }
                }
            } else if (binding?.smallToolsBtns?.alpha != 0.0f) {
                // 不在折叠区域, 控制alpha
                binding?.smallToolsBtns?.alpha = (0.0f)
                // 同时隐藏, 显示占用空间
                binding?.smallToolsBtns?.visibility = View.INVISIBLE
            }


            if (absOffset > 10) {
                // 做一发偏移值修正从1开始到0
                val delta = (1 - absOffset / appBarLayout.totalScrollRange.toFloat()).coerceAtLeast(0f)
                binding?.headLayout?.alpha = delta
            } else if (binding?.headLayout?.alpha != 1f) {
                binding?.headLayout?.alpha = 1f
                binding?.headLayout?.visibility = View.VISIBLE
                binding?.headLayout?.bringToFront()
            }

            with(absOffset > 10) {
                // Sends the collapsed flag (more than 10px scrolled) to the view model on every
                // offset change, including repeated values.
                viewModel.changeAppBarLayState(this)
            }
        })
    }
}
