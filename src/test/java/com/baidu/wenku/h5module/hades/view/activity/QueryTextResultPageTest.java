package com.baidu.wenku.h5module.hades.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.h5module.hades.view.widget.InnerHadesWebview;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The text question's result page: its pages fill the screen above the edit and search-again buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QueryTextResultPageTest {

    @Test
    public void resultPagesFillTheScreenAboveItsButtons() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        H5Navigator.openQueryText(host, "x+1=2", "");
        QueryTextResultActivity page = Robolectric.buildActivity(QueryTextResultActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        View root = page.getWindow().getDecorView();
        View pages = page.findViewById(com.baidu.wenku.h5module.R.id.query_result_viewpager);
        assertTrue(pages.isShown() && pages.getHeight() > root.getHeight() / 2);
        for (String word : new String[]{"Edit question", "Search again"}) {
            TextView button = Views.find(root, word);
            assertNotNull(word, button);
            assertTrue(word, button.getWidth() > 0 && button.getHeight() > 0);
            int[] below = new int[2];
            button.getLocationInWindow(below);
            int[] above = new int[2];
            pages.getLocationInWindow(above);
            assertTrue(word, below[1] >= above[1] + pages.getHeight());
        }
    }

    @Test
    public void swipeUpAtBottomOfFractionallyScaledPageGoesToOuterScroll() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] disallowed = {true};
        OuterScrollView outer = new OuterScrollView(host) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        // 1001 css px at scale 2.625 is 2627.625 px; an 800 px view scrolled by 1827 shows its bottom.
        InnerHadesWebview page = new InnerHadesWebview(host) {
            @Override
            public int getContentHeight() {
                return 1001;
            }

            @Override
            public float getScale() {
                return 2.625f;
            }
        };
        page.setParentScrollView(outer);
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        page.scrollTo(0, 1827);

        long now = SystemClock.uptimeMillis();
        page.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        page.onTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertFalse(disallowed[0]);
    }
}
