/*
 * Tracks ViewPager paging for the PDF reader and keeps PDFActivity's paging state in step.
 * onPageScrolled records offsets and detects a repeated scroll on the last page to prompt a
 * purchase. onPageSelected grows the page list one page at a time. onPageScrollStateChanged
 * publishes the current page and refreshes the progress bar and bookmark mark. The three callbacks
 * share lastOffset, pendingPosition, lastPosition, previousPosition and lastPageIndex through the
 * activity's static accessors, so each callback's checks depend on what the others stored earlier.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import androidx.viewpager.widget.ViewPager;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;

public class PDFActivity$12 implements ViewPager.OnPageChangeListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ PDFActivity this$0;

    public PDFActivity$12(PDFActivity pDFActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {pDFActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = pDFActivity;
    }

    @Override
    public void onPageScrolled(int i, float f2, int i2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{Integer.valueOf(i), Float.valueOf(f2), Integer.valueOf(i2)}) == null) {
            // The first scroll after navigation is allowed only seeds the stored offsets and
            // clears the flag, so it can never trigger the purchase prompt.
            if (PDFActivity.isCanNavigate(this.this$0)) {
                PDFActivity.setCanNavigate(this.this$0, false);
                PDFActivity.setLastOffset(this.this$0, f2);
                PDFActivity.setPendingPosition(this.this$0, i2);
            } else if (((PDFActivity.isHasPaid(this.this$0) || !PDFActivity.isPdfEncrypted(this.this$0)) && !this.this$0.mBook.isPreviewSalePDF) || PDFActivity.getLastPosition(this.this$0) != i || f2 != PDFActivity.getLastOffset(this.this$0) || PDFActivity.getPendingPosition(this.this$0) != i2 || PDFActivity.getViewPager(this.this$0).getCurrentItem() != PDFActivity.getPageCount(this.this$0) - 1) {
            } else {
                // The prompt needs a gated document (unpaid and encrypted, or a preview-sale PDF).
                // The scroll must also repeat the stored position, offset and pixel offset exactly
                // while the pager shows the last page.
                PDFActivity.callPromptPurchase(this.this$0);
            }
            // lastPageIndex 0 with previousPosition 1 is the state onPageScrollStateChanged leaves
            // when a drag starts (state 1). lastPosition is therefore captured once per drag, and
            // setting lastPageIndex to 1 stops it being captured again.
            if (PDFActivity.getLastPageIndex(this.this$0) == 0 && PDFActivity.getPreviousPosition(this.this$0) == 1) {
                PDFActivity.setLastPosition(this.this$0, i);
                PDFActivity.setLastPageIndex(this.this$0, PDFActivity.getPreviousPosition(this.this$0));
            }
            // These values are stored after every event, so the next event compares against this
            // one.
            PDFActivity.setLastOffset(this.this$0, f2);
            PDFActivity.setPendingPosition(this.this$0, i2);
        }
    }

    @Override
    public void onPageSelected(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, i) == null) {
            PDFActivity.nextSaveCount(this.this$0);
            PDFActivity.setCurrentPage(this.this$0, i);
            // Pages are added lazily, one at a time. A page is appended only when the selected
            // page is the adapter's last but not the document's last. With 20 pages and 3 loaded,
            // selecting index 2 appends a page numbered 3.
            if (i < PDFActivity.getPageCount(this.this$0) - 1 && i == PDFActivity.getViewPager(this.this$0).getAdapter().getCount() - 1) {
                // The list may not exist yet, so it is created before appending.
                if (PDFActivity.getPageViews(this.this$0) == null) {
                    PDFActivity.setPageViews(this.this$0, new ArrayList());
                }
                PDFPage pDFPage = new PDFPage(this.this$0);
                pDFPage.setPageNum(PDFActivity.getCurrentPage(this.this$0) + 1);
                PDFActivity.getPageViews(this.this$0).add(pDFPage);
                PDFActivity.getPageAdapter(this.this$0).setPages(PDFActivity.getPageViews(this.this$0));
                PDFActivity.getPageAdapter(this.this$0).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, i) == null) {
            ReaderController2.mScreenIndex = PDFActivity.getCurrentPage(this.this$0);
            // previousPosition holds a scroll state, not a page. lastPageIndex takes the old state
            // and previousPosition the new one. A new state of 1 (dragging) resets lastPageIndex
            // to 0, which arms the check in onPageScrolled.
            PDFActivity.setLastPageIndex(this.this$0, PDFActivity.getPreviousPosition(this.this$0));
            PDFActivity.setPreviousPosition(this.this$0, i);
            if (PDFActivity.getPreviousPosition(this.this$0) == 1) {
                PDFActivity.setLastPageIndex(this.this$0, 0);
            }
            // Progress is a fraction of pages: index 4 of 10 gives 5 / 10 = 0.5, and the last page
            // gives 1.0. Float division avoids truncation, and with zero pages it yields infinity
            // instead of throwing.
            float currentPage = PDFActivity.getCurrentPage(this.this$0) + 1;
            float pageCount = PDFActivity.getPageCount(this.this$0);
            this.this$0.mControlMenu.setReadProgress(currentPage / pageCount, false);
            this.this$0.mControlMenu.setBookmark(this.this$0.mControlMenu.checkBookmark());
        }
    }
}
