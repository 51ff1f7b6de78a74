package service.passport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /** A quick flick settles on a row, and the listener hears of it on the UI thread. */
    @Test
    public void flickTellsTheListenerOnTheUiThread() throws Exception {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            values.add(String.valueOf(2000 + i));
        }
        wheel.refreshData(values);
        final List<Thread> threads = new ArrayList<>();
        wheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelecting(int id, String text) {
            }

            @Override
            public void onSelected(int id, String text) {
                synchronized (threads) {
                    threads.add(Thread.currentThread());
                }
            }
        });

        long down = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 10, 100, 0));
        // the fling and the settle run on worker threads and post back to the UI thread
        for (int wait = 0; wait < 100 && isEmpty(threads); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        synchronized (threads) {
            assertFalse("no row reported", threads.isEmpty());
            for (Thread thread : threads) {
                assertEquals(Looper.getMainLooper().getThread(), thread);
            }
        }
    }

    private static boolean isEmpty(List<Thread> threads) {
        synchronized (threads) {
            return threads.isEmpty();
        }
    }

    /** A wheel made in code with no rows yet takes a tap. */
    @Test
    public void tapOnAnEmptyWheel() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        long down = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.onTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals(-1, wheel.getSelected());
    }
}
