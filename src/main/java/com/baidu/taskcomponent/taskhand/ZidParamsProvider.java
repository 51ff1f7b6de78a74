/*
 * Supplies the task SDK a parameter map with a single fixed zid entry, built fresh on each call.
 */
package com.baidu.taskcomponent.taskhand;

import com.baidu.bdtask.framework.params.ParamsProvider;

import java.util.HashMap;
import java.util.Map;

class ZidParamsProvider implements ParamsProvider {

    private final TaskHandManager taskHandManager;

    ZidParamsProvider(TaskHandManager taskHandManager) {
        this.taskHandManager = taskHandManager;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("zid", "xxxxx-zid-test");
        return params;
    }
}
