/*
 * Declares an abstract listener that adds nothing to SimpleSyncListener.
 */
package com.baidu.searchbox.net.update.v2

abstract class SimpleAsyncListener : SimpleSyncListener()
