package com.baidu.wenku.operationsh5module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The operations page loads its topic link into the page under its title bar; a share command from the page opens the share popup with the page's share info. */
@RunWith(RobolectricTestRunner.class)
public class OperationsH5FragmentTest {
    private ActivityController<Host> controller;

    public static class Host extends BaseFragmentActivity {
        final OperationsH5Fragment fragment = new OperationsH5Fragment();

        @Override
        public int getLayoutResourceId() {
            return 0;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        ActivityStack.getInstance().finishAllActivity();
    }

    @Test
    public void opensItsTopicAndSharesOnCommand() {
        controller = Robolectric.buildActivity(Host.class).setup();
        OperationsH5Fragment fragment = controller.get().fragment;
        assertEquals(HttpRequestManager.getInstance().applyUrlMapping("https://docs.example/topic/gaokao2018"),
                shadowOf(fragment.webView).getLastLoadedUrl());

        H5RequestCommand update = new H5RequestCommand();
        update.webViewHashCode = fragment.webView.hashCode();
        update.showTitleRightShareIcon = true;
        update.shareTitle = "Gaokao";
        update.shareClickUrl = "https://docs.example/topic/share";
        fragment.onEvent(new Event(105, update));
        H5RequestCommand show = new H5RequestCommand();
        show.webViewHashCode = fragment.webView.hashCode();
        fragment.onEvent(new Event(116, show));
        shadowOf(Looper.getMainLooper()).idle();

        // the page fills the fragment under its title bar, where the update shows the share button
        int[] button = new int[2];
        int[] page = new int[2];
        fragment.rightButton.getLocationInWindow(button);
        fragment.refreshWebView.getLocationInWindow(page);
        assertTrue(fragment.rightButton.isShown() && fragment.rightButton.getWidth() > 0);
        assertTrue(fragment.refreshWebView.getHeight() > 0 && page[1] >= button[1] + fragment.rightButton.getHeight());

        // the share panel shows the topic
        WenkuBook shared = ((ShareDocView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).mBook;
        assertEquals("Gaokao", shared.mTitle);
        assertEquals("https://docs.example/topic/share", shared.shareUrl);
    }
}
