package com.baidu.wenku.operationsh5module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The operations page loads its topic link; a share command from the page opens the share popup with the page's share info. */
@RunWith(RobolectricTestRunner.class)
public class OperationsH5FragmentTest {
    private ActivityController<Host> controller;
    private final List<WenkuBook> shared = new ArrayList<>();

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

    @Before
    public void setUp() {
        LocalServer.registerAppService();
        LocalServer.registerLifecycle();
        BusinessServiceHub.getInstance().register(Proxy.newProxyInstance(WenkuBusinessManager.class.getClassLoader(),
                new Class[]{WenkuBusinessManager.class}, (proxy, method, args) -> {
                    if ("showBookSharePopup".equals(method.getName())) {
                        shared.add((WenkuBook) args[1]);
                    }
                    return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
                }));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        ActivityStack.getInstance().finishAllActivity();
        BusinessServiceHub.getInstance().wenkuBusinessManager = null;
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

        assertEquals(1, shared.size());
        assertEquals("Gaokao", shared.get(0).mTitle);
        assertEquals("https://docs.example/topic/share", shared.get(0).shareUrl);
    }
}
