/*
 * Shows bullet-comment items in a three-row grid that scrolls sideways on its own, and lets the
 * user tap an item to open a popup offering search or a particle burst that removes it. setData
 * keeps its own copy of the items in dataList, fills the adapter and starts auto-scroll. The
 * scroll listener, onShow and the lifecycle callbacks later hand dataList back to the adapter
 * after it nears its end or has been cleared. A click stores selectedItemView, which both popup
 * buttons act on, and dismissing the popup calls onShow to resume scrolling.
 */
package com.baidu.student.main.widget.danmu

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.baidu.kc.mvvm.utils.DensityUtils
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.main.R
import com.baidu.student.main.entity.DanMuItemEntity
import com.baidu.student.main.widget.bloom.BindingVariables
import com.baidu.student.main.widget.bloom.effect.BloomEffect
import com.baidu.student.main.widget.bloom.shape.impl.DefaultParticleShape
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.ui.widget.BgkCommonLoadingFullScreenView

/**
 * 首页弹幕
 *
 * <p> 增加点击弹幕的交互，弹出弹窗 </p>
 * */
class DanMuView : FrameLayout, LifecycleObserver, AutoScrollRecyclerView.ItemClickListener {

    /**
     * Created once in initPopupWindow and reused for every item click; initView must run before
     * any method that touches it.
     */
    private lateinit var popupWindow: PopupWindow
    private lateinit var adapter: DanMuAdapter
    private lateinit var recyclerView: AutoScrollRecyclerView
    private lateinit var pageStateView: PageStateView
    /**
     * Last clicked item view, set in onItemClick shortly before the popup opens and read by the
     * search and burst buttons.
     */
    private var selectedItemView: View? = null
    /**
     * Outlives adapter.clearData, so onShow and the scroll listener can refill the adapter from
     * it; removeItem is the only place that shrinks it.
     */
    private var dataList: MutableList<DanMuItemEntity> = arrayListOf()
    /**
     * 移除弹幕回调
     *
     * <p> 仅 type 为 0 的弹幕移除时回调 </p>
     */
    private var removeItemCallback: ((itemId: Int) -> Unit)? = null

    /**
     * Both constructors call initView, so child views, adapter and popup exist before any public
     * method runs.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_dan_mu, this)
        pageStateView = findViewById(R.id.state_view)
        recyclerView = findViewById(R.id.dan_mu_rv)
        // Three spans with horizontal orientation give three rows that scroll left and right.
        recyclerView.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL)
        recyclerView.addItemDecoration(SpacingDecoration())
        adapter = DanMuAdapter()
        recyclerView.adapter = adapter
        // When scrolling nears the end, the retained list is given to the adapter again; posting
        // moves the adapter change out of the scroll callback, and the activity check avoids
        // touching a finishing activity.
        recyclerView.addOnScrollListener(OnLoadMoreListener {
            if (dataList.isNotEmpty()) {
                recyclerView.post {
                    if (isActivityAlive()) {
                        adapter.setData(dataList)
                    }
                }
            }
        })
        initPopupWindow()

        // Loading indicator sits 80dp below the top of the state view.
        pageStateView.setLoadingView(BgkCommonLoadingFullScreenView(context).apply {
            setMarginTop(DensityUtils.dpToPx(80f))
        })
        pageStateView.setEmptyView(resId = R.layout.layout_dan_mu_empty)
    }

    /**
     * 设置数据
     *
     * @param list 数据
     */
    fun setData(list: List<DanMuItemEntity>, removeItemCallback: (itemId: Int) -> Unit) {
        // Each call replaces the callback, so only the most recent one receives removals.
        this.removeItemCallback = removeItemCallback
        // addAll appends, so repeated calls add up in dataList while the adapter is given only the
        // new list.
        dataList.addAll(list)
        adapter.setData(list)
        // Posted so auto-scroll starts after the list has been laid out.
        recyclerView.post { recyclerView.openAutoScroll(30) }
    }

