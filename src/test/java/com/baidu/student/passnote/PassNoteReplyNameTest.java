package com.baidu.student.passnote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.activity.PassNoteActivity;
import com.baidu.student.passnote.main.detail.PassNoteDetailActivity;
import com.baidu.student.passnote.main.detail.PassNotePicReplyActivity;
import com.baidu.student.passnote.main.detail.PassNoteTextReplyActivity;
import com.baidu.student.passnote.main.entity.PassNoteEntity;
import com.baidu.student.passnote.main.fragment.PassNoteFragment;
import com.baidu.student.passnote.main.fragment.PassNoteListFragment;
import com.baidu.student.passnote.main.fragment.SubmitPassNoteFragment;
import com.baidu.wenku.h5module.hades.view.activity.QueryTextResultActivity;
import com.baidu.wenku.h5module.hades.view.fragment.QueryTextResultFragment;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A signed-in user's reply to a sample note is listed under the user's name and counted in the note's replies;
 * the pass-note page's "my questions" then lists only the user's own note, "my replies" only the note replied to;
 * the note's author, signed in, finds the reply counted and listed. A picture reply shows the picture it uploaded.
 * A note asked from the search opens and takes replies. The sample notes' rows show their held replies.
 */
@RunWith(RobolectricTestRunner.class)
public class PassNoteReplyNameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // the sample's notes and replies, in a folder of this test's own
        File records = folder.newFolder("records");
        for (String kind : new String[]{"notes", "replies"}) {
            Files.copy(new File("../stubs/contentserver/data/records/" + kind + ".json").toPath(), new File(records, kind + ".json").toPath());
        }
        server = ContentServer.start(folder.getRoot());
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void replyShowsTheUsersNameAndCounts() throws Exception {
        SignIn.as("Sam");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getTabFragmentRouter().openTabAt(host, "n001", PassNoteDetailActivity.FROM_TYPE_PASS_NOTE_PAGE);
        ActivityController<PassNoteDetailActivity> controller = Robolectric.buildActivity(PassNoteDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        PassNoteDetailActivity activity = controller.get();
        waitUntil(() -> activity.replyAdapter.mList.size() == 2 && activity.replyCount == 2);

        activity.replyInputView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<PassNoteTextReplyActivity> reply = Robolectric.buildActivity(PassNoteTextReplyActivity.class, intent).setup();
        reply.get().editText.setText("Thanks, the diagrams helped.");
        reply.get().submitView.performClick();
        waitUntil(() -> activity.replyAdapter.mList.size() == 3 && activity.replyCount == 3);

        assertEquals(3, activity.replyCount);
        assertEquals("Sam", activity.replyAdapter.mList.get(0).uname);
        assertEquals("Thanks, the diagrams helped.", activity.replyAdapter.mList.get(0).content);
        reply.destroy();
        controller.destroy();

        BusinessServiceHub.getInstance().getTabFragmentRouter().refreshPage(host);
        ActivityController<PassNoteActivity> page = Robolectric.buildActivity(PassNoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        List<PassNoteEntity> asked = tab(page.get(), "我的提问", PassNoteListFragment.PAGE_TYPE_MY_ASK);
        assertEquals(1, asked.size());
        assertEquals("How do I start a proof by induction?", asked.get(0).content);
        List<PassNoteEntity> replied = tab(page.get(), "我的回复", PassNoteListFragment.PAGE_TYPE_MY_REPLY);
        assertEquals(1, replied.size());
        assertEquals(3, replied.get(0).replyCount);
        // the row shows the note's latest reply, the one Sam wrote
        assertEquals("Thanks, the diagrams helped.", replied.get(0).replyList.get(0).content);
        page.destroy();

        // the note's author, another user: the note counts and lists Sam's reply, as another's
        SignIn.as("Lin");
        BusinessServiceHub.getInstance().getTabFragmentRouter().openTabAt(host, "n001", PassNoteDetailActivity.FROM_TYPE_PASS_NOTE_PAGE);
        ActivityController<PassNoteDetailActivity> author = Robolectric.buildActivity(PassNoteDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        waitUntil(() -> author.get().replyAdapter.mList.size() == 3 && author.get().replyCount == 3);
        assertEquals(3, author.get().replyCount);
        assertEquals("Thanks, the diagrams helped.", author.get().replyAdapter.mList.get(0).content);
        assertEquals(0, author.get().replyAdapter.mList.get(0).isSelf);
        author.destroy();
    }

    @Test
    public void heldRepliesShowInTheirNotesRows() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getTabFragmentRouter().refreshPage(host);
        ActivityController<PassNoteActivity> page = Robolectric.buildActivity(PassNoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        View screen = page.get().getWindow().getDecorView();
        // each sample note's row shows the reply its page lists first, and its count
        String[][] rows = {{"I wrote some, look at the cell diagrams first.", "2"}, {"Prove the first case, then assume n and show n+1.", "1"}};
        for (String[] row : rows) {
            waitUntil(() -> Views.find(screen, row[0]) != null);
            TextView reply = Views.find(screen, row[0]);
            assertTrue(row[0], reply != null);
            View item = (View) reply.getParent().getParent().getParent();
            assertTrue(row[1], Views.find(item, row[1]) == item.findViewById(R.id.tv_reply_num));
        }
        page.destroy();
    }

    @Test
    public void pictureReplyShowsTheUploadedPicture() throws Exception {
        SignIn.as("Sam");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getTabFragmentRouter().openTabAt(host, "n001", PassNoteDetailActivity.FROM_TYPE_PASS_NOTE_PAGE);
        ActivityController<PassNoteDetailActivity> controller = Robolectric.buildActivity(PassNoteDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        PassNoteDetailActivity activity = controller.get();
        waitUntil(() -> activity.replyAdapter.mList.size() == 2);

        // Answer: the camera is a device, the clipped picture is handed on as the clip page hands it on
        activity.findViewById(R.id.passnote_submit_answer_rl).performClick();
        shadowOf(activity).getNextStartedActivity();
        File picture = folder.newFile("clip.jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        BusinessServiceHub.getInstance().getTabFragmentRouter().openSubTab(activity, picture.getAbsolutePath(), picture.getAbsolutePath());
        ActivityController<PassNotePicReplyActivity> reply = Robolectric.buildActivity(PassNotePicReplyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        waitUntil(() -> activity.replyAdapter.mList.size() == 3);

        // the reply's picture is the address at which the upload is served
        String pic = activity.replyAdapter.mList.get(0).pic;
        assertTrue(pic, pic.startsWith("http"));
        try (InputStream in = new URL(pic).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        reply.destroy();
        controller.destroy();
    }

    @Test
    public void askedNoteOpensAndTakesReplies() throws Exception {
        SignIn.as("Sam");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // pass notes' search, its answer reported empty: its last page asks the question searched for
        H5Navigator.openQueryText(host, "Where are the past exams?", "");
        ActivityController<QueryTextResultActivity> search = Robolectric.buildActivity(QueryTextResultActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        fragment(search.get(), QueryTextResultFragment.class).judgeAnswerDetail(true);
        search.get().viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        fragment(search.get(), SubmitPassNoteFragment.class).getView().findViewById(R.id.submit_pass_note_btn).performClick();
        waitUntil(() -> shadowOf(search.get()).peekNextStartedActivity() != null);
        ActivityController<PassNoteDetailActivity> controller = Robolectric.buildActivity(PassNoteDetailActivity.class,
                shadowOf(search.get()).getNextStartedActivity()).setup();
        PassNoteDetailActivity activity = controller.get();
        TextView content = activity.headerView.findViewById(R.id.passnote_question_card_content);
        waitUntil(() -> content.getText().length() > 0);

        assertEquals("Where are the past exams?", content.getText().toString());
        // open to replies: the reply page opens
        activity.replyInputView.performClick();
        assertEquals(PassNoteTextReplyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
        search.destroy();
    }

    private static <T extends Fragment> T fragment(FragmentActivity page, Class<T> type) {
        return type.cast(page.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Taps the page's tab titled title and answers its list once loaded. */
    private static List<PassNoteEntity> tab(PassNoteActivity page, String title, int pageType) throws InterruptedException {
        View tab = (View) Views.find(page.findViewById(R.id.page_slide_tab_strip), title).getParent();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PassNoteListFragment list = (PassNoteListFragment) fragment(page, PassNoteFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PassNoteListFragment && ((PassNoteListFragment) f).pageType == pageType).findFirst().get();
        waitUntil(() -> !list.adapter.mDataList.isEmpty());
        return list.adapter.mDataList;
    }
}
