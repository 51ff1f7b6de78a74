/*
 * Matches one-shot preview frames to waiting Handler requests in FIFO order. Each frame removes
 * the oldest request and posts a PreviewFrameBean holding the frame bytes, the camera and an empty
 * string. At most four requests wait, and clearQueue disables the dispatcher by dropping the
 * queue.
 */
package com.baidu.wenku.qrcodeservicecomponent.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

import com.baidu.wenku.qrcodeservicecomponent.model.PreviewFrameBean;

import java.util.LinkedList;
import java.util.Queue;

public final class PreviewFrameDispatcher implements Camera.PreviewCallback {

    private CameraConfigurationManager configManager;
    private Queue<PreviewRequest> previewRequests;

    public PreviewFrameDispatcher(CameraConfigurationManager configManager) {
        this.configManager = configManager;
        previewRequests = new LinkedList<>();
    }

    public void addRequest(Handler handler, int message) {
        if (previewRequests == null) {
            return;
        }

        // When four requests are waiting, the oldest is dropped. Example: a fifth addRequest
        // removes the first one.
        if (previewRequests.size() >= 4) {
            previewRequests.poll();
        }

        previewRequests.offer(new PreviewRequest(handler, message));
    }

    public void clearQueue() {
        if (previewRequests != null) {
            previewRequests.clear();
        }
        // After this, addRequest and onPreviewFrame return at once, because the queue is null.
        previewRequests = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewRequests == null) {
            return;
        }

        PreviewRequest previewRequest = previewRequests.poll();
        if (previewRequest == null) {
            // A frame with no waiting request is dropped.
            return;
        }

        Handler requestHandler = previewRequest.getHandler();
        int message = previewRequest.getMessage();

        if (requestHandler != null) {
            requestHandler.obtainMessage(message, new PreviewFrameBean(data, camera, "")).sendToTarget();
        }
    }

    class PreviewRequest {
        private Handler handler;
        private int message;

        public PreviewRequest(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        public Handler getHandler() {
            return handler;
        }

        public int getMessage() {
            return message;
        }
    }

}
