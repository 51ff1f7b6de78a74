/*
 * Closes the page on a downward pull that produces no scroll, and updates the header divider on
 * each scroll. A drag sets isDragging, and any vertical movement clears it. When the list comes to
 * rest, if isDragging is still set and ListTouchListener recorded a downward swipe,
 * ScrollFinishTask is posted to the UI thread to finish the page.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.newscanmodule.thread.ThreadHelper;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final WordDetailFragment fragment;

    RecyclerScrollListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.isDragging = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Once the first visible row is beyond index 2, a drag that settles never counts
                // as a close gesture.
                if (firstVisibleItemPosition > 2) {
                    fragment.isDragging = false;
                }
            }
            if (fragment.isDragging && fragment.swipedDown) {
                ThreadHelper.runTaskOnUiThread(new ScrollFinishTask(this));
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (Math.abs(dy) != 0) {
            fragment.isDragging = false;
        }
        if (fragment.getUserVisibleHint()) {
            fragment.checkHeaderLine();
        }
    }
}
