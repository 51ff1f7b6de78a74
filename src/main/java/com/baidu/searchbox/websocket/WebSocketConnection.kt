/*
 * Contract for one WebSocket connection: connect with a request and listener, send text or binary
 * data, then close with a code and reason.
 */
package com.baidu.searchbox.websocket

import java.nio.ByteBuffer

interface WebSocketConnection {

    fun connect(request: WebSocketRequest, listener: IWebSocketListener)
    fun close(code: Int, reason: String)

    fun send(message: String)
    fun send(data: ByteBuffer)
}
