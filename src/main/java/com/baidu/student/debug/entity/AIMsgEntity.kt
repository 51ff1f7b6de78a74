/*
 * Immutable value holding one msg string, equal when the strings match.
 */
package com.baidu.student.debug.entity

data class AIMsgEntity(val msg:String)
