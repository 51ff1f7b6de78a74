package com.baidu.wenku.bdreader.contentsearch.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.baidu.bdlayout.ui.entity.PageEntity;
import com.baidu.wenku.bdreader.contentsearch.listener.ContentSearchListener;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentSearchManagerTest {

    private final List<Bundle> sent = new ArrayList<>();
    private final EventHandler layout = event -> sent.add((Bundle) event.getData());

    @After
    public void tearDown() {
        EventDispatcher.getInstance().removeEventHandler(108, layout);
        ContentSearchManager.instance = null;
    }

    private static PageEntity result(int page) {
        PageEntity entity = new PageEntity();
        entity.setPageNum(page);
        entity.setLineStarts(new int[]{page, 1, 2, 3, 4, 5});
        return entity;
    }

    /**
     * A search in an epub book: results gather until one is picked, the pick sends the layout to
     * its page, and the next search's first result starts a new list.
     */
    @Test
    public void resultsGatherUntilPickedAndPickTurnsToPage() {
        EventDispatcher.getInstance().addEventHandler(108, layout);
        ContentSearchManager manager = ContentSearchManager.getInstance();
        ContentSearchListener listener = manager.getListenerForType(3);

        manager.startSearch(new String[]{"word"});
        listener.onResultSelected(result(4));
        listener.onResultSelected(result(9));
        assertEquals(2, manager.getSearchResultList().size());

        listener.onResultClick(1);
        manager.gotoReadPage(manager.getPageCount(), true);
        assertEquals(2, sent.size());
        assertEquals("startContentSearch", sent.get(0).getString("method"));
        assertEquals("gotoReadPage", sent.get(1).getString("method"));
        assertArrayEquals(new int[]{9, 1, 2, 3, 4, 5}, sent.get(1).getIntArray("arrayI"));

        // past the last result nothing is sent
        manager.gotoReadPage(2, true);
        assertEquals(2, sent.size());

        listener.onResultSelected(result(12));
        assertEquals(1, manager.getSearchResultList().size());
        assertEquals(12, manager.getSearchResultList().get(0).getPageNum());
    }
}
