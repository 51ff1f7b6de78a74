package com.baidu.wenku.h5module.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformservicecomponent.LifecycleProtocol;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** Without the new-search experiment, a search for a keyword opens the older search page, which loads the results for it. */
@RunWith(RobolectricTestRunner.class)
public class OnlineH5ActivityTest {

    @Before
    public void setUp() {
        LocalServer.registerAppService();
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(LifecycleProtocol.class.getClassLoader(),
                new Class[]{LifecycleProtocol.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null));
        BusinessServiceHub.getInstance().register(Proxy.newProxyInstance(WenkuBusinessManager.class.getClassLoader(),
                new Class[]{WenkuBusinessManager.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null));
        WKConfig.sTestMap = null;
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        BusinessServiceHub.getInstance().wenkuBusinessManager = null;
    }

    @Test
    public void keywordSearchLoadsResults() {
        H5Navigator.openOnlineWithKeyword(RuntimeEnvironment.getApplication(), "physics");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnlineH5Activity.class.getName(), started.getComponent().getClassName());
        OnlineH5Activity page = Robolectric.buildActivity(OnlineH5Activity.class, started).setup().get();

        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url != null && url.contains("physics"));
    }
}
