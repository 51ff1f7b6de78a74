package com.baidu.wenku.rememberword.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.wenku.rememberword.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing the order of a word plan: the row the wheel settles on, else random order. */
@RunWith(RobolectricTestRunner.class)
public class WordOrderDialogTest {

    private WordOrderDialog open(Activity activity, List<String> results) {
        WordOrderDialog dialog = new WordOrderDialog(activity);
        dialog.setItems(Arrays.asList("A-Z", "Z-A", "Frequent first", "Short first", "Long first"));
        dialog.setListener(results::add);
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmReportsTheRowTheWheelSettlesOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        WordOrderDialog dialog = open(activity, results);

        // a slow drag up by one row moves the next row into the band
        long down = SystemClock.uptimeMillis();
        dialog.wheelView.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 100, 0));
        dialog.wheelView.onTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 10, 50, 0));
        // the wheel settles on a worker thread, which then reports the row it settled on
        for (int i = 0; i < 500 && !dialog.hasSelection; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.layout_confirm).performClick();

        assertEquals(Arrays.asList("Long first"), results);
    }

    @Test
    public void closingWithoutTurningTheWheelGivesRandomOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        WordOrderDialog dialog = open(activity, results);

        dialog.dismiss();

        assertEquals(Arrays.asList(activity.getString(R.string.random_order)), results);
    }
}
