/*
 * Fetches task status from the server in two chained asynchronous GET requests.
 * fetchNewbieTaskStatus calls the first endpoint and, only on success, starts
 * fetchDailyTaskStatus. That method dispatches an event, calls the second endpoint, and parses its
 * JSON in a background task. Failures on either request are only logged, and the chain stops if
 * the first one fails.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.scan.request.BookImportApi;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.scan.request.BookImportApiAlt;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Map;

public class TaskStatusSync {
    public void fetchNewbieTaskStatus() {
        BookImportApi api = new BookImportApi();
        HttpRequestManager.getInstance().getAsync(api.buildRequestUrl(),
                api.buildCommonParams(), (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        LogUtils2.d("success:" + response);
                        // Chaining here means the second request is sent only after the first
                        // succeeds; the first response body is only logged.
                        fetchDailyTaskStatus();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogUtils2.d("error:" + message);
                    }
                    
                });
    }

    public void fetchDailyTaskStatus() {
        // Event 47 with argument 0 is dispatched before the request is made, so listeners receive
        // it whether or not the request succeeds.
        EventDispatcher.getInstance().sendEvent(new Event(47, 0));
        BookImportApiAlt api = new BookImportApiAlt();
        HttpRequestManager.getInstance().getAsync(api.buildRequestUrl(),
                api.buildCommonParams(), (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(final int code, final String response) {
                        // Parsing runs as a TaskExecutor task; code and response are final so the
                        // anonymous Runnable can capture them.
                        TaskExecutor.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Expects a top-level object with a "data" object. A response
                                    // that is not JSON, or that lacks "data", raises an exception;
                                    // the catch below prints its stack trace and swallows it.
                                    JSONObject data = JSON.parseObject(response).getJSONObject("data");
                                    if (data.containsKey("newbie_task_status")) {
                                        JSONObject newbieStatus = data.getJSONObject("newbie_task_status");
                                        if (newbieStatus != null) {
                                            // Only entries whose value deserialized as an Integer
                                            // are read; other value types are skipped.
                                            for (Map.Entry<String, Object> entry : newbieStatus.entrySet()) {
                                                if (entry.getValue() instanceof Integer) {
                                                    int status = (int) entry.getValue();
                                                }
                                            }
                                        }
                                    }
                                    // Checked independently of the newbie block, so either key may
                                    // be absent.
                                    if (data.containsKey("daily_task_status")) {
                                        JSONObject dailyStatus = data.getJSONObject("daily_task_status");
                                        if (dailyStatus != null) {
                                            for (Map.Entry<String, Object> entry : dailyStatus.entrySet()) {
                                                if (entry.getValue() instanceof Integer) {
                                                    int status = (int) entry.getValue();

                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogUtils2.d("error:" + message);
                    }

                });

    }

}
