/*
 * Creates and binds the pager's page views and reacts when a page is selected. createPageView and
 * createItemView choose the root view class from ReaderController2.isAnimating or the item type,
 * with header, footer and recommend items built by the callback; updatePageView and bindItemView
 * bind engine pages or pass host items to the callback. onPageSelected records the screen index,
 * updates controller progress, rebinds an unbound RecyclerViewPage child, tells the callback the
 * chapter direction, then triggers the refresh listener's onRefreshStarted and the callback's
 * onProgressUpdated. lastIndex, the last position reported for direction, is the only state kept.
 */
package com.baidu.wenku.bdreader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.api.ui.listener.OnUIViewPagerListener;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.bdlayout.ui.base.BDReaderRootViewBase;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController;
import com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage.RecyclerViewPage;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.ui.BDReaderRootView;
import com.baidu.wenku.bdreader.ui.BdefRootView;
import com.baidu.wenku.bdreader.ui.XReaderRootView;

/**
 * ViewPager创建View接口
 */
public class ViewPagerListener implements OnUIViewPagerListener {
    private final BookReaderManager manager;
    /**
     * Starts at 0, so selecting position 0 first reports no direction.
     */
    private int lastIndex;

    public ViewPagerListener(BookReaderManager booklReaderManager) {
        manager = booklReaderManager;
    }

    @Override
    public void onPagerInitialized() {

    }

    @Override
    public void onPageSelected(int position, boolean isScrolling) {
        if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
            return;
        }


        // Selections made mid-scroll are ignored until the pager settles.
        if (isScrolling) {
            return;
        }
        // Must be set before the progress update and onRefreshStarted, since both read
        // mScreenIndex.
        ReaderController2.mScreenIndex = position;
        LayoutFacade.getInstance().getUiStore().uiController
                .setReadingProgressCurrent(ReaderController2.mScreenIndex, true);


