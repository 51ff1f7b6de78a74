package com.baidu.wenku.usercenter.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.SignGiftManager;
import com.baidu.wenku.uniformbusinesscomponent.model.SignGiftActionModel;
import com.baidu.wenku.uniformbusinesscomponent.listener.SimpleCallbackListener;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.signin.action.BeanGetCallback;
import com.baidu.wenku.usercenter.signin.action.SignGiftCallback;
import com.baidu.wenku.usercenter.signin.action.SignInManager;
import com.baidu.wenku.usercenter.signin.view.ShareContinueFailDialog;
import com.baidu.wenku.usercenter.signin.view.ShareContinueSuccessDialog;
import com.baidu.wenku.usercenter.signin.view.ShareGiftFailDialog;
import com.baidu.wenku.usercenter.signin.view.SignRuleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignGiftTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    private Map<String, Object> spamParams;

    private final SimpleCallbackListener listener = new SimpleCallbackListener() {
        @Override
        public void onSuccess(int status, Object result) {
            calls.add("success");
        }

        @Override
        public void onError(int status, Object result) {
            calls.add("error");
        }

        @Override
        public void onEvent2(int type, Object data) {
            calls.add("failed");
        }

        @Override
        public void setParams(Map<String, Object> params) {
            calls.add("spam");
            spamParams = params;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void grantedBeansShowTheRatioDialog() {
        new BeanGetCallback(SignInManager.getInstance(), listener, activity).onSuccess(200,
                "{\"status\":{\"code\":0},\"data\":{\"status\":true,\"beanNum\":30,\"ticketNum\":10}}");
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareContinueSuccessDialog);
        assertEquals("+30 文库豆", ((TextView) dialog.findViewById(R.id.tv_continue_num)).getText().toString());
        assertEquals("凑够3文库豆可兑换 1下载券", ((TextView) dialog.findViewById(R.id.tv_continue_desc)).getText().toString());
        assertEquals("[success]", calls.toString());
    }

    @Test
    public void giftOutcomesReachTheirCallbacks() {
        SignGiftCallback callback = new SignGiftCallback(SignInManager.getInstance(), listener);
        callback.onSuccess(200, "{\"status\":{\"code\":0},\"data\":{\"res\":1,\"num\":\"2\"}}");
        callback.onSuccess(200, "{\"status\":{\"code\":0},\"data\":{\"res\":3}}");
        callback.onSuccess(200, "{\"status\":{\"code\":212361},\"data\":{\"spamData\":{\"ak\":\"v1\"}}}");
        callback.onSuccess(200, "{\"status\":{\"code\":0}}");
        callback.onFailure(500, "");

        assertEquals("[success, error, spam, failed, failed]", calls.toString());
        assertNotNull(spamParams);
        assertEquals("v1", spamParams.get("ak"));
    }

    @Test
    public void beanRefusedWithAnotherCodeReachesOnError() {
        new BeanGetCallback(SignInManager.getInstance(), listener, activity).onSuccess(200,
                "{\"status\":{\"code\":2},\"data\":{\"status\":false}}");

        assertEquals("[error]", calls.toString());
    }

    @Test
    public void giftRefusedWithAnotherCodeReachesOnError() {
        new SignGiftCallback(SignInManager.getInstance(), listener).onSuccess(200,
                "{\"status\":{\"code\":2},\"data\":{\"res\":1}}");

        assertEquals("[error]", calls.toString());
    }

    @Test
    public void signRulesOpenFromTheSignPage() {
        BusinessServiceHub.getInstance().getSignGiftManager().showSignGiftDialog(activity);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignRuleDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void giftPagesShowTheirWordsAndButtons() {
        SignGiftManager gifts = BusinessServiceHub.getInstance().getSignGiftManager();
        gifts.openSignGiftPage(activity);
        ShadowLooper.idleMainLooper();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed instanceof ShareGiftFailDialog);
        assertNotNull(Views.find(failed.getWindow().getDecorView(), activity.getString(R.string.sign_share_get_fail)));
        assertTrue(failed.findViewById(R.id.iv_close).getWidth() > 0);
        failed.dismiss();

        gifts.showSignGiftWithTitle(activity, JSON.parseObject("{\"num\":\"30\",\"name\":\"文库豆\"}",
                SignGiftActionModel.Data.class), "sign");
        ShadowLooper.idleMainLooper();
        Dialog won = ShadowDialog.getLatestDialog();
        assertNotNull(Views.find(won.getWindow().getDecorView(), "30"));
        assertNotNull(Views.find(won.getWindow().getDecorView(), "文库豆"));
        assertTrue(won.findViewById(R.id.iv_action).getHeight() > 0);
        won.dismiss();

        // its count-down closes it by itself, so it is read as it shows
        gifts.closeSignGiftPage(activity);
        Dialog missed = ShadowDialog.getLatestDialog();
        assertTrue(missed instanceof ShareContinueFailDialog);
        assertNotNull(Views.find(missed.getWindow().getDecorView(), activity.getString(R.string.sign_continue_gift_fail)));
    }
}
