/*
 * Describes an endpoint by its request URL and its common parameters.
 */
package com.baidu.student.learn.api

abstract class BaseApi {
    abstract fun buildUrl(): String
    abstract fun getCommonParams(): Map<String, String>
}
