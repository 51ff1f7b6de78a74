package com.baidu.lwlayout.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.api.ui.listener.OnUIViewPagerListener;
import com.baidu.bdlayout.ui.base.BDReaderRootViewBase;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LwRecyclerViewPageTest {

    private final List<String> selected = new ArrayList<>();

    @Before
    public void setUp() {
        LayoutFacade.instance = null;
        LayoutFacade.getInstance().setUiListener(new OnUIViewPagerListener() {
            public void onPagerPaused() { }
            public void onPagerDestroyed() { }
            public void onPagerInitialized() { }
            public void onViewPagerItemAdded(View view) { }
            public BDReaderRootViewBase createPageView(int index, Context context, BookPageController controller, boolean isCurrent) { return null; }
            public BDReaderRootViewBase createItemView(Context context, ItemType itemType) { return null; }
            public void setPageViews(Context context, View[] views, boolean isPreload) { }
            public void bindItemView(View itemView, ItemType itemType) { }
            public void updatePageView(BDReaderRootViewBase view, int count, int index, Context context, ItemType itemType, boolean folded) { }
            public void onPageSelected(int position, boolean notScroll) {
                selected.add(position + " " + notScroll);
            }
            public void onPageScrollStateChanged(int state) { }
            public void onPageScrollToBottom() { }
            public void onPageScrolled(int position, float offset, int offsetPixels) { }
            public void onPageViewRemoved(View page) { }
            public void onPageViewRecycled(View page) { }
        });
    }

    @After
    public void tearDown() {
        LayoutFacade.instance = null;
        ReaderController2.isAnimating = false;
    }

    @Test
    public void gotoPageTellsThePagerListenerTheContentPagePastTheHeader() {
        ReaderController2.isAnimating = true;
        Context context = RuntimeEnvironment.getApplication();
        LwRecyclerViewPage pager = new LwRecyclerViewPage(context);
        LwRecyclerViewPageAdapter adapter = new LwRecyclerViewPageAdapter(context);
        adapter.autoSetPageCount(3);
        pager.toSetAdapter(adapter);

        pager.gotoPage(1);

        // The header row comes first, so content page 1 is adapter row 2, a scrollable page; the
        // listener is told the content page.
        assertEquals(1, adapter.getHeaderCount());
        assertEquals("[1 false]", selected.toString());
    }
}