        ViewPagerActionListener viewPagerActionListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
        // Only a RecyclerViewPage child at that position is rebound, and only if unbound and the
        // renderer says the page is valid.
        if (viewPagerActionListener instanceof RecyclerViewPage) {
            View childView = viewPagerActionListener.getChildViewByIndex(position);
            if (childView instanceof BDReaderRootView) {
                final BDReaderRootView readerRootView = (BDReaderRootView) childView;
                if (!readerRootView.getIsBindData()) {
                    if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null &&
                            LayoutFacade.getInstance().getCoreStore().layoutRenderer.isPageValid(position)) {
                        readerRootView.tryToRebindData(position);
                    }
                }
            }
        }

        if (ReaderController2.bookStatus == null) {
            return;
        }
        // In vertical mode, when the first child has scrolled up by more than the padding offset,
        // the next position is used for chapter reporting; e.g. a y of -60 dip with an offset of
        // 40 adds 1, while mScreenIndex keeps the original value.
        if (ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            if (LayoutFacade.getInstance().getUiStore().uiController != null) {
                // The pager listener must be a ViewGroup for this cast.
                ViewGroup parentView = (ViewGroup) LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
                if (parentView == null) {
                    return;
                }
                if (parentView.getChildCount() != 0) {
                    View childView = parentView.getChildAt(0);
                    int offset = (int) ScreenUtils2.pxToDip(ReaderGlobals.mApplicationContext, childView.getY());
                    if (offset < 0 && (offset * -1) > ReaderConsts.getPaddingOffset().y) {
                        position += 1;
                    }
                }
            }
        }

        if (ReaderController2.mWkBook != null) {
            if (manager.getReaderCallback() != null) {
                boolean isCached = false;
                if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
                    isCached = LayoutFacade.getInstance().getCoreStore().layoutRenderer.isPageCached(position);
                }
                // Forward moves report false, backward moves true, and an unchanged position makes
                // no call; e.g. lastIndex 3 and position 5 reports forward and stores 5.
                if (lastIndex < position) {
                    manager.getReaderCallback().showChapter(ReaderController2.mWkBook.mDocID, false, isCached);
                    lastIndex = position;
                } else if (lastIndex > position) {
                    manager.getReaderCallback().showChapter(ReaderController2.mWkBook.mDocID, true, isCached);
                    lastIndex = position;
                }
            }
        }

        // Progress text is recomputed through the registered refresh listener.
        if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().refreshViewListener != null) {
            LayoutFacade.getInstance().getUiListeners().refreshViewListener.onRefreshStarted();
        }
        // 进度代理回调
        if (manager.getReaderCallback() != null) {
            manager.getReaderCallback().onProgressUpdated();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPagerPaused() {
        // No null check here, so uiController and its pager must exist when the pager is paused.
        for (int i = 0; i < LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getAllChildCount(); i++) {
            View childView = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getChildViewByIndex(i);
            if (childView != null && childView instanceof BDReaderRootView) {
                ((BDReaderRootView) childView).refreshRootViewState();
            }
        }
    }

    @Override
    public BDReaderRootViewBase createPageView(int position, Context context, BookPageController controller, boolean isMirrorView) {
        BDReaderRootViewBase view;
        // The root view class follows the animation flag set by openBook.
        if (ReaderController2.isAnimating) {
            view = new XReaderRootView(context, position);
        } else {
            view = new BdefRootView(context, position);
        }
        // Full screen height in pixels; a height of 0 is replaced by MATCH_PARENT.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils2.getScreenHeight(ReaderGlobals.mApplicationContext));
        if (params.height == 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(params);
        // setPageViews reads this tag back as the page position, so it must stay an Integer.
        view.setTag(position);
        return view;
    }

    @Override
    public void setPageViews(Context context, View[] views,boolean isAnimating) {
        for (View view : views) {
            if (view instanceof BDReaderRootView) {
                // Zero-height views are skipped; createPageView never leaves 0, so this only
                // affects views from elsewhere.
                if(view.getLayoutParams().height == 0) {
                    continue;
                }
                ((BDReaderRootView) view).tryToRebindData((Integer) view.getTag());
            }
        }
        if (manager.getReaderCallback() != null) {
            // The callback receives the whole array, skipped views included.
            manager.getReaderCallback().addViews(context, views, isAnimating);
        }
    }

    @Override
    public BDReaderRootViewBase createItemView(Context context, ItemType itemType) {
        BDReaderRootViewBase view;
        switch (itemType) {
            // Header, footer and recommend items come from the callback's cover, page and blank
            // views; without a callback, and for unknown types, a full-size BdefRootView is used.
            case Reader_Header_Item:
                if (manager.getReaderCallback() != null) {
                    view = manager.getReaderCallback().createCoverView(context);
                    // The callback's cover view must be non-null, because measuring posts a task
                    // on it.
                    manager.scheduleHeaderMeasure(view);
                } else {
                    view = new BdefRootView(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
            case Reader_Footer_Item:
                if (manager.getReaderCallback() != null) {
                    view = manager.getReaderCallback().createPageView(context);
                } else {
                    view = new BdefRootView(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
            case Reader_Recommend_Item:
                if (manager.getReaderCallback() != null) {
                    view = manager.getReaderCallback().createBlankView(context);
                } else {
                    view = new BdefRootView(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
            case Reader_Core_Xreader_Item:
                view = new XReaderRootView(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            default:
                view = new BdefRootView(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
        }
        return view;
    }

    @Override
    public void updatePageView(BDReaderRootViewBase view, int itemCount, int screenIndex, Context context, ItemType itemType, boolean isAnimating) {
        // Engine pages bind only when the renderer reports the page as valid; a failed bind or an
        // invalid page clears the view's resources.
        if (itemType == ItemType.Reader_Core_Flow_Item || itemType == ItemType.Reader_Core_Xreader_Item) {
            if(view instanceof BDReaderRootView){
                if(LayoutFacade.getInstance().getCoreStore().layoutRenderer != null && LayoutFacade.getInstance().getCoreStore().layoutRenderer.isPageValid(screenIndex)){
                    if (!((BDReaderRootView) view).bindViewData(screenIndex, isAnimating)) {
                        ((BDReaderRootView) view).clearItemResourceView();
                    }
                } else {
                    ((BDReaderRootView) view).clearItemResourceView();
                }
            }
        } else if (itemType == ItemType.Reader_Footer_Item || itemType == ItemType.Reader_Header_Item || itemType == ItemType.Reader_Recommend_Item) {
            if (manager.getReaderCallback() != null) {
                // Host items go to the callback only when the view is a BDReaderNormalViewBase.
                if (view instanceof BDReaderNormalViewBase) {
                    manager.getReaderCallback().createItemView(itemType, itemCount, screenIndex, context, isAnimating, (BDReaderNormalViewBase) view);
                }
            }
        }
    }

    @Override
    public void bindItemView(View view, ItemType itemType) {
        // Engine pages are cleared; footer and recommend items go to the callback, while header
        // items are not forwarded here.
        if (itemType == ItemType.Reader_Core_Flow_Item || itemType == ItemType.Reader_Core_Xreader_Item) {
            if (view instanceof BDReaderRootView) {
                ((BDReaderRootView) view).clearItemResourceView();
            }
        } else if (itemType == ItemType.Reader_Footer_Item || itemType == ItemType.Reader_Recommend_Item) {
            if (manager.getReaderCallback() != null) {
                if (view instanceof BDReaderNormalViewBase) {
                    manager.getReaderCallback().bindItemView((BDReaderNormalViewBase) view, itemType);
                }
            }
        }
    }

    @Override
    public void onViewPagerItemAdded(View view) {
        if (view instanceof BDReaderRootView) {
            ((BDReaderRootView) view).onItemViewDetachedFromWindow();
        }
    }

    @Override
    public void onPageViewRecycled(View view) {
        if (view instanceof BDReaderRootView) {
            ((BDReaderRootView) view).onItemViewAttachedToWindow();
        }
    }

    @Override
    public void onPageViewRemoved(View view) {
        // A removed page releases its resources and its event list.
        if (view instanceof BDReaderRootView) {
            ((BDReaderRootView) view).clearResourceView();
            ((BDReaderRootView) view).cleanEventList();

        }
    }

    @Override
    public void onPagerDestroyed() {
        // Destroying the pager resets the pages held by PageViewManager.
        PageViewManager.getInstance().resetPages();
    }

    @Override
    public void onPageScrollToBottom() {
        if (manager.getReaderCallback() != null) {
            manager.getReaderCallback().onPageScrollToBottom();
        }
    }

}
