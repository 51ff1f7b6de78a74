/*
 * Supplies page views to an AndroidX ViewPager and tracks up to three attached pages by index in
 * the current, adjacent and distant slots. Before instantiateItem adds a view, updateChildViews
 * compares the requested index with those slots. It drops attached views more than two pages from
 * that index, drops the view at the far end when three are attached, drops any view already
 * holding that index, and then reassigns the slots. getNormalView then asks the viewPagerListener
 * registered on LayoutFacade to build the page, or returns an error view if none is registered.
 * Children are matched to pages through the Integer tag set in instantiateItem, and destroyItem
 * shifts the slots when the pager discards a page.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.base.BDReaderRootViewBase;

/**
 * Of the controller callbacks overridden here, only autoSetPageCount and toNotifyDataSetChanged
 * change anything; the others leave the adapter as it is.
 */
public class BookViewAdapter extends PagerAdapter implements BookPageController {
    /**
     * Passed to every page view and error view created in getNormalView.
     */
    public Context mContext;
    /**
     * Page count reported to the pager; it stays 0 until autoSetPageCount is called.
     */
    public int mCount = 0;

    // Page indices of the attached page views; -1 when the slot is unused.
    public int currentPageIndex = -1;
    /**
     * updateChildViews keeps this above currentPageIndex whenever both are set.
     */
    public int adjacentPageIndex = -1;
    /**
     * Highest of the three slots when set.
     */
    public int distantPageIndex = -1;

    public BookViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void autoSetPageCount(int pageCount) {
        this.mCount = pageCount;
        // Makes the pager read getCount again and rebuild its pages.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mCount;
    }

    @Override
    public void autoSetExtraCount(int beforeCount, int afterCount) {
    }

