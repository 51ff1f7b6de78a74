/*
 * Feeds a RecyclerView with reader rows taken from items, a flat list of ItemType values. Each
 * entry's position is the adapter position and its ordinal is the view type. autoSetTopData and
 * autoSetExtraCount only store counts; autoSetPageCount and expandViewAuto rebuild items from
 * those counts and notify the view, so the setters must run before a rebuild to have any effect.
 * Row views are created and filled by the facade's viewPagerListener according to their type;
 * without that listener every row is an error view. The static ReaderController2.isAnimating flag,
 * read at rebuild time, decides whether a header row is added and which page row type is used.
 */
package com.baidu.lwlayout.ui.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BDReaderNormalErrorView;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LwRecyclerViewPageAdapter extends RecyclerView.Adapter<LwRecyclerViewPageItemHolder> implements BookPageController {
    /**
     * Static hook. When it is non-null, each method here offers the call to it first and uses its
     * non-null result instead.
     */
    public static Interceptable $ic = null;
    public static final int EXPAND_FLOD_COUNT = 4;
    public static final int EXPAND_PAGE_COUNT = 5;
    public static final int TRIAL_COUNT = 1;
    public transient FieldHolder $fh;
    public Context mContext;
    public int mExpandFlodCount;
    /**
     * Page row count last accepted by autoSetPageCount; expandViewAuto rebuilds with the same
     * value.
     */
    public int pageCount;
    /**
     * Makes setNeedFolded take effect only on its first call.
     */
    public boolean foldSet = false;
    public boolean needFolded = false;
    public boolean expanded = false;
    /**
     * Set by expandViewAuto when it appends footer rows, and reported by hasExtraData.
     */
    public boolean hasFooter = false;
    /**
     * True when items starts with a header row; onBindViewHolder and getHeaderCount count it as a
     * row before the pages.
     */
    public boolean headerVisible = false;
    /**
     * Value 1 means a summary row is added by autoSetPageCount and skipped when binding pages; any
     * other value means no summary row.
     */
    public int summaryEnabled = 0;
    public int catalogEnabled = 0;
    /**
     * Numerator of readPercent.
     */
    public int mShowCount = 1;
    /**
     * Footer and recommend row counts stored by autoSetExtraCount and appended by the rebuild
     * methods.
     */
    public int footerCount = 0;
    public int recommendCount = 0;
    /**
     * Row kinds in display order. Its size is getItemCount and each entry's ordinal is the value
     * getItemViewType returns.
     */
    public List<ItemType> items = new ArrayList<>();

    public LwRecyclerViewPageAdapter(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When the hook sets bit 1 of the flag, it runs the constructor body and mContext
            // stays unassigned.
            if ((flag & 1) != 0) {
                int flagBit = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mContext = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public LwRecyclerViewPageItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        InterceptResult invokeLI;
        ItemType itemType;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(1048590, this, viewGroup, viewType)) != null) {
            return (LwRecyclerViewPageItemHolder) invokeLI.objValue;
        }
        // Without the facade's viewPagerListener every row becomes an error view tagged as a Flow
        // row, whatever viewType asks for.
        if (LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().viewPagerListener == null) {
            return new LwRecyclerViewPageItemHolder(new BDReaderNormalErrorView(this.mContext), ItemType.Reader_Core_Flow_Item);
        }
        // Turns the view type back into its ItemType by ordinal. Values matching none of these
        // kinds fall to Reader_Core_Flow_Item.
        if (viewType == ItemType.Reader_Core_Xreader_Item.ordinal()) {
            itemType = ItemType.Reader_Core_Xreader_Item;
        } else if (viewType == ItemType.Reader_Footer_Item.ordinal()) {
            itemType = ItemType.Reader_Footer_Item;
        } else if (viewType == ItemType.Reader_Recommend_Item.ordinal()) {
            itemType = ItemType.Reader_Recommend_Item;
        } else if (viewType == ItemType.Reader_Header_Item.ordinal()) {
            itemType = ItemType.Reader_Header_Item;
        } else if (viewType == ItemType.Reader_Summary_Item.ordinal()) {
            itemType = ItemType.Reader_Summary_Item;
        } else if (viewType == ItemType.Reader_Catalog_Item.ordinal()) {
            itemType = ItemType.Reader_Catalog_Item;
        } else {
            itemType = ItemType.Reader_Core_Flow_Item;
        }
        return new LwRecyclerViewPageItemHolder(LayoutFacade.getInstance().getUiListeners().viewPagerListener.createItemView(this.mContext, itemType), itemType);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(LwRecyclerViewPageItemHolder lwRecyclerViewPageItemHolder, int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048588, this, lwRecyclerViewPageItemHolder, position) == null) {
            // Error views need only the raw adapter position.
            if (lwRecyclerViewPageItemHolder.pageView instanceof BDReaderNormalErrorView) {
                ((BDReaderNormalErrorView) lwRecyclerViewPageItemHolder.pageView).setPageIndex(position);
            } else if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                // Only Xreader rows are shifted to a page index; every other kind is given the raw
                // position.
                if (lwRecyclerViewPageItemHolder.itemType == ItemType.Reader_Core_Xreader_Item) {
                    // Skip the header, summary and catalog rows to get the page index
                    int pageIndex = this.headerVisible ? position - 1 : position;
                    // Example: header visible, summary 1, catalog 0: position 2 becomes 1, then 0,
                    // the first page.
                    if (this.summaryEnabled == 1) {
                        pageIndex--;
                    }
                    if (this.catalogEnabled == 1) {
                        pageIndex--;
                    }
                    // The fold argument is false on every call, because isReaderPageFolded returns
                    // false whenever the hook does not answer.
                    LayoutFacade.getInstance().getUiListeners().viewPagerListener.updatePageView(lwRecyclerViewPageItemHolder.pageView, getItemCount(), pageIndex, this.mContext, lwRecyclerViewPageItemHolder.itemType, isReaderPageFolded());
                    return;
                }
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.updatePageView(lwRecyclerViewPageItemHolder.pageView, getItemCount(), position, this.mContext, lwRecyclerViewPageItemHolder.itemType, isReaderPageFolded());
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(LwRecyclerViewPageItemHolder lwRecyclerViewPageItemHolder) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048596, this, lwRecyclerViewPageItemHolder) == null) {
            super.onViewRecycled(lwRecyclerViewPageItemHolder);
            // Recycling hands the view and its type to bindItemView. Attach and detach below
            // forward the view to onPageViewRecycled and onViewPagerItemAdded respectively. All
            // three do nothing when the listener is missing.
            if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.bindItemView(lwRecyclerViewPageItemHolder.pageView, lwRecyclerViewPageItemHolder.itemType);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(LwRecyclerViewPageItemHolder lwRecyclerViewPageItemHolder) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048592, this, lwRecyclerViewPageItemHolder) == null) {
            super.onViewAttachedToWindow(lwRecyclerViewPageItemHolder);
            if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageViewRecycled(lwRecyclerViewPageItemHolder.pageView);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewDetachedFromWindow(LwRecyclerViewPageItemHolder lwRecyclerViewPageItemHolder) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048594, this, lwRecyclerViewPageItemHolder) == null) {
            super.onViewDetachedFromWindow(lwRecyclerViewPageItemHolder);
            if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onViewPagerItemAdded(lwRecyclerViewPageItemHolder.pageView);
            }
        }
    }

    @Override // com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController
    public void autoSetExtraCount(int footerCount, int recommendCount) {
        Interceptable interceptable = $ic;
        // Stores counts only; nothing is rebuilt until autoSetPageCount or expandViewAuto runs.
        // autoSetPageCount appends only recommend rows, while expandViewAuto appends footer rows
        // as well.
        if (interceptable == null || interceptable.invokeII(1048576, this, footerCount, recommendCount) == null) {
            this.footerCount = footerCount;
            this.recommendCount = recommendCount;
        }
    }

    @Override // com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController
    public void autoSetPageCount(int pageCount) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, pageCount) == null) {
            // A negative count is ignored, leaving items, pageCount and the view untouched.
            if (pageCount >= 0) {
                this.pageCount = pageCount;
                this.items.clear();
                // isAnimating is read now, so header presence and the page row type stay fixed
                // until the next rebuild.
                if (ReaderController2.isAnimating) {
                    this.items.add(ItemType.Reader_Header_Item);
                    this.headerVisible = true;
                } else {
                    this.headerVisible = false;
                }
                if (this.summaryEnabled == 1) {
                    this.items.add(ItemType.Reader_Summary_Item);
                }
                if (this.catalogEnabled == 1) {
                    this.items.add(ItemType.Reader_Catalog_Item);
                }
                List<ItemType> list = this.items;
                // Example: animating, summary 1, catalog 1, 3 pages, 2 recommends gives header,
                // summary, catalog, 3 Xreader rows and 2 recommend rows, 8 items in all. Footer
                // rows are not added here, and hasFooter keeps its previous value.
                list.addAll(Collections.nCopies(this.pageCount, ReaderController2.isAnimating ? ItemType.Reader_Core_Xreader_Item : ItemType.Reader_Core_Flow_Item));
                int recommendCount = this.recommendCount;
                if (recommendCount > 0) {
                    this.items.addAll(Collections.nCopies(recommendCount, ItemType.Reader_Recommend_Item));
                }
                // The whole list was replaced, so a full data-set change is signalled.
                notifyDataSetChanged();
            }
        }
    }

    @Override // com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController
    public void autoSetTopData(int summary, int catalog) {
        Interceptable interceptable = $ic;
        // Like autoSetExtraCount, these values only matter from the next autoSetPageCount onward.
        // expandViewAuto adds no summary or catalog rows.
        if (interceptable == null || interceptable.invokeII(1048578, this, summary, catalog) == null) {
            this.summaryEnabled = summary;
            this.catalogEnabled = catalog;
        }
    }

    public void expandView(boolean expand) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048579, this, expand) == null) {
            // A false argument leaves the list as it is.
            if (expand) {
                expandViewAuto();
            }
        }
    }

    public void expandViewAuto() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            // Clears both fold flags before rebuilding. foldSet stays true, so a later
            // setNeedFolded cannot set needFolded again.
            this.needFolded = false;
            this.expanded = false;
            this.items.clear();
            if (ReaderController2.isAnimating) {
                this.items.add(ItemType.Reader_Header_Item);
                this.headerVisible = true;
            } else {
                this.headerVisible = false;
            }
            // Page rows here are always Xreader rows, even when not animating, unlike in
            // autoSetPageCount.
            this.items.addAll(Collections.nCopies(this.pageCount, ItemType.Reader_Core_Xreader_Item));
            int footerCount = this.footerCount;
            if (footerCount > 0) {
                // Example: not animating, 3 pages, 1 footer, 0 recommends gives 3 Xreader rows
                // then 1 footer row, 4 items, and hasFooter true.
                this.items.addAll(Collections.nCopies(footerCount, ItemType.Reader_Footer_Item));
                this.hasFooter = true;
            } else {
                this.hasFooter = false;
            }
            int recommendCount = this.recommendCount;
            if (recommendCount > 0) {
                this.items.addAll(Collections.nCopies(recommendCount, ItemType.Reader_Recommend_Item));
            }
            // The list's size changes, so this is a full data-set change, not a range change.
            notifyDataSetChanged();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048582, this)) != null) {
            return invokeV.intValue;
        }
        // Zero until the first rebuild, since items starts empty.
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(1048583, this, position)) != null) {
            return invokeI.intValue;
        }
        // A position outside items throws IndexOutOfBoundsException. It is caught here, and the
        // page row type for the current isAnimating state is returned instead.
        try {
            return this.items.get(position).ordinal();
        } catch (Exception e) {
            return ReaderController2.isAnimating ? ItemType.Reader_Core_Xreader_Item.ordinal() : ItemType.Reader_Core_Flow_Item.ordinal();
        }
    }

    public boolean hasExtraData() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048585, this)) != null) {
            return invokeV.booleanValue;
        }
        // Reflects whether the last expandViewAuto appended footer rows.
        return this.hasFooter;
    }

    public boolean hasHeader() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048584, this)) != null) {
            return invokeV.booleanValue;
        }
        return this.headerVisible;
    }

    public boolean isReaderPageFolded() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048586, this)) != null) {
            return invokeV.booleanValue;
        }
        // Returns false unless the hook supplies another answer.
        return false;
    }

    public String readPercent() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048597, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Percentage text from mShowCount over the static total page count; for example, 1 of 4
        // pages gives "25.0". Because the division is done in double, a total of 0 yields
        // "Infinity" or "NaN" rather than an exception.
        return "" + ((this.mShowCount / (ReaderController2.totalPageCount * 1.0d)) * 100.0d);
    }

    public int getHeaderCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048581, this)) != null) {
            return invokeV.intValue;
        }
        // Counts the rows ahead of the first page using the same flags onBindViewHolder subtracts.
        // For example, a header plus a catalog row gives 2.
        int count = this.headerVisible ? 1 : 0;
        if (this.summaryEnabled == 1) {
            count++;
        }
        return this.catalogEnabled == 1 ? count + 1 : count;
    }

    @Override // com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController
    public void setNeedFolded(boolean needFolded) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048598, this, needFolded) == null) {
            // Only the first call is kept; later calls return here.
            if (this.foldSet) {
                return;
            }
            this.foldSet = true;
            this.needFolded = needFolded;
        }
    }

    @Override // com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController
    public void toNotifyDataSetChanged() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048599, this) == null) {
            // Refreshes every row without rebuilding items.
            notifyDataSetChanged();
        }
    }
}
