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
    public void confirmReportsTheRowTheWheelSettlesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        WordOrderDialog dialog = open(activity, results);

        // a slow drag up by one row moves the next row into the band, which is reported as the finger lifts (the
        // wheel then centres it on a worker thread)
        long down = SystemClock.uptimeMillis();
        dialog.wheelView.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 100, 0));
        dialog.wheelView.onTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 10, 50, 0));
        dialog.wheelView.onTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 10, 50, 0));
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
