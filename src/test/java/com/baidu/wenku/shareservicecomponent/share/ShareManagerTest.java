package com.baidu.wenku.shareservicecomponent.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import component.toolkit.utils.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A link shared to QQ goes to the QQ executor with the user id; QQ's failure reaches the callback. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ShareManager.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        App.getInstance().app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(context.getPackageManager()).installPackage(qq);
    }

    @After
    public void tearDown() {
        ShareManager.instance = null;
    }

    @Test
    public void qqShareCarriesUserIdAndReportsFailure() {
        SharedPreferenceCache.getDefaultInstance().putString("uid_str", "42");
        ShareManager.getInstance().setCallback(new ShareStateCallback() {
            @Override
            public void onShareSuccess(int location) {
                results.add("success " + location);
            }

            @Override
            public void onFail() {
                results.add("fail");
            }
        });
        ShareInfo info = new ShareInfo();
        info.title = "Doc";
        info.summary = "Read this";
        info.targetUrl = "https://wk.example/view?id=7";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareManager.getInstance().share(3, info, activity);

        QqShareExecutor executor = (QqShareExecutor) ShareManager.getInstance().executor;
        assertSame(info, executor.data);
        assertEquals("https://wk.example/view?ustrId=42&id=7", info.targetUrl);
        assertEquals(0, executor.shareSource);
        assertEquals("[fail]", results.toString());
    }

    /** A second document shared to QQ under the same title sends its own content, not the first one's copy. */
    @Test
    public void qqFileShareUnderSameTitleSendsNewDocument() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shares");
        dir.mkdirs();
        File first = new File(dir, "first.dat");
        File second = new File(dir, "second.dat");
        Files.write(first.toPath(), "first document".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "second document".getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        for (File file : new File[]{first, second}) {
            ShareInfo info = new ShareInfo();
            info.title = "Notes";
            info.fileExtension = "pdf";
            info.imageLocalPath = file.getAbsolutePath();
            ShareManager.getInstance().shareFile(3, info, activity);
        }

        assertEquals("second document",
                new String(Files.readAllBytes(new File(dir, "Notes.pdf").toPath()), StandardCharsets.UTF_8));
    }
}
