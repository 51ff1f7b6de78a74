/*
 * Declares a WebSocket connection that sends binary data, takes a read timeout and can be
 * cancelled, with an abstract listener receiving open, message, error and close events. Builder
 * gathers the URL, listener, executor and engine, rejecting any null among them, then build()
 * hands every collected value to the engine's createWebSocket, which supplies the connection.
 * Method and origin stay empty strings and protocols stay null unless changed before build().
 */
package com.baidu.turbonet.net;

import java.util.concurrent.Executor;

public interface WebSocket {
    void cancel();

    void send(byte[] data);

    void setReadTimeout(int timeout);

    public static abstract class WebSocketListener {
        public abstract void onClosed(WebSocket webSocket, boolean wasClean, int code, String reason);

        public abstract void onError(WebSocket webSocket, String message);

        public abstract void onMessage(WebSocket webSocket, byte[] message);

        public abstract void onOpen(WebSocket webSocket, String protocol, String extensions);
    }

    public static final class Builder {
        public TurbonetEngine engine;
        public WebSocketListener listener;
        public String method;
        public String origin;
        /**
         * Passed unchanged to the engine together with the listener.
         */
        public Executor mExecutor;
        public String[] protocols;
        /**
         * 0 means no timeout was given, because setTimeout stores only positive values.
         */
        public int timeout = 0;
        public String url;

        /**
         * Checks run in the order url, listener, executor, engine, so the first null found decides
         * which NullPointerException message is thrown.
         */
        public Builder(String url, WebSocketListener listener, Executor mExecutor, TurbonetEngine engine) {
            if (url == null) {
                throw new NullPointerException("Url is required");
            }
            if (listener == null) {
                throw new NullPointerException("Callback is required");
            }
            if (mExecutor == null) {
                throw new NullPointerException("Executor is required.");
            }
            if (engine == null) {
                throw new NullPointerException("TurbonetEngine is required.");
            }
            this.url = url;
            // Empty strings rather than null; no setter exists for these, so only direct
            // assignment to the public fields changes them.
            this.method = "";
            this.origin = "";
            this.protocols = null;
            this.listener = listener;
            this.mExecutor = mExecutor;
            this.engine = engine;
        }

        public Builder setProtocols(String[] protocols) {
            if (protocols == null) {
                throw new NullPointerException("Protocols are required.");
            }
            // Cloning means later edits to the caller's array do not change what build() sends.
            this.protocols = (String[]) protocols.clone();
            return this;
        }

        public Builder setTimeout(int timeout) {
            // Zero or negative values are ignored without error, so setTimeout(-5) after
            // setTimeout(30) leaves 30.
            if (timeout > 0) {
                this.timeout = timeout;
            }
            return this;
        }

        public WebSocket build() {
            // Each call passes the current field values to the engine again, so changes made
            // between calls take effect.
            return this.engine.createWebSocket(this.url, this.method, this.origin, this.protocols, this.listener, this.mExecutor, this.timeout);
        }
    }
}
