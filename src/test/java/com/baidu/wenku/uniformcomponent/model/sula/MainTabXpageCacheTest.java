package com.baidu.wenku.uniformcomponent.model.sula;

import static org.junit.Assert.assertEquals;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home tab's tool config from the server merged with the user's cached common tools. */
@RunWith(RobolectricTestRunner.class)
public class MainTabXpageCacheTest {

    @After
    public void tearDown() {
        MainTabXpageCache.cachedEntity = null;
        SharedPreferenceCache.getDefaultInstance().putObject("key_home_xpage_main_tab", null);
    }

    private static MainTabXpageEntity.Functions functions(String... idTitles) {
        MainTabXpageEntity.Functions functions = new MainTabXpageEntity.Functions();
        functions.items = new ArrayList<>();
        for (String idTitle : idTitles) {
            MainTabXpageEntity.ToolsEntity tool = new MainTabXpageEntity.ToolsEntity();
            tool.id = idTitle.split(":")[0];
            tool.title = idTitle.split(":")[1];
            functions.items.add(tool);
        }
        return functions;
    }

    private static MainTabXpageEntity entity(MainTabXpageEntity.Functions common,
            MainTabXpageEntity.Functions tools) {
        MainTabXpageEntity entity = new MainTabXpageEntity();
        entity.commonFunction = common;
        entity.toolsFunction = tools;
        entity.contentFunction = functions();
        return entity;
    }

    /** A tool the user added keeps its own id when another tool of the same title comes first. */
    @Test
    public void addedToolKeepsItsIdBesideSameTitledTool() {
        MainTabXpageCache.cachedEntity = entity(
                functions("1:a", "2:b", "3:c", "4:d", "7:Scan"), functions("6:Scan", "7:Scan"));

        MainTabXpageEntity merged = MainTabXpageCache.mergeMainTabEntity(
                entity(functions("1:a", "2:b", "3:c", "4:d"), functions("6:Scan", "7:Scan")));

        List<String> ids = new ArrayList<>();
        for (MainTabXpageEntity.ToolsEntity tool : merged.commonFunction.items) {
            ids.add(tool.id);
        }
        assertEquals("[1, 2, 3, 4, 7]", ids.toString());
    }
}
