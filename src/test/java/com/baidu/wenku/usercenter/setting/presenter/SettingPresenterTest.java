package com.baidu.wenku.usercenter.setting.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.usercenter.main.model.CacheManager;
import com.baidu.wenku.usercenter.setting.view.callback.SettingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import component.toolkit.utils.App;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The settings screen measures the cache, and clearing it empties the cache directory. */
@RunWith(RobolectricTestRunner.class)
public class SettingPresenterTest {
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        TaskExecutor.gMainHandler = null;
        CacheManager.getInstance().cacheSize = 0.0d;
    }

    @Test
    public void cacheIsMeasuredThenCleared() throws Exception {
        File cached = new File(ReaderSettings.getCacheDir(true), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        SettingPresenter presenter = new SettingPresenter(new SettingView() {
            @Override
            public void isLogin(boolean isLogin, String userName) {
            }

            @Override
            public void setCacheSize() {
                calls.add("size");
            }

            @Override
            public void clearCacheFinish() {
                calls.add("cleared");
            }
        });

        presenter.refreshCacheSize();
        awaitCall("size");
        assertTrue(String.valueOf(CacheManager.getInstance().getCacheSize()),
                CacheManager.getInstance().getCacheSize() >= 1.0d);

        presenter.clearCache();
        awaitCall("cleared");
        assertFalse(cached.exists());
        assertEquals(0.0d, CacheManager.getInstance().getCacheSize(), 0.0d);
    }

    private void awaitCall(String call) throws InterruptedException {
        for (int i = 0; i < 500 && !calls.contains(call); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.toString(), calls.contains(call));
    }
}
