/*
 * Keeps a flat list of item kinds (header, page, footer, recommendation) that a RecyclerView
 * renders as reader pages. A listener from LayoutFacade creates and fills each view; when no
 * listener is registered, an error view is used instead. autoSetPageCount records the total page
 * count and shows only some pages, folding the rest. expandView reveals more pages on each call,
 * and expandViewAuto reveals all of them. Each rebuild clears items, appends header, pages,
 * footers and recommendations in that order, and calls notifyDataSetChanged; the folding and
 * header flags it sets drive onBindViewHolder.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.ui.base.BDReaderRootViewBase;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BDReaderNormalErrorView;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerViewPageAdapter extends RecyclerView.Adapter<RecyclerViewPageItemHolder> implements BookPageController {
    /**
     * Total page count from the last autoSetPageCount call; it can exceed the page items in the
     * list while pages are folded.
     */
    public int pageCount;
    public Context mContext;
    public static final int TRIAL_COUNT = 1;
    public static final int EXPAND_FLOD_COUNT = 4;//全屏折叠限制次数
    public static final int EXPAND_PAGE_COUNT = 5;//一次看多页折叠页数
    /**
     * Set by the first setNeedFolded call so that later calls are ignored.
     */
    public boolean foldedSet = false;
    public boolean needFolded = true;
    public boolean pageFolded = true;
    public boolean extraShown = false;//是否展示额外页面过
    public boolean headerShown = false;//是否展示过书籍头页
    /**
     * Only expandView raises this value, and it is capped at pageCount.
     */
    public int mShowCount = TRIAL_COUNT;//看过的展示页，逻辑层不关心最后返回的几页，只关心当前看到几页
    /**
     * Counts daytime expandView calls; reaching EXPAND_FLOD_COUNT reveals every remaining page at
     * once.
     */
    public int mExpandFlodCount;//折叠指针
    public int footerCount = 0;
    public int recommendCount = 0;
    public List<ItemType> items = new ArrayList<>();

    public RecyclerViewPageAdapter(Context context) {
        mContext = context;
    }


    @Override
    public RecyclerViewPageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Defaults to the flow page type, so any viewType not matched below, including the flow
        // ordinal itself, becomes a flow page.
        ItemType type = ItemType.Reader_Core_Flow_Item;
        if (null != LayoutFacade.getInstance().getUiListeners() && null != LayoutFacade.getInstance().getUiListeners().viewPagerListener) {
            // viewType is the enum ordinal produced by getItemViewType, mapped back to the
            // ItemType here.
            if (viewType == ItemType.Reader_Core_Xreader_Item.ordinal()) {
                type = ItemType.Reader_Core_Xreader_Item;
            } else if (viewType == ItemType.Reader_Footer_Item.ordinal()) {
                type = ItemType.Reader_Footer_Item;
            } else if (viewType == ItemType.Reader_Recommend_Item.ordinal()) {
                type = ItemType.Reader_Recommend_Item;
            } else if (viewType == ItemType.Reader_Header_Item.ordinal()) {
                type = ItemType.Reader_Header_Item;
            }
            BDReaderRootViewBase view = LayoutFacade.getInstance().getUiListeners().viewPagerListener.createItemView(mContext, type);
            RecyclerViewPageItemHolder holder = new RecyclerViewPageItemHolder(view, type);
            return holder;
        } else {
            // Without a listener, every holder gets an error view tagged as a flow page;
            // onBindViewHolder recognises it by its class and only sets the index.
            BDReaderRootViewBase view = new BDReaderNormalErrorView(mContext);
            RecyclerViewPageItemHolder holder = new RecyclerViewPageItemHolder(view, type);
            return holder;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerViewPageItemHolder holder, int position) {
        if (holder.view instanceof BDReaderNormalErrorView) {
            ((BDReaderNormalErrorView) holder.view).setPageIndex(position);
            return;
        }
        if (null != LayoutFacade.getInstance().getUiListeners() && null != LayoutFacade.getInstance().getUiListeners().viewPagerListener) {
            // When the header takes position 0, page items are shifted back by one (position 3
            // becomes page index 2), while header, footer and recommendation items receive the raw
            // adapter position.
            if (headerShown) {//第一项让头页占位了
                int index = position;
                if (holder.itemType == ItemType.Reader_Core_Flow_Item || holder.itemType == ItemType.Reader_Core_Xreader_Item) {
                    index = position - 1;
                }
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.updatePageView(holder.view, getItemCount(), index, mContext, holder.itemType, isReaderPageFolded());
            } else {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.updatePageView(holder.view, getItemCount(), position, mContext, holder.itemType, isReaderPageFolded());
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerViewPageItemHolder holder) {
        super.onViewRecycled(holder);
        // Lifecycle hooks only forward the holder's view to the listener and do nothing when no
        // listener is registered.
        if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().viewPagerListener != null)
            LayoutFacade.getInstance().getUiListeners().viewPagerListener.bindItemView(holder.view, holder.itemType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewPageItemHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().viewPagerListener != null)
            LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageViewRecycled(holder.view);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerViewPageItemHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().viewPagerListener != null)
            LayoutFacade.getInstance().getUiListeners().viewPagerListener.onViewPagerItemAdded(holder.view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside items throws, and the fallback returns the page type that matches the
        // current animation mode.
        try {
            return items.get(position).ordinal();
        } catch (Exception e) {
            return ReaderController2.isAnimating ? ItemType.Reader_Core_Xreader_Item.ordinal() : ItemType.Reader_Core_Flow_Item.ordinal();
        }
    }

    @Override
    public void autoSetExtraCount(int footerCount, int recommendCount) {
        this.footerCount = footerCount;
        this.recommendCount = recommendCount;
    }


    @Override
    public void autoSetPageCount(int count) {
        // Negative counts are ignored and leave all state unchanged.
        if (count < 0) {
            return;
        }
        pageCount = count;
        // First load: when there is more than one page and folding is wanted, only the trial page
        // is listed. For example, count 10 in day mode lists 1 page with pageFolded true, while
        // night mode lists all 10.
        if (mShowCount == TRIAL_COUNT) {
            if (count > mShowCount && needFolded) {
                count = mShowCount;
                pageFolded = true;
                if (ReaderController2.isNightMode) {
                    pageFolded = false;
                    count = pageCount;
                }
            } else {
                pageFolded = false;
            }
        } else if (count > mShowCount) {
            if (!ReaderController2.isNightMode && mExpandFlodCount != EXPAND_FLOD_COUNT) {
                count = mShowCount;
                pageFolded = true;
                needFolded = true;
            } else {
                pageFolded = false;
                needFolded = false;
            }
        } else {
            pageFolded = false;
            needFolded = false;
        }
        items.clear();
        // The header is left out only when animating in a non-vertical mode.
        if (!ReaderController2.isAnimating || ReaderController2.isVerticalMode) {
            //动画模式时非竖向模式不加header
            items.add(ItemType.Reader_Header_Item);
            headerShown = true;
        } else {
            headerShown = false;
        }
        items.addAll(Collections.nCopies(count, ReaderController2.isAnimating ? ItemType.Reader_Core_Xreader_Item : ItemType.Reader_Core_Flow_Item));
        // Footer copies are added only when footerCount is positive, but extraShown also becomes
        // true when pages are hidden. For example, footerCount 0, pageCount 10 and mShowCount 1
        // add no footer items yet set extraShown to true.
        if (footerCount > 0 || pageCount > mShowCount) {
            items.addAll(Collections.nCopies(footerCount, ItemType.Reader_Footer_Item));
            extraShown = true;
        } else {
            extraShown = false;
        }
        if (recommendCount > 0) {
            items.addAll(Collections.nCopies(recommendCount, ItemType.Reader_Recommend_Item));
        }
        notifyDataSetChanged();
    }


    @Override
    public void autoSetTopData(int position, int offset) {
    }

    @Override
    public void toNotifyDataSetChanged() {
        notifyDataSetChanged();
    }


    /**
     * In night mode every page is revealed; in day mode EXPAND_PAGE_COUNT more pages are revealed
     * per call.
     */
    public void expandView(boolean isnightmode) {
        if (isnightmode) {
            expandViewAuto();
        } else {
            pageFolded = false;
            needFolded = false;
            items.clear();
            if (!ReaderController2.isAnimating || ReaderController2.isVerticalMode) {
                items.add(ItemType.Reader_Header_Item);
                headerShown = true;
            } else {
                headerShown = false;
            }
            //白天展开维护指针
            mExpandFlodCount++;
            //每次多展开EXPAND_PAGE_COUNT页
            if (pageCount > mShowCount) {
                mShowCount += EXPAND_PAGE_COUNT;
            }
            // The cap takes precedence; the expansion limit is checked only while mShowCount is
            // still below pageCount.
            if (mShowCount > pageCount) {
                mShowCount = pageCount;
            } else if (mExpandFlodCount == EXPAND_FLOD_COUNT) {
                //全屏折叠限制次数
                mShowCount = pageCount;
            }
            //仍有未展开的页时保持折叠
            if (pageCount > mShowCount) {
                pageFolded = true;
                needFolded = true;
            } else {
                pageFolded = false;
                needFolded = false;
            }
            // Lists mShowCount pages, whereas autoSetPageCount lists its possibly unfolded local
            // count.
            items.addAll(Collections.nCopies(mShowCount, ReaderController2.isAnimating ? ItemType.Reader_Core_Xreader_Item : ItemType.Reader_Core_Flow_Item));
            if (footerCount > 0 || pageCount > mShowCount) {
                items.addAll(Collections.nCopies(footerCount, ItemType.Reader_Footer_Item));
                extraShown = true;
            } else {
                extraShown = false;
            }
            if (recommendCount > 0) {
                items.addAll(Collections.nCopies(recommendCount, ItemType.Reader_Recommend_Item));
            }
            notifyDataSetChanged();
        }
    }

    //展开全部页面[不折叠]
    public void expandViewAuto() {
        pageFolded = false;
        needFolded = false;
        items.clear();
        if (!ReaderController2.isAnimating || ReaderController2.isVerticalMode) {
            //动画模式时非竖向模式不加header
            items.add(ItemType.Reader_Header_Item);
            headerShown = true;
        } else {
            headerShown = false;
        }
        items.addAll(Collections.nCopies(pageCount, ReaderController2.isAnimating ? ItemType.Reader_Core_Xreader_Item : ItemType.Reader_Core_Flow_Item));
        // No pages are hidden here, so extraShown depends only on footerCount.
        if (footerCount > 0) {
            items.addAll(Collections.nCopies(footerCount, ItemType.Reader_Footer_Item));
            extraShown = true;
        } else {
            extraShown = false;
        }
        if (recommendCount > 0) {
            items.addAll(Collections.nCopies(recommendCount, ItemType.Reader_Recommend_Item));
        }
        notifyDataSetChanged();
    }


    /**
     * Folding applies only while both flags are true, so setNeedFolded(false) disables it whatever
     * pageFolded says.
     */
    public boolean isReaderPageFolded() {
        return needFolded && pageFolded;
    }

    public boolean hasExtraData() {
        return extraShown;
    }

    public boolean hasHeader() {
        return headerShown;
    }

    /**
     * Returns 1 whether or not a header is currently listed.
     */
    public int getHeaderCount() {
        return 1;
    }

    public String readPercent() {
        // Ratio of revealed pages to ReaderController2.totalPageCount as a string, for example 5
        // of 20 gives "25.0".
        return mShowCount / (double) (ReaderController2.totalPageCount * 1.0) * 100.0 + "";
    }

    @Override
    public void setNeedFolded(boolean need) {
        // Only the first call has an effect, because foldedSet is never cleared in this class.
        if (foldedSet) {
            return;
        }
        foldedSet = true;
        needFolded = need;
    }
}
