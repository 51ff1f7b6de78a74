/*
 * Keeps a thread-safe registry of WebSocketTask objects keyed by taskId, so callers send to and
 * close connections by id. createTask registers a task before connecting and unregisters it if
 * connect throws. Each listener is wrapped in TaskListener, which drops the task when a close or
 * error callback arrives. Sending to or closing an unknown id throws IllegalStateException.
 */
package com.baidu.searchbox.websocket

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

object WebSocketTaskManager {

    private fun createConnection(): WebSocketConnection {
        return WebSocketConnectionImpl()
    }

    private val tasks = ConcurrentHashMap<String, WebSocketTask>()

    fun createTask(request: WebSocketRequest, listener: IWebSocketListener): WebSocketTask {
        val connection = createConnection()
        val task = WebSocketTask(connection)
        // Registered before connecting, so a close or error callback that fires early removes an
        // existing entry instead of one added afterwards.
        tasks[task.taskId] = task
        try {
            task.connect(request, TaskListener(listener, task))
        } catch (e: Throwable) {
            // A failed connect leaves no entry behind, and the error still reaches the caller.
            tasks.remove(task.taskId)
            throw e
        }
        return task
    }

    fun sendText(taskId: String, message: String) {
        val task =
            tasks[taskId] ?: throw IllegalStateException("The specified Task was not found, taskId = $taskId")
        task.send(message)
    }

    fun sendBytes(taskId: String, data: ByteBuffer) {
        val task =
            tasks[taskId] ?: throw IllegalStateException("The specified Task was not found, taskId = $taskId")
        task.send(data)
    }

    fun closeTask(taskId: String, code: Int, reason: String){
        if (!tasks.containsKey(taskId)) throw IllegalStateException("The specified Task was not found, taskId = $taskId")
        tasks[taskId]?.close(code, reason)
        // Removed at once without waiting for onClose, so TaskListener's later removal finds
        // nothing.
        tasks.remove(taskId)
    }

    // Forwards callbacks and drops the task from the registry once it is closed or has failed.
    class TaskListener(
        val listener: IWebSocketListener,
        val task: WebSocketTask
    ) : IWebSocketListener {

        override fun onOpen(headers: Map<String, String>) {
            listener.onOpen(headers)
        }

        @Throws(JSONException::class)
        override fun onClose(props: JSONObject?) {
            listener.onClose(props)
            tasks.remove(task.taskId)
        }

        override fun onMessage(message: String) {
            listener.onMessage(message)
        }

        override fun onMessage(data: ByteBuffer) {
            listener.onMessage(data)
        }

        override fun onError(e: Throwable, error: JSONObject?) {
            listener.onError(e,error)
            tasks.remove(task.taskId)
        }


    }

}
