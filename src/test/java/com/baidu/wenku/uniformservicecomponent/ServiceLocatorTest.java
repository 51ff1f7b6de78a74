package com.baidu.wenku.uniformservicecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.request.BasicInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import component.toolkit.utils.App;

import service.interfaces.ServiceTransfer;
import service.web.system.bridge.CommonBridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void requestTakesCommonParamsFromRegisteredAppService() {
        IAppService app = (IAppService) Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) -> {
                    if ("getCommonParamsMap".equals(method.getName())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("cuid", "c1");
                        return params;
                    }
                    return null;
                });
        ServiceLocator.getInstance().register(app);

        assertSame(app, ServiceLocator.getInstance().getAppService());
        Map<String, String> params = new BasicInfoRequest("d1").buildFullParamsMap();
        assertEquals("c1", params.get("cuid"));
        assertEquals("d1", params.get("docId"));
    }

    @Test
    public void h5CommonParamsAreTheAppServiceParamsAsJson() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        IAppService app = (IAppService) Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    if ("buildCommonParamsMap".equals(method.getName())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("cuid", "c1");
                        return params;
                    }
                    return null;
                });
        ServiceLocator.getInstance().register(app);
        ServiceTransfer.$().setImplClassName(ServiceTransfer.SERVICE_IMPL_BASEAPI, "com.baidu.student.service.BaseApiImpl");

        String json = CommonBridge.nativeCommonParams("commonStatus", true, null, null, null, null);
        assertEquals("c1", JSON.parseObject(json).getString("cuid"));
    }
}
