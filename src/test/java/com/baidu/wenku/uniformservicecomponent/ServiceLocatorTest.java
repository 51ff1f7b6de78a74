package com.baidu.wenku.uniformservicecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.request.BasicInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.web.system.bridge.CommonBridge;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void requestTakesCommonParamsFromRegisteredAppService() {
        IAppService app = ServiceLocator.getInstance().getAppService();

        Map<String, String> params = new BasicInfoRequest("d1").buildFullParamsMap();
        assertNotNull(params.get("uid"));
        assertEquals(app.getCommonParamsMap().get("uid"), params.get("uid"));
        assertEquals("d1", params.get("docId"));
    }

    @Test
    public void h5CommonParamsAreTheAppServiceParamsAsJson() {
        IAppService app = ServiceLocator.getInstance().getAppService();

        String json = CommonBridge.nativeCommonParams("commonStatus", true, null, null, null, null);
        assertNotNull(JSON.parseObject(json).getString("uid"));
        assertEquals(app.getCommonParamsMap().get("uid"), JSON.parseObject(json).getString("uid"));
    }
}
