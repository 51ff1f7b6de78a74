package com.baidu.searchbox.feed.tab.navigation.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.tab.navigation.pbfile.MultiTabItemDataProto;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabNavigationConfigTest {

    @After
    public void tearDown() {
        FeedConfig.TabData.instance = null;
    }

    /** A delivered tab list, parsed from its bytes, becomes the navigation tabs in order. */
    @Test
    public void tabsComeFromParsedTabResponse() throws Exception {
        byte[] response = MultiTabItemDataProto.MultiTabItemDataList.newBuilder()
                .addMultiTabItemData(MultiTabItemDataProto.MultiTabItemData.newBuilder()
                        .setId("1").setName("推荐").setCanTTS("1").build())
                .addMultiTabItemData(MultiTabItemDataProto.MultiTabItemData.newBuilder()
                        .setId("7").setName("").build())
                .addMultiTabItemData(MultiTabItemDataProto.MultiTabItemData.newBuilder()
                        .setId("12").setName("视频").setCanDelete("0").build())
                .build().toByteArray();
        FeedConfig.TabData.instance = new FeedConfig.TabData.TabDataBuilder()
                .withTabs(MultiTabItemDataProto.MultiTabItemDataList.parseFrom(response))
                .build();

        List<TabItemInfo> tabs = TabNavigationConfig.getInstance().getTabList(RuntimeEnvironment.getApplication());

        assertEquals(2, tabs.size());
        assertEquals("1", tabs.get(0).mId);
        assertEquals("推荐", tabs.get(0).mTitle);
        assertTrue(tabs.get(0).canDelete);
        assertEquals("12", tabs.get(1).mId);
        assertFalse(tabs.get(1).canDelete);
        assertTrue(TabNavigationConfig.getInstance().getTtsSupportMap(RuntimeEnvironment.getApplication()).get("1"));
    }
}
