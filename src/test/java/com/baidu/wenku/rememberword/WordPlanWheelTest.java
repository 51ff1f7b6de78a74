package com.baidu.wenku.rememberword;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.baidu.wenku.rememberword.activity.WordPlanSettingActivity;
import com.baidu.wenku.rememberword.widget.WheelView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Plan settings at phone size: the daily-words wheel draws its chosen row across the middle of its width. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WordPlanWheelTest {

    @Test
    public void chosenSpeedIsDrawnAcrossTheWheel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the word list's add-plan button opens it
        BusinessServiceHub.getInstance().getReaderLauncher().startWordPlanSetting(host, "CET-4", "300", "12", "5");
        WordPlanSettingActivity activity = Robolectric.buildActivity(WordPlanSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WheelView wheel = activity.findViewById(R.id.wv_choose);

        Bitmap bitmap = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        int left = bitmap.getWidth();
        int right = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == wheel.selectedColor) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        assertTrue("no chosen row drawn", right >= 0);
        int middle = (left + right) / 2;
        assertTrue("chosen row drawn " + left + ".." + right + " in a wheel " + wheel.getWidth() + " wide",
                left > 0 && Math.abs(middle - wheel.getWidth() / 2) < wheel.getWidth() / 10);
    }
}
