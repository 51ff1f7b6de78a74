package com.baidu.wenku.shareservicecomponent.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.baidu.wenku.shareservicecomponent.R;
import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shares to WeChat and Weibo when neither client can take them: what the user is shown. */
@RunWith(RobolectricTestRunner.class)
public class ShareWxWeiboTest {
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShareManager.instance = null;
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
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShareManager.instance = null;
    }

    private static ShareInfo link() {
        ShareInfo info = new ShareInfo();
        info.title = "Doc";
        info.targetUrl = "https://wk.example/view";
        return info;
    }

    @Test
    public void wechatNotInstalledIsToldAndNothingSent() {
        ShareManager.getInstance().share(0, link(), activity);

        assertEquals(activity.getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals("[]", results.toString());
    }

    @Test
    public void weiboResultHandedBackReportsFailure() {
        ShareInfo info = link();
        ShareManager.getInstance().share(4, info, activity);
        // The screen hands Weibo's answer on, as its onActivityResult does
        ShareManager.getInstance().dispatchIntent(new Intent(), 0);

        assertEquals(activity.getString(R.string.share_word_default_weibo), info.summary);
        assertEquals(activity.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("[fail]", results.toString());
    }
}
