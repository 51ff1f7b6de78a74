/*
 * Implements WebSocketConnection on the Java-WebSocket client library. connect builds a client
 * from the request's URL, subprotocols, headers and optional lost-connection timeout, then starts
 * it; close and both send methods delegate to that client. The nested client turns library
 * callbacks into IWebSocketListener calls, collecting handshake headers into a map and close
 * details into a JSON object. connect must run before close or send, since they use a lateinit
 * field.
 */
package com.baidu.searchbox.websocket

import java.net.URI
import java.nio.ByteBuffer
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import org.java_websocket.protocols.Protocol
import org.json.JSONObject

class WebSocketConnectionImpl : WebSocketConnection {

    class ListenerWebSocketClient(
        private val listener: IWebSocketListener,
        private val request: WebSocketRequest,
        uri: URI,
        draft: Draft,
        headers: Map<String, String>
    ) : WebSocketClient(uri, draft, headers) {

        override fun onOpen(handshakedata: ServerHandshake?) {
            // Copies every handshake HTTP field into the map; a null handshake gives an empty map.
            var headerMap = HashMap<String, String>()
            handshakedata?.let {
                it.iterateHttpFields()?.forEach { key ->
                    headerMap[key] = it.getFieldValue(key)
                }
            }
            listener.onOpen(headerMap)
        }

        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            val props = JSONObject().apply {
                put("code", code)
                // A null reason is replaced by an empty string.
                put("reason", reason ?: "")
            }
            listener.onClose(props)
        }

        override fun onMessage(message: String) {
            listener.onMessage(message)
        }


        override fun onMessage(data: ByteBuffer) {
            listener.onMessage(data)
        }

        override fun onError(ex: Exception) {
            // Library errors carry no JSON details, so the second argument is null.
            listener.onError(ex, null)
        }
    }

    /**
     * Set on each connect; calling close or send first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webSocketClient: WebSocketClient

    override fun connect(request: WebSocketRequest, listener: IWebSocketListener) {
        val uri = URI.create(request.url)
        // No extensions are offered. Subprotocols come from the request, and a single default
        // Protocol is used when it lists none.
        val draft = Draft_6455(emptyList(), request.protocols?.map {
            Protocol(it)
        } ?: listOf(Protocol("")))
        webSocketClient = ListenerWebSocketClient(listener, request, uri, draft, request.headers)
        request.connectionLostTimeout?.let {
            webSocketClient.connectionLostTimeout = it
        }
        webSocketClient.connect()
    }

    override fun close(code: Int, reason: String) {
        webSocketClient.close(code, reason)
    }

    override fun send(message: String) {
        webSocketClient.send(message)
    }

    override fun send(data: ByteBuffer) {
        webSocketClient.send(data)
    }



}
