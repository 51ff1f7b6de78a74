package com.baidu.wenku.mydocument.online.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The import page shows link import only when the stored commonConf switches it on for this version or older. */
@RunWith(RobolectricTestRunner.class)
public class MyImportLinkImportTest {
    private final File conf = new File(ReaderSettings.updateDir, "commonConf");
    private Boolean shown;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "5.2.0";
        conf.getParentFile().mkdirs();
    }

    @After
    public void tearDown() {
        conf.delete();
    }

    private boolean linkImportShown(String commonConf) throws Exception {
        Files.write(conf.toPath(), commonConf.getBytes(StandardCharsets.UTF_8));
        shown = null;
        PcCollectContract.View2 view = (PcCollectContract.View2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PcCollectContract.View2.class}, (proxy, method, args) -> {
                    if ("showLinkImportOrNot".equals(method.getName())) {
                        shown = (Boolean) args[0];
                    }
                    return null;
                });
        new MyImportPresenter(view).attachContext(RuntimeEnvironment.getApplication());
        return shown;
    }

    @Test
    public void linkImportFollowsTheSwitchAndItsLeastVersion() throws Exception {
        assertEquals(true, linkImportShown("{\"openAiLinkImport\":true,\"openAiLinkImportLeastVersion\":\"5.1.0\"}"));
        assertEquals(false, linkImportShown("{\"openAiLinkImport\":true,\"openAiLinkImportLeastVersion\":\"5.10.0\"}"));
        assertEquals(false, linkImportShown("{\"openAiLinkImport\":false,\"openAiLinkImportLeastVersion\":\"5.1.0\"}"));
    }
}
