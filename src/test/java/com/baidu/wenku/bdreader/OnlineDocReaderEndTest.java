package com.baidu.wenku.bdreader;

import static com.baidu.wenku.testing.Readers.idle;
import static com.baidu.wenku.testing.Readers.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An online document of the content server, read on to its end as a user does, or turned there by the menus' bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDocReaderEndTest {
    @Rule
    public final Readers.Session reader = Readers.Session.serving(true);

    /** The document's end lists the pack that holds it (naapi/doc/getpackinfo): its title and document count. */
    @Test
    public void endListsThePackHoldingTheDocument() throws Exception {
        BDBookActivity activity = reader.openDoc("doc001");
        View decor = activity.getWindow().getDecorView();
        TextView pack = null;
        for (int i = 0; i < 16 && pack == null; i++) {
            swipe(activity, true);
            View more = Views.shown(decor, R.id.bdreader_footer_expand);
            if (more != null) {
                more.performClick();
                idle(800);
            }
            pack = Views.find(decor, "Biology and algebra starter pack");
        }
        // at the end, the packs' answer may still be on its way
        for (int i = 0; i < 1000 && pack == null; i++) {
            idle(40);
            pack = Views.find(decor, "Biology and algebra starter pack");
        }
        assertNotNull(pack);
        Rect shown = new Rect();
        assertTrue(pack.getGlobalVisibleRect(shown) && shown.height() > 0);
        assertNotNull(Views.find(decor, "含2篇文档"));
    }

    /**
     * The menus' progress bar (its jump takes the page files as chapters) dragged to its end shows the last page, half
     * way the middle one; the thumb stays where it was let go. The touches on the menus over, swipes turn the pages, back
     * past the jumped-to page down to the title card.
     */
    @Test
    public void progressBarTurnsToTheEndAndTheMiddle() throws Exception {
        BDBookActivity activity = reader.openDoc("doc202");
        View decor = activity.getWindow().getDecorView();
        Readers.showMenus(activity);
        SeekBar bar = decor.findViewById(R.id.sb_progress_vertical);
        assertTrue(bar.isShown());
        // the page is drawn while the thumb moves, as on a device
        Readers.dragBar(activity, bar, 1f, true);
        String shown = Readers.shownText(decor, "Collection:");
        assertTrue(shown, shown.startsWith("Collection:"));
        assertEquals(bar.getMax(), bar.getProgress());
        Readers.dragBar(activity, bar, 0.5f);
        shown = Readers.shownText(decor, "Condensation:");
        assertTrue(shown, shown.startsWith("Condensation:"));
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < bar.getMax());
        // the menus hidden, the touch on the bar holds the page no longer: swipes turn it on and back
        Readers.tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        int page = Readers.pageAt(decor, 0.5f);
        swipe(activity, true);
        assertTrue(Readers.pageAt(decor, 0.5f) > page);
        swipe(activity, false);
        assertEquals(page, Readers.pageAt(decor, 0.5f));
        // so after a plain tap on the shown top bar
        Readers.showMenus(activity);
        View header = decor.findViewById(R.id.header_menu);
        int[] at = new int[2];
        header.getLocationInWindow(at);
        Readers.tap(activity, at[0] + 2, at[1] + header.getHeight() / 2);
        Readers.tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        swipe(activity, true);
        assertTrue(Readers.pageAt(decor, 0.5f) > page);
        // swipes back show the pages before the jumped-to one, one by one, down to the title card at the top
        String read = "";
        String last = "";
        for (int i = 0; i < 12 && Readers.pageAt(decor, 0) != -1; i++) {
            swipe(activity, false);
            String text = Readers.text(Readers.pageAt(decor, 0.5f));
            if (!text.isEmpty() && !text.equals(last)) {
                read += text.split("[: ]")[0] + " ";
                last = text;
            }
        }
        assertEquals("Condensation Evaporation Water ", read);
        assertEquals(-1, Readers.pageAt(decor, 0));
    }
}
