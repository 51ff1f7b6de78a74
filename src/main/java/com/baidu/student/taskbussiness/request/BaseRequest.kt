/*
 * Base for the task requests. buildFullParamsMap takes the app's common parameter map, lets the
 * subclass add its own fields and a sign, and returns that same map. genSign turns the map into a
 * sorted key=value string that subclasses hash together with their secret key.
 */
package com.baidu.student.taskbussiness.request

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

/**
 * @ClassName BaseRequest
 */
abstract class BaseRequest {


    val URL = ApiUrls.Urls.SERVER


    fun buildFullParamsMap(): Map<String, String> {
        // Cast to a mutable map so that signParams can write its fields into it.
        val paramsMap =ServiceLocator.getInstance().getAppService().buildCommonParamsMap(false) as MutableMap<String, String>

        signParams(paramsMap)
        return paramsMap
    }

    abstract fun buildRequestUrl(): String


    abstract fun signParams(params: MutableMap<String, String>)


    fun genSign(map: MutableMap<String, String>): String {
        //sign不包含wk_ie字段
        map.remove("wk_ie")
        val sb = StringBuilder()
        //升序排列
        val sortMap = map.toSortedMap(ParamComparator())
        sortMap.forEach { (key,value)->
            sb.append("$key=$value&")

        }
        // Example: {b=2, a=1} becomes "a=1&b=2"; an empty map gives an empty string.
        return sb.toString().removeSuffix("&")
    }


    private class ParamComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            // Natural String order by character code, so uppercase keys sort before lowercase
            // ones.
            return compareValues(o1, o2)
        }
    }
}
