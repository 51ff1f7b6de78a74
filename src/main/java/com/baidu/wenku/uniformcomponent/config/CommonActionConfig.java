package com.baidu.wenku.uniformcomponent.config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * H5 页面公共事件: 每个 H5 页面都注册这些事件 id, 由 H5BridgeEventHandler.onEvent 处理
 */
public class CommonActionConfig {
    private static final Integer[] COMMON_ACTIONS = {3, 4, 5, 6, 7, 10, 16, 17, 101, 102, 103, 106, 107, 108, 110,
            111, 113, 114, 115, 116, 117, 118, 120, 121, 122, 123, 132, 5000, 5001, 5002, 5004, 5005, 5006, 5007,
            5009, 5010, 5011, 5012, 5013, 5014};

    /**
     * Returns a new list each time: the page adds its own ids to it.
     */
    public static ArrayList<Integer> getCommonActionList() {
        return new ArrayList<>(Arrays.asList(COMMON_ACTIONS));
    }
}
