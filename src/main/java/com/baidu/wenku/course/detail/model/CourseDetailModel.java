/*
 * Fetches a course's detail data and its "about" data through asynchronous HTTP GET calls, and
 * hands each parsed entity, or an error code, to a caller-supplied ResultCallback. Each load
 * method builds a request object for its URL and parameter map and passes both to the shared
 * HttpRequestManager. An anonymous CodedCallback then parses the response body with fastjson.
 * Every constructor and callback first checks the static $ic hook; when it is set and returns a
 * non-null result, that result replaces the method's own body.
 */
package com.baidu.wenku.course.detail.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.course.detail.model.entity.CourseAboutInfo;
import com.baidu.wenku.course.detail.model.entity.CourseInfoEntity;
import com.baidu.wenku.course.detail.model.request.CourseAboutRequest;
import com.baidu.wenku.course.detail.model.request.CourseInfoRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class CourseDetailModel {
    /**
     * Static hook checked at the top of each method; while it is null, only the plain code runs.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * When $ic is set and the init flag comes back with bit 1 raised, the hook runs the
     * constructor body in place of this one.
     */
    public CourseDetailModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flags = initContext.flag;
            if ((flags & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }

    /**
     * Nothing is returned; the result reaches the caller only through callback, and if callback is
     * null both success and error are dropped silently.
     */
    public void loadCourseInfo(String courseId, final ResultCallback callback) {
        CourseInfoRequest request = new CourseInfoRequest(courseId);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onSuccess(int statusCode, String response) {
                Interceptable interceptable = $ic;
                // With no hook, or a hook that returns null, the normal parsing below runs.
                if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
                    try {
                        // A non-zero status code marks the course as taken offline
                        JSONObject object = JSON.parseObject(response);
                        // A body that is not JSON, or that lacks a "status" object, throws here
                        // and lands in the catch below, which reports the HTTP status code with an
                        // empty message.
                        JSONObject status = object.getJSONObject("status");
                        boolean offLine = status.getIntValue("code") != 0;
                        if (offLine) {
                            // Goes through this callback's own onFailure, so the hook check there
                            // still runs before callback.onError sees 2401.
                            onFailure(2401, "课程已下线");
                            return;
                        }
                    } catch (Exception e) {
                        onFailure(statusCode, "");
                        return;
                    }
                    try {
                        // The body is parsed a second time, now into the whole entity, and this
                        // happens only when status.code was 0: a body with {"status":{"code":0}}
                        // reaches here, while one with code 3 was already reported as 2401.
                        CourseInfoEntity info = JSON.parseObject(response, CourseInfoEntity.class);
                        // A null parse result counts as a failure and is reported with the HTTP
                        // status code and an empty message.
                        if (info != null) {
                            if (callback != null) {
                                callback.onSuccess(statusCode, info);
                                return;
                            }
                            return;
                        }
                        onFailure(statusCode, "");
                    } catch (Throwable throwable) {
                        // Any Throwable is caught, including one thrown by the caller's onSuccess,
                        // so a single response can reach the caller as both onSuccess and onError.
                        throwable.printStackTrace();
                        onFailure(statusCode, "");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                Interceptable interceptable = $ic;
                if (interceptable != null && interceptable.invokeIL(1048576, this, statusCode, response) != null) {
                    return;
                }
                // The code and message are forwarded unchanged; they are either the network
                // layer's values or ones set in onSuccess, such as 2401.
                if (callback != null) {
                    callback.onError(statusCode, response);
                }
            }
        });
    }

    /**
     * Follows the same flow as loadCourseInfo but has no status-code check: any body that parses
     * to a non-null CourseAboutInfo is delivered as a success.
     */
    public void loadCourseAbout(String courseHstrId, final ResultCallback callback) {
        CourseAboutRequest request = new CourseAboutRequest(courseHstrId);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onSuccess(int statusCode, String response) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
                    try {
                        CourseAboutInfo aboutInfo = JSON.parseObject(response, CourseAboutInfo.class);
                        if (aboutInfo != null) {
                            if (callback != null) {
                                callback.onSuccess(statusCode, aboutInfo);
                                return;
                            }
                            return;
                        }
                        // A null result, for example from an empty body, becomes an error with an
                        // empty message.
                        onFailure(statusCode, "");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        // Errors thrown by callback.onSuccess also end up here and are turned into
                        // an error callback.
                        onFailure(statusCode, "");
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errString) {
                Interceptable interceptable = $ic;
                // Unlike the success path, the message from the network layer is passed through
                // rather than replaced with an empty string.
                if (interceptable == null || interceptable.invokeIL(1048576, this, errCode, errString) == null) {
                    if (callback != null) {
                        callback.onError(errCode, errString);
                    }
                }
            }
        });
    }
}
