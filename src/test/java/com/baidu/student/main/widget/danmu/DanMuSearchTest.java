package com.baidu.student.main.widget.danmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.student.main.entity.DanMuItemEntity;
import com.baidu.wenku.findanswer.search.view.FindAnswerByTextNewActivity;
import com.baidu.wenku.testing.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DanMuSearchTest {

    @Before
    public void setUp() {
        // the strip scrolls and refills without end: frames are drawn as the clock passes them
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    /**
     * A tapped question of the home tab's strip offers "Clear" and "Search" side by side; Search opens the text
     * search with it. The strip follows its screen's lifecycle, as the home tab joins it, so the screen's end
     * stops its scrolling.
     */
    @Test
    public void tappedQuestionSearchesItsText() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> screen =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        DanMuView strip = new DanMuView(activity);
        activity.setContentView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360));
        activity.getLifecycle().addObserver(strip);
        DanMuItemEntity question = new DanMuItemEntity();
        question.setContent("What drives the water cycle?");
        strip.setData(Collections.singletonList(question), id -> kotlin.Unit.INSTANCE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View item = Views.find(strip, "What drives the water cycle?");
        while (item != null && !(item instanceof DanMuItemView)) {
            item = (View) item.getParent();
        }
        assertNotNull(item);

        strip.onItemClick(0, item);
        // the popup shows 250 ms after the tap and is laid out on the frames after it
        PopupWindow popup = null;
        for (int i = 0; i < 40 && (popup == null || popup.getContentView().getWidth() == 0); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertTrue(popup.isShowing());
        TextView clear = Views.find(popup.getContentView(), "Clear");
        TextView search = Views.find(popup.getContentView(), "Search");
        assertNotNull(clear);
        assertNotNull(search);
        assertTrue(clear.getWidth() > 0 && clear.getHeight() > 0);
        assertTrue(search.getWidth() > 0 && search.getHeight() > 0);
        search.performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindAnswerByTextNewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(String.valueOf(opened.getExtras()).contains("What drives the water cycle?"));
        screen.pause().stop().destroy();
    }
}