    @Override
    public void autoSetTopData(int resId, int adv) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int itemIndex) {
        // Pruning comes first so stale views leave before the new one is added, and so
        // getNormalView sees the updated slots when it computes its last argument.
        updateChildViews(viewGroup, itemIndex);
        BDReaderRootViewBase normalView = getNormalView(itemIndex);
        // If the listener returns no view, nothing is added and the pager receives null as the
        // key.
        if (normalView == null) {
            return null;
        }
        // updateChildViews matches children to pages by this tag and casts it to Integer, so every
        // child in the container must carry one.
        normalView.setTag(Integer.valueOf(itemIndex));
        viewGroup.addView(normalView);
        return normalView;
    }

    /**
     * Keeps at most three attached page views around the requested item and removes
     * the ones that fall out of range before a new page view is added.
     */
    private void updateChildViews(ViewGroup parent, int itemIndex) {
        // Branches on how many views are attached, assuming the slots already describe those views
        // in ascending order.
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            this.currentPageIndex = itemIndex;
            this.adjacentPageIndex = -1;
            this.distantPageIndex = -1;
        } else if (childCount == 1) {
            // A different page at most two away is kept beside the attached one, with the lower
            // index in the current slot; e.g. current 5 and item 4 give current 4, adjacent 5.
            if (itemIndex != this.currentPageIndex && Math.abs(itemIndex - this.currentPageIndex) <= 2) {
                if (itemIndex < this.currentPageIndex) {
                    this.adjacentPageIndex = this.currentPageIndex;
                    this.currentPageIndex = itemIndex;
                } else {
                    this.adjacentPageIndex = itemIndex;
                }
                this.distantPageIndex = -1;
                return;
            }
            // Reached for the same index or one more than two away: the only child goes, so item 9
            // with current 5 leaves just page 9 tracked.
            View child = parent.getChildAt(0);
            if (child != null) {
                removeChildView(parent, child);
                this.currentPageIndex = itemIndex;
                this.adjacentPageIndex = -1;
                this.distantPageIndex = -1;
            }
        } else if (childCount == 2) {
            int oldAdjacentPageIndex;
            // oldAdjacentPageIndex is assigned only when the first test passes, and it is read
            // only inside this block, where both tests have run.
            if (itemIndex != this.currentPageIndex && itemIndex != (oldAdjacentPageIndex = this.adjacentPageIndex)) {
                if (itemIndex < this.currentPageIndex) {
                    int oldCurrentPageIndex = this.currentPageIndex;
                    // Example with slots 5 and 6: item 2 is below 3, so everything goes; item 3 is
                    // below 4, so page 6 is dropped and the slots become 3, 5; item 4 keeps both
                    // and gives 4, 5, 6.
                    if (itemIndex < oldCurrentPageIndex - 2) {
                        removeAllChildViews(parent);
                        this.currentPageIndex = itemIndex;
                        this.adjacentPageIndex = -1;
                        this.distantPageIndex = -1;
                        return;
                    } else if (itemIndex < oldAdjacentPageIndex - 2) {
                        int index = 0;
                        while (true) {
                            if (index >= childCount) {
                                break;
                            }
                            View child = parent.getChildAt(index);
                            // The loop stops at the first match, so the index shift caused by the
                            // removal does not matter.
                            if (child != null && ((Integer) child.getTag()).intValue() == this.adjacentPageIndex) {
                                removeChildView(parent, child);
                                break;
                            }
                            index++;
                        }
                        this.adjacentPageIndex = this.currentPageIndex;
                        this.currentPageIndex = itemIndex;
                        this.distantPageIndex = -1;
                        return;
                    } else {
                        this.distantPageIndex = oldAdjacentPageIndex;
                        this.adjacentPageIndex = oldCurrentPageIndex;
                        this.currentPageIndex = itemIndex;
                        return;
                    }
                } else if (itemIndex > oldAdjacentPageIndex) {
                    // Mirror of the lower side with slots 5 and 6: item 9 clears all, item 8 drops
                    // page 5 and leaves 6, 8, and item 7 gives 5, 6, 7.
                    if (itemIndex > oldAdjacentPageIndex + 2) {
                        removeAllChildViews(parent);
                        this.currentPageIndex = itemIndex;
                        this.adjacentPageIndex = -1;
                        this.distantPageIndex = -1;
                        return;
                    } else if (itemIndex > this.currentPageIndex + 2) {
                        int index = 0;
                        while (true) {
                            if (index >= childCount) {
                                break;
                            }
                            View child = parent.getChildAt(index);
                            if (child != null && ((Integer) child.getTag()).intValue() == this.currentPageIndex) {
                                removeChildView(parent, child);
                                break;
                            }
                            index++;
                        }
                        this.currentPageIndex = this.adjacentPageIndex;
                        this.adjacentPageIndex = itemIndex;
                        this.distantPageIndex = -1;
                        return;
                    } else {
                        this.distantPageIndex = itemIndex;
                        return;
                    }
                } else {
                    // The new index lies strictly between the two, e.g. slots 5 and 7 with item 6
                    // become 5, 6, 7 without removing a view.
                    this.distantPageIndex = oldAdjacentPageIndex;
                    this.adjacentPageIndex = itemIndex;
                    return;
                }
            }
            // The requested index is already tracked, so only its old view is removed for the new
            // one to replace, and the slots stay unchanged.
            int index = 0;
            while (index < childCount) {
                View child = parent.getChildAt(index);
                if (child != null && ((Integer) child.getTag()).intValue() == itemIndex) {
                    removeChildView(parent, child);
                    return;
                }
                index++;
            }
        } else {
            int oldCurrentPageIndex;
            int oldAdjacentPageIndex;
            // Three or more attached: the new index falls below current, above distant, between
            // adjacent and distant, or between current and adjacent.
            if (itemIndex != (oldCurrentPageIndex = this.currentPageIndex) && itemIndex != (oldAdjacentPageIndex = this.adjacentPageIndex) && itemIndex != this.distantPageIndex) {
                int oldDistantPageIndex;
                if (itemIndex < oldCurrentPageIndex) {
                    // Example with slots 5, 6, 7: item 2 clears all; item 3 drops pages 6 and 7,
                    // leaving 3, 5; item 4 drops page 7 and gives 4, 5, 6.
                    int lowerBound = oldCurrentPageIndex - 2;
                    if (itemIndex < lowerBound) {
                        removeAllChildViews(parent);
                        this.currentPageIndex = itemIndex;
                        this.adjacentPageIndex = -1;
                        this.distantPageIndex = -1;
                        return;
                    } else if (itemIndex < oldAdjacentPageIndex - 2) {
                        // Walks from the last child down, so removing one view does not shift the
                        // children still to be checked.
                        for (int index = childCount - 1; index >= 0; index--) {
                            View child = parent.getChildAt(index);
                            if (child != null && (((Integer) child.getTag()).intValue() == this.adjacentPageIndex || ((Integer) child.getTag()).intValue() == this.distantPageIndex)) {
                                removeChildView(parent, child);
                            }
                        }
                        this.adjacentPageIndex = this.currentPageIndex;
                        this.currentPageIndex = itemIndex;
                        this.distantPageIndex = -1;
                        return;
                    } else {
                        int index = childCount - 1;
                        while (true) {
                            if (index < 0) {
                                break;
                            }
                            View child = parent.getChildAt(index);
                            if (child != null && ((Integer) child.getTag()).intValue() == this.distantPageIndex) {
                                removeChildView(parent, child);
                                break;
                            }
                            index--;
                        }
                        this.distantPageIndex = this.adjacentPageIndex;
                        this.adjacentPageIndex = this.currentPageIndex;
                        this.currentPageIndex = itemIndex;
                        return;
                    }
                } else if (itemIndex > (oldDistantPageIndex = this.distantPageIndex)) {
                    // Example with slots 5, 6, 7: item 10 clears all; item 9 drops pages 5 and 6,
                    // leaving 7, 9; item 8 drops page 5 and gives 6, 7, 8.
                    if (itemIndex > oldDistantPageIndex + 2) {
                        removeAllChildViews(parent);
                        this.currentPageIndex = itemIndex;
                        this.adjacentPageIndex = -1;
                        this.distantPageIndex = -1;
                        return;
                    } else if (itemIndex > oldAdjacentPageIndex + 2) {
                        for (int index = childCount - 1; index >= 0; index--) {
                            View child = parent.getChildAt(index);
                            if (child != null && (((Integer) child.getTag()).intValue() == this.adjacentPageIndex || ((Integer) child.getTag()).intValue() == this.currentPageIndex)) {
                                removeChildView(parent, child);
                            }
                        }
                        this.currentPageIndex = this.distantPageIndex;
                        this.adjacentPageIndex = itemIndex;
                        this.distantPageIndex = -1;
                        return;
                    } else {
                        int index = 0;
                        while (true) {
                            if (index >= childCount) {
                                break;
                            }
                            View child = parent.getChildAt(index);
                            if (child != null && ((Integer) child.getTag()).intValue() == this.currentPageIndex) {
                                removeChildView(parent, child);
                                break;
                            }
                            index++;
                        }
                        this.currentPageIndex = this.adjacentPageIndex;
                        this.adjacentPageIndex = this.distantPageIndex;
                        this.distantPageIndex = itemIndex;
                        return;
                    }
                } else if (itemIndex > oldAdjacentPageIndex) {
                    // Between adjacent and distant the lowest page goes, e.g. slots 5, 7, 9 with
                    // item 8 become 7, 8, 9.
                    int index = 0;
                    while (true) {
                        if (index >= childCount) {
                            break;
                        }
                        View child = parent.getChildAt(index);
                        if (child != null && ((Integer) child.getTag()).intValue() == this.currentPageIndex) {
                            removeChildView(parent, child);
                            break;
                        }
                        index++;
                    }
                    this.currentPageIndex = this.adjacentPageIndex;
                    this.adjacentPageIndex = itemIndex;
                    return;
                } else {
                    // Between current and adjacent the highest page goes, e.g. slots 5, 7, 9 with
                    // item 6 become 5, 6, 7.
                    int index = childCount - 1;
                    while (true) {
                        if (index < 0) {
                            break;
                        }
                        View child = parent.getChildAt(index);
                        if (child != null && ((Integer) child.getTag()).intValue() == this.distantPageIndex) {
                            removeChildView(parent, child);
                            break;
                        }
                        index--;
                    }
                    this.distantPageIndex = this.adjacentPageIndex;
                    this.adjacentPageIndex = itemIndex;
                    return;
                }
            }
            // As with two children, a tracked index only loses its old view and the slots stay as
            // they are.
            int index = 0;
            while (index < childCount) {
                View child = parent.getChildAt(index);
                if (child != null && ((Integer) child.getTag()).intValue() == itemIndex) {
                    removeChildView(parent, child);
                    return;
                }
                index++;
            }
        }
    }

    public void expandView(boolean expand) {
    }

    /**
     * Without a registered viewPagerListener, every request yields an error view marked with the
     * index. The last argument is true when updateChildViews left only the current slot in use, as
     * for the first page or after a reset.
     */
    public BDReaderRootViewBase getNormalView(int index) {
        if (LayoutFacade.getInstance().getUiListeners().viewPagerListener == null) {
            BDReaderNormalErrorView bDReaderNormalErrorView = new BDReaderNormalErrorView(this.mContext);
            bDReaderNormalErrorView.setPageIndex(index);
            return bDReaderNormalErrorView;
        }
        return LayoutFacade.getInstance().getUiListeners().viewPagerListener.createPageView(index, this.mContext, this, this.adjacentPageIndex == -1 && this.distantPageIndex == -1);
    }

    /**
     * The listener hears of the view before it is detached; a null parent or child makes this do
     * nothing.
     */
    private void removeChildView(ViewGroup adapterView, View childView) {
        if (adapterView != null && childView != null) {
            if (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageViewRemoved(childView);
            }
            adapterView.removeView(childView);
        }
    }

    private void removeAllChildViews(ViewGroup adapterView) {
        if (adapterView == null) {
            return;
        }
        int childCount = adapterView.getChildCount();
        // Always takes child 0 because each removal shifts the rest down, and the loop runs for
        // the count read before any removal.
        for (int i = 0; i < childCount; i++) {
            View childAt = adapterView.getChildAt(0);
            if (childAt != null) {
                removeChildView(adapterView, childAt);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Destroying the current or adjacent page shifts the higher pages down one slot.
        // Destroying the distant page only clears that slot.
        if (position == this.currentPageIndex) {
            // E.g. slots 4, 5, 6 with position 4 become 5, 6 and an unused distant slot.
            this.currentPageIndex = this.adjacentPageIndex;
            this.adjacentPageIndex = this.distantPageIndex;
            this.distantPageIndex = -1;
        } else if (position == this.adjacentPageIndex) {
            this.adjacentPageIndex = this.distantPageIndex;
            this.distantPageIndex = -1;
        } else if (position == this.distantPageIndex) {
            this.distantPageIndex = -1;
        }
        // Unlike removeChildView, this path detaches the view without calling onPageViewRemoved.
        if (container != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public void setNeedFolded(boolean isNeedFold) {
    }

    /**
     * Always false, and setNeedFolded stores nothing that could change it.
     */
    public boolean isReaderPageFolded() {
        return false;
    }

    @Override // com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController
    public void toNotifyDataSetChanged() {
        // Lets BookPageController callers refresh the pager through this adapter.
        notifyDataSetChanged();
    }
}
