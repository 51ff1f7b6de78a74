package com.baidu.wenku.usercenter.main.view.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.baidu.wenku.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import service.passport.utils.PassportManager;

/** The young user centre offers a visitor's saved account for quick login and drops the offer on login. */
@RunWith(RobolectricTestRunner.class)
public class YoungUserCenterQuickLoginTest {

    @Test
    public void savedAccountOfferedUntilLoggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        YoungUserCenterTopView top = new YoungUserCenterTopView(context);
        PassportManager.QuickLoginInfo saved = new PassportManager.QuickLoginInfo();
        saved.userName = "student";
        saved.des = "last used on this phone";

        top.setQuickLoginInfo(saved);
        assertEquals(View.VISIBLE, top.findViewById(R.id.quick_login_des).getVisibility());
        assertEquals(View.VISIBLE, top.findViewById(R.id.quick_login_btn).getVisibility());

        top.loginChanged(true, "student");
        assertEquals(View.GONE, top.findViewById(R.id.quick_login_des).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.quick_login_btn).getVisibility());
    }
}
