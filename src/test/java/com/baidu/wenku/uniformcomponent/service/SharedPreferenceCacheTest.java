package com.baidu.wenku.uniformcomponent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceCacheTest {

    public static class Entry {
        public String name;
        public int count;
    }

    @Test
    public void valuesAreKeptAcrossANewCacheInstance() {
        Context context = RuntimeEnvironment.getApplication();
        // An instance left by an earlier test holds that test's application.
        SharedPreferenceCache.sInstance = null;
        SharedPreferenceCache first = SharedPreferenceCache.getInstance(context);
        assertTrue(first.putString("user_ticket", "t1"));
        first.applyBoolean("agree_privacy", true);
        first.putFourthInt("show_times", 3);
        Entry entry = new Entry();
        entry.name = "grade";
        entry.count = 2;
        first.putObject("grade_object_key", entry);

        SharedPreferenceCache.sInstance = null;
        SharedPreferenceCache second = SharedPreferenceCache.getInstance(context);
        assertNotSame(first, second);
        assertEquals("t1", second.getString("user_ticket", "0"));
        assertTrue(second.getBoolean("agree_privacy", false));
        assertEquals(3, second.getFourthInt("show_times", 1));
        // The fourth file is apart from the main one.
        assertFalse(second.contains("show_times"));
        Entry read = second.getObject("grade_object_key", Entry.class);
        assertEquals("grade", read.name);
        assertEquals(2, read.count);

        assertTrue(second.removeKey("user_ticket"));
        assertEquals("0", second.getString("user_ticket", "0"));
        second.putString("broken", "{not json");
        assertNull(second.getObject("broken", Entry.class));
    }
}
