/*
 * Shows one tab's recommended items in a grid, loading them through the view model and switching
 * the screen as its page state changes. initData reads tabPos, attaches spacing and scroll
 * handlers, then starts the load. Observers react to the view model's events. A NORMAL state shows
 * the list and makes the last item fill a whole row. A document click opens the reader for type 1,
 * and types 2 and 3 build an operation URL that goes to a permission check.
 */
package com.baidu.student.main.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.kc.mvvm.base.BaseFragment
import com.baidu.kc.mvvm.utils.DensityUtils
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.main.BR
import com.baidu.student.main.R
import com.baidu.student.main.databinding.FragmentTabLayoutBinding
import com.baidu.student.main.viewmodel.MainTabListViewModel
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.model.WenkuBook
import com.baidu.wenku.uniformcomponent.ui.widget.BgkCommonLoadingFullScreenView

class RecommendListFragment : BaseFragment<FragmentTabLayoutBinding, MainTabListViewModel>() {
    /**
     * 当前 tab 的位置，来自参数 tabPos
     */
    var position = 0

    /**
     * layout id for fragment
     *
     * @return layout id
     */
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_tab_layout
    }

    /**
     * 绑定的变量 id BR.XXX
     */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping retry on the error view calls loadData again with whatever position holds at
        // that moment.
        binding.stateView.setClickListener(StateClickListener(this))
    }

    /**
     * 初始化界面传递过来的参数和视图
     */
    override fun initData() {
        val loadingView = BgkCommonLoadingFullScreenView(context)
        loadingView.setMarginTop(DensityUtils.dpToPx(20f))
        binding.stateView.setLoadingView(loadingView)
        // A missing bundle or a missing key both give 0, so the first tab is the default.
        position = arguments?.getInt("tabPos", 0) ?: 0
        // The decoration keeps this position as a copy, so a later change to the field does not
        // change the spacing.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(position))
        binding.recyclerView.addOnScrollListener(RecyclerScrollListener(this))
        viewModel.loadData(position)
    }

    /**
     * fragment 的视图数据监听
     */
    override fun initViewObservable() {
        // pair.first is the item id and pair.second a numeric type code. Codes outside 1 to 3
        // match neither branch and are ignored.
        viewModel.uc.docClick.observe(this, { pair: Pair<*, *> ->
            if ((pair.second as Number).toInt() == 1) { // 文档点击事件
                val mWenkuBook = WenkuBook()
                mWenkuBook.mWkId = pair.first as String
                BusinessServiceHub.getInstance().readerBookService.openBook(activity, mWenkuBook)
                // 书籍埋点
                EventTracker.instance.createEvent(
                        "indexNew", "clk", "doc")
                        .onEvent("6310")
            }
            if (2 <= (pair.second as Number).toInt() &&
                    (pair.second as Number).toInt() < 4) {// 书籍、教材点击事件
                // For id "abc" with type 3 the URL ends in answerId=abc&content_type=1, and with
                // type 2 it ends in content_type=2.
                val eventUrl = "bdwkst://student/operation?type=175&answerId=" +
                        (pair.first as String) + "&content_type=" + if ((pair.second as Number).toInt() == 3) 1 else 2
                BusinessServiceHub.getInstance().wenkuBusinessManager.checkDocPermission(activity, eventUrl)
                // 书籍埋点
                EventTracker.instance.createEvent("indexNew",
                        "clk",
                        if ((pair.second as Number).toInt() == 3) "course" else "book"
                ).onEvent("6310")
            }
        })
        // The URL is forwarded unchanged, including null, to the same permission check that book
        // clicks use.
        viewModel.uc.navigationUrl.observe(this, { url: String? ->
            BusinessServiceHub.getInstance().wenkuBusinessManager.checkDocPermission(activity, url)
        })
        viewModel.uc.pageState.observe(this, { viewType: PageStateView.ViewType? ->
            when (viewType) {
                PageStateView.ViewType.NORMAL -> {
                    // The span lookup stores the item count at this moment, so it is rebuilt on
                    // each NORMAL state to match the adapter's current size.
                    setRecyclerViewConfig()
                    binding.stateViewGroup.visibility = View.GONE
                    binding.stateView.showNormal()
                    binding.recyclerView.visibility = View.VISIBLE
                }
                PageStateView.ViewType.LOADING -> {
                    binding.stateViewGroup.visibility = View.VISIBLE
                    binding.stateView.showLoading()
                    binding.recyclerView.visibility = View.GONE
                }
                PageStateView.ViewType.EMPTY -> {
                    binding.stateViewGroup.visibility = View.VISIBLE
                    binding.stateView.showEmpty()
                    binding.recyclerView.visibility = View.GONE
                }
                PageStateView.ViewType.ERROR -> {
                    binding.stateViewGroup.visibility = View.VISIBLE
                    binding.stateView.showError()
                    binding.recyclerView.visibility = View.GONE
                }
                else -> {
                    binding.stateViewGroup.visibility = View.GONE
                    binding.stateView.showNormal()
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * This has an effect only with a GridLayoutManager. A missing adapter counts as 0 items, so
     * then no item takes the full row.
     */
    private fun setRecyclerViewConfig() {
        val layoutManager = binding.recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup =
                    LastItemSpanSizeLookup(binding.recyclerView.adapter?.itemCount ?: 0, layoutManager.spanCount)
        }
    }

    /***
     * 最后一行占用所有的item空间
     */
    private class LastItemSpanSizeLookup(private val itemCount: Int, private val span: Int) : GridLayoutManager.SpanSizeLookup() {
        /**
         * With 5 items and span 2, positions 0 to 3 take one column each and position 4 takes
         * both. With 0 items every position gets 1.
         */
        override fun getSpanSize(position: Int): Int {
            return if (itemCount > 0 && position == itemCount - 1) {
                span
            } else {
                1
            }
        }
    }

    /*** 不同类型recycleview item的间距 */
    private class SpacingItemDecoration(private val position: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // 4.5dp on each side is converted to float pixels and then truncated, so adjacent
            // items are about 9dp apart.
            outRect.left = DensityUtils.dpToPxF(4.5f).toInt()
            outRect.right = DensityUtils.dpToPxF(4.5f).toInt()
            // The tab at index 2 (2 + 1 == 3) gets an 18dp bottom gap, and every other tab gets
            // 10dp.
            outRect.bottom = DensityUtils.dpToPx(if (position + 1 == 3) 18f else 10f)
        }
    }
}
