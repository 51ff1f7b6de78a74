package com.baidu.wenku.uniformcomponent.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    public static class ListActivity extends Activity {
    }

    public static class ReaderActivity extends Activity {
    }

    private final ActivityStack stack = ActivityStack.getInstance();

    @Before
    @After
    public void clear() {
        stack.finishAllActivity();
    }

    @Test
    public void finishesOnlyTheMatchingPageAtTheAskedPosition() {
        Activity list = Robolectric.buildActivity(ListActivity.class).create().get();
        Activity reader = Robolectric.buildActivity(ReaderActivity.class).create().get();
        Activity top = Robolectric.buildActivity(ListActivity.class).create().get();
        stack.addActivity(list);
        stack.push(reader);
        stack.push(reader);
        stack.addActivity(top);
        assertSame(top, stack.getTopActivity());
        assertSame(reader, stack.getSecondActivity());

        // Top is not a reader: nothing closes.
        stack.finishTopIfInstanceOfAny(ReaderActivity.class);
        assertFalse(top.isFinishing());

        // The third from the top is the first list page (the reader was pushed once).
        stack.finishThirdIfInstanceOfAny(ReaderActivity.class, ListActivity.class);
        assertTrue(list.isFinishing());
        assertSame(reader, stack.getSecondActivity());

        stack.finishTopIfInstanceOf(ListActivity.class);
        assertTrue(top.isFinishing());
        assertSame(reader, stack.getTopActivity());
        assertNull(stack.getSecondActivity());
    }
}
