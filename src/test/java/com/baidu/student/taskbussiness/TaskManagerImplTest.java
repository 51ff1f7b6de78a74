package com.baidu.student.taskbussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformbusinesscomponent.WenkuServiceApi;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A task-center task of type 5 opens the main screen on its home tab and refreshes the task state. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerImplTest {

    @Test
    public void operationTabTaskRoutesToHomeTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        BusinessServiceHub hub = BusinessServiceHub.getInstance();
        WenkuBusinessManager oldManager = hub.getWenkuBusinessManager();
        WenkuServiceApi oldApi = hub.getWenkuServiceApi();
        List<String> calls = new ArrayList<>();
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) -> {
                    if ("route".equals(method.getName()) && args[0] == activity) {
                        calls.add((String) args[1]);
                    }
                    return "getAppContext".equals(method.getName()) ? RuntimeEnvironment.getApplication() : null;
                }));
        hub.setWenkuBusinessManager((WenkuBusinessManager) Proxy.newProxyInstance(
                WenkuBusinessManager.class.getClassLoader(), new Class[]{WenkuBusinessManager.class},
                (proxy, method, args) -> "getCurrentActivity".equals(method.getName()) ? activity
                        : "getMainPosition".equals(method.getName()) ? 2 : null));
        hub.setWenkuServiceApi((WenkuServiceApi) Proxy.newProxyInstance(
                WenkuServiceApi.class.getClassLoader(), new Class[]{WenkuServiceApi.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));

        TaskBase task = new TaskManagerImpl().getTask("5");
        try {
            task.execute();
        } finally {
            hub.setWenkuBusinessManager(oldManager);
            hub.setWenkuServiceApi(oldApi);
        }

        assertEquals("bdwkst://student/operation?tab=2&type=100", calls.get(0));
        assertTrue(calls.contains("refreshData"));
    }
}
