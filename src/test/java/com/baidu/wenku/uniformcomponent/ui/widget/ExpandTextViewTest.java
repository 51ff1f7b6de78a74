package com.baidu.wenku.uniformcomponent.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** An expand text view without a line limit shows every line of each text it is given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpandTextViewTest {

    @Test
    public void unlimitedViewShowsALongerLaterTextInFull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the corpus header inflates it: no attributes
        ExpandTextView view = new ExpandTextView(activity, null);
        view.updateText("A short summary.");
        measure(view);
        assertEquals(1, view.lines.size());

        StringBuilder longer = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            longer.append("This pack holds the mock exams of the year. ");
        }
        view.updateText(longer.toString());
        measure(view);

        assertTrue(view.lines.size() > 1);
        assertEquals(view.lines.size(), view.displayLines);
        assertFalse(view.isClickable());
    }

    private static void measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
