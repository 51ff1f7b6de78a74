/*
 * Abstract listener on JSONObjectCommandListener, adding only an empty companion object.
 */
package com.baidu.searchbox.net.update.v2

abstract class SimpleSyncListener : JSONObjectCommandListener() {

    companion object

}
