package com.baidu.wenku.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.request.DocPackSessionRequest;
import com.baidu.student.taskcenter.viewmodel.TaskCenterViewModel;
import com.baidu.wenku.findanswer.base.data.favorite.model.request.DeleteFavoriteRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.rememberword.request.UpdatePlanRequest;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.usercenter.entity.UserInfoData;
import com.baidu.wenku.usercenter.request.UserInfoRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import contentserver.ContentServer;

/** The content server's answers follow what the signed-in user did: today's sign-in, and removes of what they hold. */
@RunWith(RobolectricTestRunner.class)
public class UserStateRoutesTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        SignIn.as("state-u1");
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    /** The task centre's sign-in shows in the user info that the user tab's sign button reads, and ends "new user". */
    @Test
    public void signingInTodayShowsInTheUserInfo() throws Exception {
        assertEquals("0", signState());

        TaskCenterViewModel centre = new TaskCenterViewModel(RuntimeEnvironment.getApplication());
        centre.loadData();
        await(() -> Boolean.FALSE.equals(centre.isPageStateLoading().get()) ? true : null);
        centre.getSignBtnClick().execute();
        await(() -> centre.getSignInfoData().get().todaySign == 1 ? true : null);

        assertEquals("1", signState());
        assertEquals(0, userInfo().isNewUser);
    }

    /** A remove of an answer, a word plan or a pack mark that the user doesn't hold answers NOT_HELD. */
    @Test
    public void removingWhatTheUserDoesNotHoldAnswersNotHeld() throws Exception {
        DeleteFavoriteRequest answer = new DeleteFavoriteRequest(Collections.singletonList("a001"));
        assertEquals(ContentServer.NOT_HELD, code(answer.buildUrl(), answer.buildMap()));
        UpdatePlanRequest plan = new UpdatePlanRequest("1", "mp1", 4, "10", 0);
        assertEquals(ContentServer.NOT_HELD, code(plan.buildUrl(), plan.getParams()));
        DocPackSessionRequest pack = new DocPackSessionRequest();
        assertEquals(ContentServer.NOT_HELD, code(pack.buildRequestUrl(),
                pack.buildDeleteParams(Collections.singletonList("p001"))));
    }

    private static String signState() throws InterruptedException {
        AtomicReference<String> state = new AtomicReference<>();
        BusinessServiceHub.getInstance().getWenkuServiceApi().requestSignState(new CodedCallback() {
            @Override
            public void onSuccess(int code, String data) {
                state.set(data);
            }
        });
        return await(state::get);
    }

    private static UserInfoData.UserInfoEntity userInfo() throws Exception {
        UserInfoRequest request = new UserInfoRequest(0);
        return JSON.parseObject(body(request.buildRequestUrl(), request.buildFullParamsMap()), UserInfoData.class).mData;
    }

    private static int code(String url, Map<String, String> params) throws Exception {
        return JSON.parseObject(body(url, params)).getJSONObject("status").getIntValue("code");
    }

    private static String body(String url, Map<String, String> params) throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        HttpRequestManager.getInstance().getSync(url, params, new CodedCallback() {
            @Override
            public void onSuccess(int code, String data) {
                body.set(data);
            }
        });
        return body.get();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(value.get());
        return value.get();
    }
}
