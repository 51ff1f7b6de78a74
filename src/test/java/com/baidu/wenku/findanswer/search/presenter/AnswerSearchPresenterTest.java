package com.baidu.wenku.findanswer.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.findanswer.base.data.search.model.AnswerQuery;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.search.callback.AnswerSearchView;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.uniformservicecomponent.StatisticsSender;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/** Searching answers by keyword: the first page of results reaches the search view. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSearchPresenterTest {
    private HttpServer server;
    private String server0;
    private String form;
    private List<AnswerSearchItemEntity> results;
    private boolean searched;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) -> {
                    if ("getAppContext".equals(method.getName())) {
                        return context;
                    }
                    return "getCommonParamsMap".equals(method.getName()) ? new HashMap<String, String>() : null;
                }));
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(StatisticsSender.class.getClassLoader(),
                new Class[]{StatisticsSender.class}, (proxy, method, args) -> null));
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ThreadManager.init(context);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            form = URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
            byte[] bytes = ("{\"data\":{\"total\":2,\"answers\":[{\"answer_id\":\"a1\",\"title\":\"Maths 7A\"},"
                    + "{\"answer_id\":\"a2\",\"title\":\"Maths 7B\"}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        server0 = ApiUrls.Urls.SERVER;
        ApiUrls.Urls.SERVER = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        ApiUrls.Urls.SERVER = server0;
        server.stop(0);
    }

    @Test
    public void keywordSearchShowsTheFirstPage() throws Exception {
        AnswerSearchPresenter presenter = new AnswerSearchPresenter(new AnswerSearchView() {
            @Override
            public void loadMore(List<AnswerSearchItemEntity> list) {
            }

            @Override
            public void searchStart(List<AnswerSearchItemEntity> list, AnswerTopCardEntity card) {
                searched = true;
                results = list;
                assertNull(card);
            }

            @Override
            public void onNoMoreData() {
            }

            @Override
            public void addAnswerToMyList(boolean isClipBoard, AnswerSearchItemEntity answerEntity) {
            }

            @Override
            public void showNoNetView(boolean isFinishApp) {
            }
        });
        presenter.search(new AnswerQuery.Builder().setKeyword("maths").build());
        for (int i = 0; i < 500 && !searched; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(form.contains("query=maths"));
        assertTrue(form.contains("pn=0"));
        assertEquals(2, results.size());
        assertEquals("a1", results.get(0).answerId);
        assertEquals("Maths 7B", results.get(1).title);
    }
}
