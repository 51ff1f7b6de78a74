/*
 * Immutable value of username, uid and portrait strings, equal when all three match.
 */
package com.baidu.student.debug.entity

data class QuickLoginEntity(val username:String,val uid:String,val portrait:String)
