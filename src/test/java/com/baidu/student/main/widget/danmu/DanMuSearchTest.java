package com.baidu.student.main.widget.danmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.student.main.entity.DanMuItemEntity;
import com.baidu.wenku.findanswer.search.view.FindAnswerByTextNewActivity;
import com.baidu.wenku.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DanMuSearchTest {

    /** A tapped question of the home tab's strip offers "Search", which opens the text search with it. */
    @Test
    public void tappedQuestionSearchesItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanMuView strip = new DanMuView(activity);
        activity.setContentView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360));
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
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView search = Views.find(popup.getContentView(), "Search");
        assertNotNull(search);
        assertTrue(search.getWidth() > 0 && search.getHeight() > 0);
        search.performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindAnswerByTextNewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(String.valueOf(opened.getExtras()).contains("What drives the water cycle?"));
    }
}