    /**
     * 展示数据
     */
    fun onShow() {
        if (isActivityAlive()) {
            // First case is a plain resume with items still in the adapter; second rebuilds an
            // adapter that onHide(true) or onDestroy emptied; with an empty dataList nothing
            // happens.
            if (adapter.itemCount > 0 && dataList.size > 0) {
                recyclerView.resumeScroll()
            } else if (dataList.size > 0) {
                if (adapter.itemCount == 0) {
                    setPageState(PageStateView.ViewType.LOADING)
                    adapter.setData(dataList)
                    setPageState(PageStateView.ViewType.NORMAL)
                    // Auto-scroll restarts 500ms after the adapter is refilled.
                    recyclerView.postDelayed({ recyclerView.openAutoScroll(30) }, 500)
                }
            }
        }
    }

    /**
     * 控件隐藏时，需要暂停轮播
     *
     * @param needClear true:清空数据；false:暂停轮播
     */
    fun onHide(needClear: Boolean = false) {
        // onPause passes true, so the adapter is emptied while paused and onShow refills it from
        // dataList on resume.
        if (needClear) {
            adapter.clearData()
        } else {
            recyclerView.pauseScroll()
        }
    }

    /**
     * 状态变更
     *
     * @param pageType 状态类型
     */
    fun setPageState(pageType: PageStateView.ViewType) {
        // Each branch shows either the state view or the list, never both; any other state type
        // behaves like NORMAL.
        when (pageType) {
            PageStateView.ViewType.NORMAL -> {
                pageStateView.visibility = View.GONE
                pageStateView.showNormal()
                recyclerView.visibility = View.VISIBLE
            }
            PageStateView.ViewType.LOADING -> {
                pageStateView.visibility = View.VISIBLE
                pageStateView.showLoading()
                recyclerView.visibility = View.GONE
            }
            PageStateView.ViewType.EMPTY -> {
                pageStateView.visibility = View.VISIBLE
                pageStateView.showEmpty()
                recyclerView.visibility = View.GONE
            }
            PageStateView.ViewType.ERROR -> {
                pageStateView.visibility = View.VISIBLE
                pageStateView.showError()
                recyclerView.visibility = View.GONE
            }
            else -> {
                pageStateView.visibility = View.GONE
                pageStateView.showNormal()
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化pop
     */
    private fun initPopupWindow() {
        // The content view passed here is replaced just below by the inflated popup layout.
        popupWindow = PopupWindow(
            this,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_dan_mu_popup_window, null)
        popupWindow.contentView = contentView
        // Tapping the popup's own background also dismisses it.
        contentView.setOnClickListener {
            popupWindow.dismiss()
        }
        val search = contentView.findViewById<View>(R.id.search_btn)
        val boom = contentView.findViewById<View>(R.id.boom_btn)
        search.setOnClickListener {
            // Dismissal triggers the dismiss listener, which calls onShow and resumes scrolling.
            popupWindow.dismiss()
            if (isActivityAlive()) {
                (selectedItemView as? DanMuItemView)?.data?.content?.trim()?.let {
                    BusinessServiceHub.getInstance().pageNavigator.showMessage(context as Activity, it)
                    // 统计
                    EventTracker.instance.createEvent("indexNew", "clk", "bulletSearch").onEvent("6310")
                }
            }
        }
        boom.setOnClickListener {
            popupWindow.dismiss()
            // Particles burst from the bottom center of the item; alpha 0 hides the real view
            // while the effect plays, before the item is removed from data and adapter.
            selectedItemView?.let { itemView ->
                BindingVariables.with(context as Activity)
                    .setParticleSize(15f)
                    .setParticleShape(DefaultParticleShape())
                    .setEffect(
                        BloomEffect.Builder()
                            .setDuration(1500L)
                            .setScaleRange(0.4f, 0.8f)
                            .setSpeedRange(0.2f, 0.7f)
                            .setAcceleration(0.0005f, 90)
                            .setAnchor(itemView.width / 2f, itemView.height.toFloat())
                            .setFadeOut(500L, AccelerateInterpolator())
                            .build()
                    )
                    .boom(itemView)
                itemView.alpha = 0f
                // 震动反馈
                itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                ((itemView as? DanMuItemView)?.data)?.let { itemData ->
                    removeItem(itemData)
                }
                // 统计
                EventTracker.instance.createEvent("indexNew", "clk", "bulletClean").onEvent("6310")
            }
        }
        // Outside touches and focus let a tap elsewhere or the back key dismiss the popup.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // Every dismissal, including the one in onResume, ends in onShow.
        popupWindow.setOnDismissListener { onShow() }
        recyclerView.setItemClickListener(this)
    }

    /**
     * 移除该条单元
     *
     * @param item 被点击项数据
     */
    private fun removeItem(item: DanMuItemEntity) {
        // 删除数据
        dataList.remove(item)
        // The position passed on is one past the furthest visible item; e.g. last visible
        // positions [10, 11, 9] give 12.
        val lm = recyclerView.layoutManager
        if (lm is StaggeredGridLayoutManager) {
            val lastVisibles = IntArray(lm.spanCount)
            lm.findLastVisibleItemPositions(lastVisibles)
            val position = computeMax(lastVisibles) + 1
            adapter.removeItems(item, position)
        }
        // Only type 0 items are reported, by their id.
        if (item.type == 0) {
            removeItemCallback?.invoke(item.id)
        }
        // 删除所有数据时，显示空白背景
        if (dataList.size == 0) {
            setPageState(PageStateView.ViewType.EMPTY)
            adapter.clearData()
        }
    }

    /**
     * False when the context is not itself an Activity, for example a wrapped context, which also
     * blocks the popup, search and list refills.
     */
    internal fun isActivityAlive() =
        context != null && context is Activity && !(context as Activity).isFinishing && !(context as Activity).isDestroyed

    /**
     * The popup opens 250ms after the click, while the tracking event fires at once even if the
     * activity dies in between.
     */
    override fun onItemClick(position: Int, item: View) {
        // 弹出弹窗
        recyclerView.postDelayed({
            if (isActivityAlive()) {
                selectedItemView = item
                val contentView = popupWindow.contentView
                var xoff = 0
                // Before the popup has ever been shown its width is 0, so it is measured
                // unconstrained to get its natural width.
                if (contentView.width == 0) {
                    contentView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    contentView.let {
                        // Centers the popup over the item; e.g. item 300px and popup 200px give
                        // xoff 50.
                        xoff = (item.width - it.measuredWidth) / 2
                    }
                } else {
                    xoff = (item.width - contentView.width) / 2
                }
                // The y offset of -70 lifts the popup 70px from directly below the item.
                popupWindow.showAsDropDown(item, xoff, -70)
            }
        }, 250)
        // 统计
        EventTracker.instance.createEvent("indexNew", "clk", "bullet").onEvent("6310")
    }

    /**
     * 列间距
     */
    private class SpacingDecoration : RecyclerView.ItemDecoration() {

        /**
         * The first three adapter positions get no left gap; every later item gets 8dp.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) > 2) {
                outRect.left = DensityUtils.dpToPx(8f)
            }
        }
    }

    private class OnLoadMoreListener(private val scrollCallback: (Int) -> Unit) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lm = recyclerView.layoutManager
            if (lm is StaggeredGridLayoutManager) {
                val lastVisibles = IntArray(lm.spanCount)
                lm.findLastVisibleItemPositions(lastVisibles)
                val position = computeMax(lastVisibles)
                // 可见条目数
                val lastVisibleItem = lm.childCount
                // 总条目数
                val totalItemCount = lm.itemCount
                // 滑动到末尾附近时加载更多
                if (lastVisibleItem > 0) {
                    // Fires once the furthest visible position is within spanCount of the end;
                    // e.g. 30 items and 3 spans trigger at position 27 or more, and it fires again
                    // on each scroll while there.
                    if (position >= totalItemCount - lm.spanCount) {
                        // The item count handed over is ignored by the listener built in initView.
                        scrollCallback.invoke(recyclerView.adapter!!.itemCount)
                    }
                }
            }
        }
    }

    /**
     * Clears only the adapter; dataList keeps its items.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() { adapter.clearData() }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Dismissing here already runs onShow through the dismiss listener, so onShow can run
        // twice on resume.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        onShow()
    }

    /**
     * Pausing empties the adapter rather than only pausing the scroll.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() { onHide(true) }

    companion object SpanHelper {
        /**
         * Returns the largest entry; an empty array would throw on the first read, but callers
         * size it by spanCount, which is 3 here.
         */
        private fun computeMax(findArray: IntArray): Int {
            var max = findArray[0]
            for (value in findArray) {
                if (value > max) {
                    max = value
                }
            }
            return max
        }
    }
}
