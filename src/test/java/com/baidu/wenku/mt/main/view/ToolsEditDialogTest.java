package com.baidu.wenku.mt.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home tab's tool editor: a tool added from the tools grid joins the common grid; a drag reorders it, but not into the four fixed places. */
@RunWith(RobolectricTestRunner.class)
public class ToolsEditDialogTest {

    @After
    public void tearDown() {
        MainTabXpageCache.cachedEntity = null;
        SharedPreferenceCache.getDefaultInstance().putObject("key_home_xpage_main_tab", null);
    }

    private static MainTabXpageEntity.ToolsEntity tool(String id) {
        MainTabXpageEntity.ToolsEntity tool = new MainTabXpageEntity.ToolsEntity();
        tool.id = id;
        tool.title = "tool " + id;
        return tool;
    }

    private static MainTabXpageEntity.Functions functions(String... ids) {
        MainTabXpageEntity.Functions functions = new MainTabXpageEntity.Functions();
        functions.items = new ArrayList<>();
        for (String id : ids) {
            functions.items.add(tool(id));
        }
        return functions;
    }

    private static List<String> commonIds() {
        List<String> ids = new ArrayList<>();
        for (MainTabXpageEntity.ToolsEntity t : MainTabXpageCache.getMainTabEntity().commonFunction.items) {
            ids.add(t.id);
        }
        return ids;
    }

    @Test
    public void addedToolJoinsCommonAndDragReorders() {
        MainTabXpageEntity entity = new MainTabXpageEntity();
        entity.commonFunction = functions("1", "2", "3", "4", "5");
        entity.toolsFunction = functions("5", "6");
        entity.contentFunction = functions();
        MainTabXpageCache.cachedEntity = entity;

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolsEditDialog dialog = new ToolsEditDialog(activity, 4);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.toolsRecycler.measure(0, 0);
        dialog.toolsRecycler.layout(0, 0, 1080, 1000);
        dialog.toolsRecycler.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.iv_icon_operate_tools_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1, 2, 3, 4, 5, 6]", commonIds().toString());
        assertEquals(6, dialog.commonAdapter.getItemCount());

        RecyclerView common = dialog.commonToolsRecycler;
        common.measure(0, 0);
        common.layout(0, 0, 1080, 1000);
        ToolsItemTouchHelperCallBack drag = new ToolsItemTouchHelperCallBack(common, dialog.commonAdapter);
        RecyclerView.ViewHolder six = common.findViewHolderForAdapterPosition(5);
        drag.onSelectedChanged(six, ItemTouchHelper.ACTION_STATE_DRAG);
        // a fixed place refuses the tool
        drag.onMove(common, six, common.findViewHolderForAdapterPosition(2));
        drag.onMove(common, six, common.findViewHolderForAdapterPosition(4));
        drag.clearView(common, six);
        MainTabXpageCache.cachedEntity = null;
        // read back from what was saved
        assertEquals("[1, 2, 3, 4, 6, 5]", commonIds().toString());
        dialog.dismiss();
    }

    /** A dialog opened before the tools config came takes the refresh that brings it. */
    @Test
    public void refreshAfterOpeningWithoutConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolsEditDialog dialog = new ToolsEditDialog(activity, 4);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        MainTabXpageEntity entity = new MainTabXpageEntity();
        entity.commonFunction = functions("1", "2");
        entity.toolsFunction = functions("3");
        entity.contentFunction = functions("4");
        MainTabXpageCache.cachedEntity = entity;
        EventDispatcher.getInstance().sendEvent(new Event(122, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, dialog.isShowing());
        dialog.dismiss();
    }
}
