package com.baidu.wenku.bdreader;

import static com.baidu.wenku.testing.Readers.idle;
import static com.baidu.wenku.testing.Readers.swipe;
import static com.baidu.wenku.testing.Readers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The content server's sold document, read as a user does: its free pages end on the pay row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaidDocPayRowTest {
    @Rule
    public final Readers.Session reader = Readers.Session.serving(true);

    /**
     * After the two free pages the pay row shows; its buy button asks a signed-out user to sign in,
     * and a signed-in user's order goes to the pay stand-in, which leaves the document unpaid.
     */
    @Test
    public void freePagesEndOnThePayRow() throws Exception {
        BDBookActivity activity = reader.openDoc("doc201");
        View decor = activity.getWindow().getDecorView();
        View pay = null;
        for (int i = 0; i < 16 && pay == null; i++) {
            swipe(activity, true);
            // only a folded first page (intercept mode) ends on the read-more, which unfolds the pages after it
            View more = Views.shown(decor, R.id.bdreader_footer_expand);
            if (more != null) {
                more.performClick();
                idle(800);
            }
            pay = Views.shown(decor, R.id.bdreader_footer_pay);
        }
        assertNotNull(pay);
        Rect row = new Rect();
        assertTrue(pay.getGlobalVisibleRect(row) && row.height() > 0);
        // the row's heading words keep off the screen's edges, within the buy button's margins
        TextView heading = pay.findViewById(com.baidu.wenku.paywizardservicecomponent.R.id.reader_pay_header_text);
        View buy = pay.findViewById(com.baidu.wenku.paywizardservicecomponent.R.id.reader_pay_confirm_btn);
        int[] button = new int[2];
        int[] words = new int[2];
        buy.getLocationInWindow(button);
        heading.getLocationInWindow(words);
        assertTrue(heading.getText().length() > 0);
        for (int i = 0; i < heading.getLineCount(); i++) {
            assertTrue(words[0] + heading.getTotalPaddingLeft() + heading.getLayout().getLineLeft(i) >= button[0]);
        }
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        assertEquals(2, book.getTrialPageCount());
        assertEquals(5, book.mRealPageNum);
        assertEquals("", text(2));

        Views.shown(decor, com.baidu.wenku.paywizardservicecomponent.R.id.reader_pay_confirm_btn).performClick();
        idle(800);
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertNotNull(signIn);
        assertTrue(signIn.isShowing());
        SignIn.enter(signIn, "reader");
        idle(1500);
        // signed in, the order is made and handed to the pay stand-in, which answers unpaid
        Views.shown(decor, com.baidu.wenku.paywizardservicecomponent.R.id.reader_pay_confirm_btn).performClick();
        for (int i = 0; i < 50; i++) {
            idle(40);
            Thread.sleep(20);
        }
        book = WenkuBookQueue.getInstance().getCurrentBook();
        assertFalse(book.mHasPaid);
        assertEquals(2, book.getTrialPageCount());
        assertNotNull(Views.shown(decor, R.id.bdreader_footer_pay));
        assertEquals("", text(2));
    }
}
