package com.baidu.student.main.widget.danmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.main.R;
import com.baidu.student.main.entity.DanMuItemEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Clearing a danmu item from its popup: the item bursts into particles on an overlay and is removed. */
@RunWith(RobolectricTestRunner.class)
public class DanMuViewTest {

    @Before
    public void setUp() {
        // the strip scrolls and refills without end: frames are drawn as the clock passes them, so an idle
        // of the looper ends (with frames drawn at once it never empties once a scroll has begun)
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void boomBurstsItemAndRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanMuView danMu = new DanMuView(activity);
        activity.setContentView(danMu, new ViewGroup.LayoutParams(1080, 600));
        List<DanMuItemEntity> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            DanMuItemEntity entity = new DanMuItemEntity();
            entity.setId(i);
            entity.setContent("弹幕" + i);
            list.add(entity);
        }
        List<Integer> removed = new ArrayList<>();
        danMu.setData(list, id -> {
            removed.add(id);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // scrolling held still, so the tapped item stays where it is
        danMu.onHide(false);

        RecyclerView recyclerView = danMu.findViewById(R.id.dan_mu_rv);
        DanMuItemView item = (DanMuItemView) recyclerView.getChildAt(0);
        // sized by hand: the test's graphics measure no text
        item.layout(item.getLeft(), item.getTop(), item.getLeft() + 120, item.getTop() + 40);
        danMu.onItemClick(0, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        popup.getContentView().findViewById(R.id.boom_btn).performClick();
        // the burst is drawn on an overlay above the page, and the item itself is hidden
        assertEquals(children + 1, decor.getChildCount());
        assertEquals(0f, item.getAlpha(), 0f);
        assertEquals(List.of(item.getData().getId()), removed);

        danMu.onHide(false);
        // the burst's frames come as the clock passes them, so the clock moves in small steps
        for (int i = 0; i < 40 && decor.getChildCount() != children; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(children, decor.getChildCount());
    }
}
