/*
 * Suspending shortcut that returns the sign router string from requestSignRouter.
 */
package com.baidu.student.main.viewmodel

suspend fun MainTabViewModel.getSignDeferred(): String {
 return this.requestSignRouter()
}
