package com.baidu.searchbox.feed.widget.feedflow;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleRefreshHeaderTest {

    private static void layOut(View header) {
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        header.measure(spec, spec);
        header.layout(0, 0, 400, 400);
    }

    /** A relayout after a pull leaves the refresh view where the pull moved it. */
    @Test
    public void relayoutAfterAPullKeepsTheRefreshViewWhereItWasPulled() {
        SimpleRefreshHeader header = new SimpleRefreshHeader(RuntimeEnvironment.getApplication()) {
            @Override
            public View configRefreshView() {
                return new View(getContext());
            }
        };
        layOut(header);
        int top = header.mRefreshView.getTop();

        header.offsetTopAndBottom(30, true, 0);
        header.requestLayout();
        layOut(header);

        assertEquals(top + 30, header.mRefreshView.getTop());
    }
}
