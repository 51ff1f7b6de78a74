package com.baidu.searchbox.feed.tab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.baidu.searchbox.feed.tab.manage.MultiTabManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiTabManagerActivityTest {

    /** The tab manager screen is declared, so an intent for it resolves and the screen stays open. */
    @Test
    public void opensFromItsIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiTabManagerActivity.class);
        assertNotNull(intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0));
        MultiTabManagerActivity activity = Robolectric.buildActivity(MultiTabManagerActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
    }
}
