/*
 * A reader page view that is reused for different screen indexes. Both init and bindViewData
 * create a fresh body view inside the edit layout, ask PageViewManager to prepare the page for
 * mScreenIndex (in vertical mode when the shared ReaderController2.bookStatus says so), then lay
 * out content and note painting for that index. clearItemResourceView undoes a binding so the view
 * can take another index, and refreshBody(true) chains clear and bind to rebuild in place.
 * isBindData keeps a second bind from creating another body view.
 */
package com.baidu.wenku.bdreader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.baidu.wenku.reader.R;

public class BdefRootView extends BDReaderRootView {

    public BdefRootView(Context context) {
        super(context);
    }


    public BdefRootView(Context context, int theme) {
        super(context, theme);
    }

    public BdefRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdefRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        setSoundEffectsEnabled(false);
        setClickable(true);
        this.mBDReaderRootView = LayoutInflater.from(getContext()).inflate(R.layout.bdreader_root_view, this);
        this.mEditRelativeLayout = (RelativeLayout) this.mBDReaderRootView.findViewById(R.id.bdreader_edit_view);
        this.mBdReaderEditNotePaintView = (BDReaderEditNotePaintView) this.mBDReaderRootView.findViewById(R.id.bdreader_note_view);
        // The body view uses the theme's current background index and is added to the edit layout.
        // mBDReaderBaseBodyView points to the same object, so refresh calls made through the base
        // reference reach it.
        this.mBDReaderBodyView = new BDReaderBodyView(getContext(), true, ReaderThemeResources.getBackgroundIndex());
        this.mEditRelativeLayout.addView(this.mBDReaderBodyView);
        this.mBDReaderBaseBodyView = this.mBDReaderBodyView;
        // formatScale is forced to 1.0f only in vertical transition mode. Unlike bindViewData,
        // init ignores what preparePage returns.
        if (ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            PageViewManager.getInstance().preparePage(this.mScreenIndex, true);
            this.formatScale = 1.0f;
        } else {
            PageViewManager.getInstance().preparePage(this.mScreenIndex, false);
        }
        updateRootViewContent();
        this.mBdReaderEditNotePaintView.setLayoutInfo(this.mScreenIndex);
    }

    @Override
    public ImageView.ScaleType getNormalImageScaleType(boolean crop) {
        // With crop set, CENTER_CROP fills the view and trims the overflow; otherwise FIT_XY
        // stretches the image to the exact view bounds.
        if (crop) {
            return ImageView.ScaleType.CENTER_CROP;
        }
        return ImageView.ScaleType.FIT_XY;
    }

    @Override
    public void clearItemResourceView() {
        this.mBuyBookLayout = null;
        this.isBindData = false;
        // -1 means no screen is bound. With isBindData false, the next bindViewData call builds a
        // new body view.
        this.mScreenIndex = -1;
        // The 50 px top margin belongs to screen 0; a cleared view has no screen.
        if (getLayoutParams() instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        resetCacheNoteData();
        this.mBdReaderEditNotePaintView.removeAllViews();
        // This drops the body view created at bind time and any images added through
        // postProcessingAddImage.
        this.mEditRelativeLayout.removeAllViews();
        if (this.mBDReaderBaseBodyView != null) {
            this.mBDReaderBaseBodyView.setHasRefresh(false);
        }
        cleanEventList();
    }

    @Override
    public boolean bindViewData(int index, boolean scroll) {
        this.mScreenIndex = index;
        // On an already bound view only the index changes and no body view is rebuilt. The shadow
        // is re-added only when the call is not part of a scroll.
        if (this.isBindData) {
            if (!scroll) {
                addShadowView(false);
            }
            return true;
        }
        this.isBindData = true;
        this.mBDReaderBodyView = new BDReaderBodyView(getContext(), true, ReaderThemeResources.getBackgroundIndex());
        this.mEditRelativeLayout.addView(this.mBDReaderBodyView);
        this.mBDReaderBaseBodyView = this.mBDReaderBodyView;
        if (ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            // a result of 0 means the page could not be prepared
            if (PageViewManager.getInstance().preparePage(this.mScreenIndex, true) != 0) {
                this.formatScale = 1.0f;
            } else {
                // On failure the binding is rolled back and the new body view is removed, so a
                // later call can retry. The caller gets false.
                this.isBindData = false;
                this.mEditRelativeLayout.removeView(this.mBDReaderBodyView);
                return false;
            }
        } else {
            PageViewManager.getInstance().preparePage(this.mScreenIndex, false);
        }
        updateRootViewContent();
        this.mBdReaderEditNotePaintView.setLayoutInfo(this.mScreenIndex);
        // The shadow is added with the caller's scroll flag, after content and note layout are set
        // up.
        addShadowView(scroll);
        return true;
    }

    @Override
    public void refreshBackground() {
        this.mEditRelativeLayout.setBackgroundColor(getResources().getColor(ReaderThemeResources.getThemePageBackground()));
    }

    @Override
    public void refreshBody(boolean refresh) {
        if (refresh) {
            // The index is saved first because clearItemResourceView sets mScreenIndex to -1. For
            // example, screen 3 is cleared to -1 and then rebound to 3.
            int index = this.mScreenIndex;
            clearItemResourceView();
            bindViewData(index, false);
        } else if (this.mBDReaderBaseBodyView != null) {
            this.mBDReaderBaseBodyView.refresh(ReaderThemeResources.getBackgroundIndex());
        }
    }

    @Override
    public void refreshViewHeight(int textHeight) {
        // Without a buy-book layout, the base class sizes the view from textHeight. Otherwise the
        // manager adjusts this view's height and turns smoothScroll off.
        if (this.mBuyBookLayout == null) {
            super.refreshViewHeight(textHeight);
            return;
        }
        BookReaderManager.getInstance().adjustViewHeight(this);
        BookReaderManager.getInstance().smoothScroll = false;
    }

    @Override
    public void onGoToLastPageRecommendBook() {
        super.onGoToLastPageRecommendBook();
        // After the base class handles the recommendation page, the height is adjusted again and
        // smoothScroll is turned off.
        BookReaderManager.getInstance().adjustViewHeight(this);
        BookReaderManager.getInstance().smoothScroll = false;
    }

    @Override
    public void postProcessingAddImage(BDReaderImageView image, int cleanSize) {
        // A cleanSize of 1 inserts the image at index 0, so it is drawn beneath its siblings. Any
        // other value appends it on top.
        if (cleanSize == 1) {
            this.mEditRelativeLayout.addView(image, 0);
        } else {
            this.mEditRelativeLayout.addView(image);
        }
    }

    @Override
    public void onViewDoubleTap(MotionEvent event) {
    }
}
