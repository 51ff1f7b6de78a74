/*
 * Carries the answers of a help-request form and turns them into request parts. buildUrl points at
 * the server's feedback path, and buildMap adds every field to the app's common parameters. The
 * fields are public and are read only when buildMap runs, so a change made after construction is
 * what gets sent. As in the other actions, a non-null result from the $ic interceptor replaces
 * either method's own result.
 */
package com.baidu.wenku.findanswer.feedback.action;

import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class SubmitReqHelpAction {
    public static Interceptable $ic;
    public String bookName;
    public int bookVersion;
    public String grade;
    public String major;
    public String onlineClassName;
    public int platName;
    public String school;
    public int type;

    public SubmitReqHelpAction(String school, String major, String grade, int type, String bookName, int bookVersion, String onlineClassName, int platName) {
        this.school = school;
        this.major = major;
        this.grade = grade;
        this.type = type;
        this.bookName = bookName;
        this.bookVersion = bookVersion;
        this.onlineClassName = onlineClassName;
        this.platName = platName;
    }

    public String buildUrl() {
        InterceptResult invokeV;
        String str;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            str = ApiUrls.Urls.SERVER + ApiUrls.Urls.bigQueFeedbackPath;
            return str;
        }
        str = (String) invokeV.objValue;
        return str;
    }

    public Map<String, String> buildMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
            // String fields go in exactly as stored, so a null school, major, grade, bookName or
            // onlineClassName becomes a null value under its key.
            commonParamsMap.put("school", this.school);
            commonParamsMap.put("major", this.major);
            commonParamsMap.put("grade", this.grade);
            // Int fields are turned into decimal strings with String.valueOf, so a bookVersion of
            // 2 is sent as "2".
            commonParamsMap.put("type", String.valueOf(this.type));
            commonParamsMap.put("bookName", this.bookName);
            commonParamsMap.put("bookVersion", String.valueOf(this.bookVersion));
            commonParamsMap.put("onlineClassName", this.onlineClassName);
            // Each put replaces any common parameter that already uses the same key.
            commonParamsMap.put("platName", String.valueOf(this.platName));
            return commonParamsMap;
        }
        return (Map) invokeV.objValue;
    }
}
