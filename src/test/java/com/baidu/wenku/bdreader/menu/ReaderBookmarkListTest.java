package com.baidu.wenku.bdreader.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.readcontrol.menu.action.BookPageController;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The reader's side menu lists the open book's stored bookmarks, and deleting one there removes it from the store. */
@RunWith(RobolectricTestRunner.class)
public class ReaderBookmarkListTest {

    @After
    public void tearDown() throws Exception {
        Field manager = BookReaderManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        LayoutFacade.instance = null;
        ReaderGlobals.mApplicationContext = null;
        ListenerRegistry.instance = null;
        ReaderThemeManager.instance = null;
        ReaderThemeManager.colors.clear();
        ReaderMenuManager.businessRootView = null;
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(null);
        BDReaderMenuManager.mInstance = null;
        ReaderController2.mWkBook = null;
        ReaderController2.bookStatus = null;
    }

    @Test
    public void sideMenuListsAndDeletesTheBooksBookmarks() {
        FlowManager.init(new FlowConfig.Builder(LocalServer.registerAppService()).build());
        BookMark mark = new BookMark();
        mark.mWkId = "doc5";
        mark.mPosition = "0_3_0_0";
        mark.mChapterHint = " Chapter two ";
        BookMarkDao.getInstance().saveBookMark(mark, 1, false);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderGlobals.mApplicationContext = activity.getApplicationContext();
        ReaderMenuManager.businessRootView = null;
        BookPageController control = new BookPageController();
        control.mBook = new WenkuBook();
        control.mBook.mWkId = "doc5";
        BookReaderManager.getInstance().openBook(activity, new ArrayList<>(), new WKBook(1, "doc5"), 0, 0, "", "",
                false, false, false, false, false, control);
        ReaderThemeManager.getInstance().getStyle(true);
        View menu = control.createMenuView(activity);
        // as the read control hands its listener to the menus when it lays the book out
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(control.bookMarkCatalogListener);

        View side = menu.findViewById(R.id.side_menu);
        side.findViewById(R.id.bdreader_bookmarkselview).performClick();
        RecyclerView list = side.findViewById(R.id.bookmark_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Chapter two", ((TextView) row.findViewById(R.id.bookmark_des_view)).getText().toString());

        row.findViewById(R.id.bookmark_del_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(BookMarkDao.getInstance().getBookMarks("doc5", null).isEmpty());
    }
}
