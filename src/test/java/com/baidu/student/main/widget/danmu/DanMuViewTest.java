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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Clearing a danmu item from its popup: the item bursts into particles on an overlay and is removed. */
@RunWith(RobolectricTestRunner.class)
public class DanMuViewTest {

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
        shadowOf(Looper.getMainLooper()).idle();
        // scrolling held still: the test's graphics give the items no width, so the list would refill without end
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(children, decor.getChildCount());
    }
}
