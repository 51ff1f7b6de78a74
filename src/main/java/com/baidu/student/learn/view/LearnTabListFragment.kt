/*
 * Shows one tab of a learning list, choosing what to load from an outer and an inner tab position
 * passed in the fragment arguments. initData reads those positions, sets the width of the
 * recommendation grid and asks the view model to load. The observers then react to what the view
 * model posts. Page states switch between a state view (loading, empty, error, login), the main
 * list and a recommendation block. Routing events carry an id and a type code, and each code opens
 * a reader, runs a document permission check or shows a message. The retry button reloads with the
 * same stored positions.
 */
package com.baidu.student.learn.view

import android.app.Activity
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
import com.baidu.student.learn.DataBindingIds
import com.baidu.student.learn.R
import com.baidu.student.learn.databinding.FragmentListLayoutBinding
import com.baidu.student.learn.viewmodel.LearnTabListViewModel
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.model.WenkuBook
import com.baidu.wenku.uniformcomponent.ui.widget.BgkCommonLoadingFullScreenView

class LearnTabListFragment : BaseFragment<FragmentListLayoutBinding, LearnTabListViewModel>() {
    /**
     * Outer tab index, set from the "outTabPos" argument in initData and reused by the retry
     * handler; it also chooses the grid's column count.
     */
    @JvmField
    var outTabPos: Int = 0
    /**
     * Inner tab index, read from the argument key "tabPos" rather than a key matching this field's
     * name.
     */
    @JvmField
    var insideTabPos = 0

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_list_layout

    override fun initVariableId(): Int = DataBindingIds.viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.stateView.setClickListener(object : PageStateView.ClickListener {
            // Reuses the stored fields, so a retry before initData has run would load with both
            // positions at 0.
            override fun onErrorClick() {
                viewModel.loadData(outTabPos, insideTabPos)
            }

            override fun onLoginClick() {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(activity)
            }
        })
        binding.recommendRecyclerView.addItemDecoration(SpaceItemDecoration())

        // Shows the top mask once the list has been scrolled away from the top
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll event, so the mask disappears again as soon as the list is
                // back at its first row.
                binding.recyclerViewMask.visibility =
                    if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
            }
        })
    }

    override fun initData() {
        binding.stateView.setLoadingView(BgkCommonLoadingFullScreenView(context).apply {
            setMarginTop(DensityUtils.dpToPx(20f))
        })

        // A missing arguments bundle or key falls back to 0, which also selects the two-column
        // layout below.
        outTabPos = arguments?.getInt("outTabPos", 0) ?: 0
        insideTabPos = arguments?.getInt("tabPos", 0) ?: 0
        // Outer tab 0 lays recommendations out two per row; any other outer tab uses three.
        if (outTabPos == 0) {
            binding.recommendRecyclerView.layoutManager = GridLayoutManager(context, 2)
        } else {
            binding.recommendRecyclerView.layoutManager = GridLayoutManager(context, 3)
        }

        viewModel.loadData(outTabPos, insideTabPos)
    }

    override fun initViewObservable() {
        // Each event pairs an id with a type code read through toInt(); a blank id is dropped. For
        // example, id "abc" with code 3 builds a URL ending content_type=1, while code 2 gives
        // content_type=2. A code outside 0 to 5 matches no branch and nothing happens.
        viewModel.uc.getLearnRouteLiveData().observe(this, {
            if (it.first.isBlank()) return@observe
            when (it.second.toInt()) {
                2, 3 -> {
                    val url =
                        "bdwkst://student/operation?type=175&answerId=${it.first}&content_type=${if (it.second.toInt() == 3) 1 else 2}"
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity as Activity?, url)
                }
                0, 5 -> {
                    BusinessServiceHub.getInstance().getPageNavigator().showMessage(context as Activity, it.first)
                }
                4 -> {
                    // Code 4 fills mLwId and opens with the answer flag set, whereas code 1 below
                    // fills mWkId and uses plain openBook.
                    val bookEntity = WenkuBook()
                    bookEntity.mLwId = it.first
                    BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(activity, bookEntity, true)
                }
                1 -> {
                    val bookEntity = WenkuBook()
                    bookEntity.mWkId = it.first
                    BusinessServiceHub.getInstance().getReaderBookService().openBook(activity, bookEntity)
                }
            }

        })
        // This stream has its own code set, and for code 2 the id itself is passed as the URL to
        // check, unlike the route stream, which builds one.
        viewModel.uc.getOpenBookLiveData().observe(this, {
            if (it.first.isBlank()) return@observe
            when (it.second.toInt()) {
                0 -> {
                    BusinessServiceHub.getInstance().getPageNavigator().showMessage(context as Activity, it.first)
                }
                2 -> {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity as Activity?, it.first)
                }
                1 -> {
                    val bookEntity = WenkuBook()
                    bookEntity.mWkId = it.first
                    BusinessServiceHub.getInstance().getReaderBookService().openBook(activity, bookEntity)
                }
            }
        })
        viewModel.uc.getRefreshLiveEvent().observe(this, {
            // Scrolls the main list back to its first item on each refresh event.
            binding.recyclerView.smoothScrollToPosition(0)
        })
        // Every non-normal state hides the main list and shows the state view; only EMPTY also
        // shows the recommendation block.
        viewModel.uc.getPageStateLiveData().observe(this, {
            when (it) {
                PageStateView.ViewType.LOADING -> {
                    binding.recommendLayout.visibility = View.GONE
                    binding.stateViewLayout.visibility = View.VISIBLE
                    binding.stateView.showLoading()
                    binding.recyclerView.visibility = View.GONE
                }
                PageStateView.ViewType.EMPTY -> {
                    binding.recommendLayout.visibility = View.VISIBLE
                    binding.stateViewLayout.visibility = View.VISIBLE
                    binding.stateView.showEmpty()
                    binding.recyclerView.visibility = View.GONE
                }
                PageStateView.ViewType.ERROR -> {
                    binding.recommendLayout.visibility = View.GONE
                    binding.stateViewLayout.visibility = View.VISIBLE
                    binding.stateView.showError()
                    binding.recyclerView.visibility = View.GONE
                }
                PageStateView.ViewType.LOGIN -> {
                    binding.recommendLayout.visibility = View.GONE
                    binding.stateViewLayout.visibility = View.VISIBLE
                    binding.stateView.showLogin()
                    binding.recyclerView.visibility = View.GONE
                }
                else -> {
                    // This branch leaves recommendLayout's visibility as the previous state set
                    // it.
                    binding.stateViewLayout.visibility = View.GONE
                    binding.stateView.showNormal()
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        })
    }

    // Horizontal spacing around each recommended item
    private class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // With 3.5dp on both sides, neighbouring items sit 7dp apart while the outer edges
            // keep 3.5dp.
            outRect.left = DensityUtils.dpToPxFloat(3.5f).toInt()
            outRect.right = DensityUtils.dpToPxFloat(3.5f).toInt()
        }
    }

}
