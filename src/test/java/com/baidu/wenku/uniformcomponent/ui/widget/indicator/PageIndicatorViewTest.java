package com.baidu.wenku.uniformcomponent.ui.widget.indicator;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageIndicatorViewTest {

    @Test
    public void followsThePagerAndReportsTheTappedPage() {
        Application app = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(app);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        PageIndicatorView indicator = new PageIndicatorView(app);
        indicator.setViewPager(pager);
        final List<Integer> clicked = new ArrayList<>();
        indicator.setClickListener(clicked::add);

        pager.setCurrentItem(2);
        assertEquals(3, indicator.data.getCount());
        assertEquals(2, indicator.data.getSelectedPosition());

        // A tap in the middle of the second pill.
        int x = indicator.drawController.getCoordinate(1) + indicator.data.getExtraWidth() / 2;
        long now = SystemClock.uptimeMillis();
        indicator.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, indicator.data.getRadius(), 0));
        assertEquals(1, clicked.size());
        assertEquals(1, (int) clicked.get(0));
    }
}
