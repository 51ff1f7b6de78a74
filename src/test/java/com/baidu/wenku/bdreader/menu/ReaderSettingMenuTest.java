package com.baidu.wenku.bdreader.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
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
import com.baidu.wenku.bdreader.theme.FontSizes;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReaderSettingMenuTest {
    private BookPageController control;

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
        ReaderFlags.isNightMode = false;
    }

    /** Opens a book as the reader service does and gives the reader's menu, as the read control builds it. */
    private View openBookMenu(Activity activity) {
        ReaderGlobals.mApplicationContext = activity.getApplicationContext();
        // as the last reader's close leaves it
        ReaderMenuManager.businessRootView = null;
        control = new BookPageController();
        control.mBook = new WenkuBook();
        control.mBook.mWkId = "doc";
        BookReaderManager.getInstance().openBook(activity, new ArrayList<>(), new WKBook(1, "doc"), 0, 0, "", "",
                false, false, false, false, false, control);
        // as the reader builds its layout style before its menu
        ReaderThemeManager.getInstance().getStyle(true);
        return control.createMenuView(activity);
    }

    /**
     * A font size chosen on the setting menu's size bar is kept in the reader's settings, and the
     * open book's read control hands it to the theme that lays out the pages.
     */
    @Test
    public void fontSizeFromSettingMenuIsKeptAndHandedToTheTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeekBar sizeBar = openBookMenu(activity).findViewById(R.id.setting_menu).findViewById(R.id.seek_font_size);

        // the fifth of the bar's eight stops (0, 14, 28, 42, 57, ...)
        sizeBar.setProgress(57);
        shadowOf(sizeBar).getOnSeekBarChangeListener().onStopTrackingTouch(sizeBar);

        SharedPreferenceCache settings = SharedPreferenceCache.getInstance(activity);
        assertEquals(FontSizes.getFontSize(4), settings.getInt("font_size", 0));
        assertEquals(4, settings.getInt("font_size_level", 0));
        assertEquals(FontSizes.getFontSize(4),
                ListenerRegistry.getInstance().getListenerBundle().themeConstantsListener.getFontSize());
    }

    /** Night chosen on the reader's more menu is kept, and the menus take their night colours. */
    @Test
    public void nightFromMoreMenuIsKeptAndDarkensTheMenus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View menu = openBookMenu(activity);
        BDReaderMoreMenuNew more = menu.findViewById(R.id.more_menu);

        more.menuClickListener.onMenuClick(more.mMenuMap.get(BDReaderMoreMenuNew.KEY_NIGHT));

        // the read control hands the kept mode to the next book it opens
        assertTrue(control.isNightMode());
        assertTrue(ReaderFlags.isNightMode);
        // the item now offers the way back to day
        assertEquals(activity.getString(R.string.bdreader_menu_footer_day),
                more.mMenuMap.get(BDReaderMoreMenuNew.KEY_NIGHT).name);
        View settingMenu = menu.findViewById(R.id.setting_menu);
        assertEquals(R.drawable.bdreader_menu_setting_night_bg,
                shadowOf(settingMenu.getBackground()).getCreatedFromResId());
    }
    /**
     * The side menu opens on the open book's stored bookmarks, and deleting one there removes it from the store; its
     * catalogue tab shows the catalogue at the first tap.
     */
    @Test
    public void sideMenuListsAndDeletesTheBooksBookmarks() throws InterruptedException {
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        BookMark mark = new BookMark();
        mark.mWkId = "doc";
        mark.mPosition = "0_3_0_0";
        mark.mChapterHint = " Chapter two ";
        BookMarkDao.getInstance().saveBookMark(mark, 1, false);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View menu = openBookMenu(activity);
        // as the read control hands its listener to the menus when it lays the book out
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(control.bookMarkCatalogListener);

        // the reader shows the menu over its page; 查看书签 on the more menu slides the side menu in
        activity.setContentView(menu);
        View decor = activity.getWindow().getDecorView();
        // as a tap on the page shows it
        ReaderMenuManager.businessRootView.showMenuDialog();
        menu.findViewById(R.id.bdreader_menu_header_more).performClick();
        Readers.frames(decor, 800);
        ((View) Views.find(decor, "查看书签").getParent()).performClick();
        Readers.frames(decor, 1500);
        View side = menu.findViewById(R.id.side_menu);
        RecyclerView list = side.findViewById(R.id.bookmark_listview);
        View row = list.getChildAt(0);
        assertEquals("Chapter two", ((TextView) row.findViewById(R.id.bookmark_des_view)).getText().toString());

        row.findViewById(R.id.bookmark_del_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(BookMarkDao.getInstance().getBookMarks("doc", null).isEmpty());

        // this book has no chapters: the catalogue says so
        side.findViewById(R.id.bdreader_catalog_text).performClick();
        assertEquals(activity.getString(R.string.bdreader_catalog_empty_msg),
                ((TextView) side.findViewById(R.id.emptylist_first_line)).getText().toString());
    }
}
