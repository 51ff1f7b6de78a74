/*
 * Issues course network requests through HttpRequestManager's async GET and turns each response
 * into listener or callback results. fetchCollectData parses the body into a
 * CourseCollectDataEntity for an IBasicDataLoadListener. fetchCourseDetail and fetchCourseSummary
 * read only status.code from the JSON and hand that code to a ResultCallback. One shared instance
 * is reached through getInstance, and the class keeps no state between requests.
 */
package com.baidu.wenku.course.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.course.collect.CourseBaseRequest;
import com.baidu.wenku.course.collect.CourseCollectRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.model.CourseCollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * app课程相关数据分发
 */
public class CourseRepository {

    /**
     * The holder class is initialised on first access, so the instance is created lazily and once,
     * under the JVM's class-initialisation guarantee.
     */
    private static class SingletonHolder {
        public static final CourseRepository INSTANCE = new CourseRepository();

        public static CourseRepository getInstance() {
            return INSTANCE;
        }
    }

    public static CourseRepository getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 获取课程数据
     */
    public void fetchCollectData(final IBasicDataLoadListener<CourseCollectDataEntity, String> listener) {
        // A null listener is accepted on both the success and failure paths and then receives
        // nothing.
        CourseBaseRequest request = new CourseBaseRequest();
        HttpRequestManager.getInstance().getAsync(request.buildUrl(),
                request.buildMap(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String rawData) {
                        try {
                            // An empty response or a null listener goes to onFailure, which
                            // reports an empty message. Parse exceptions are logged and also go
                            // to onFailure.
                            if (!TextUtils.isEmpty(rawData) && null != listener) {
                                CourseCollectDataEntity dataList = JSON.parseObject(rawData, CourseCollectDataEntity.class);
                                listener.onSuccess(dataList);
                            } else {
                                onFailure(statusCode, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(statusCode, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String rawData) {
                        // The base handling runs first. Transport and parse failures then both
                        // surface as onFailed with the status code and an empty message.
                        super.onFailure(statusCode, rawData);
                        if (null != listener) {
                            listener.onFailed(statusCode, "");
                        }
                    }
                });
    }

    /**
     * @param courseId 课程ID
     * @param callback 数据回调
     */
    public void fetchCourseDetail(String courseId, ResultCallback callback) {
        // Only the status code is reported, never the body. For example, {"status":{"code":0}}
        // gives onSuccess(0, null) and a code of 5 gives onError(5, null). A body without a status
        // object throws inside the try and becomes onError(-1, null).
        CourseCollectRequest request = new CourseCollectRequest(courseId, 1);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String rawData) {
                try {
                    JSONObject object = JSON.parseObject(rawData);
                    JSONObject status = (JSONObject) object.get("status");
                    int code = status.getIntValue("code");
                    if (code == 0) {
                        callback.onSuccess(code, null);
                    } else {
                        callback.onError(code, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(-1, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String rawData) {
                super.onFailure(statusCode, rawData);
                // Transport failures report -1 instead of the HTTP status, the same value a parse
                // failure gives.
                callback.onError(-1, null);
            }
        });
    }

    /**
     * @param courseId 课程ID
     * @param callback 数据回调
     */
    public void fetchCourseSummary(String courseId, ResultCallback callback) {
        // Identical to fetchCourseDetail except that the request is built with 0 instead of 1; the
        // same code-only result mapping and the -1 for parse or transport failure apply.
        CourseCollectRequest request = new CourseCollectRequest(courseId, 0);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String rawData) {
                try {
                    JSONObject object = JSON.parseObject(rawData);
                    JSONObject status = (JSONObject) object.get("status");
                    int code = status.getIntValue("code");
                    if (code == 0) {
                        callback.onSuccess(code, null);
                    } else {
                        callback.onError(code, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(-1, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String rawData) {
                super.onFailure(statusCode, rawData);
                callback.onError(-1, null);
            }
        });
    }

}
