package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimatorTest {

    @Test
    public void aStopLeftFromTheLastRunKeepsTheNewRunGoing() throws Exception {
        FrameAnimator animator = new FrameAnimator();
        animator.bindFrames(new ImageView(RuntimeEnvironment.getApplication()),
                Collections.singletonList(android.R.drawable.star_on));
        animator.startFrames(false, 3_600_000);
        // The timer's first tick shows the only frame.
        for (int i = 0; i < 500 && animator.frameIndex != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, animator.frameIndex);

        // The next tick of the run asks to stop; the run is started again before that is handled.
        animator.frameTask.run();
        animator.startFrames(false, 3_600_000);
        TimerTask newRun = animator.frameTask;
        assertNotNull(newRun);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(newRun, animator.frameTask);
        animator.release();
    }
}
