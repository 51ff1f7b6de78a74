/*
 * Receives the bitmap that Glide loads for StorageBridge.setImageByPath and stores it as Base64
 * text of a quality-100 JPEG, at filesDir/JSBridge plus "path" and "name". When a callback id was
 * given, it then reports success or fail to the page from a job run on the main thread. The stored
 * text is what ReadImageTask later reads back as a UTF-8 string. The fields carry the request
 * values from the bridge call to this later Glide callback.
 */
package service.web.system.bridge;

import android.graphics.Bitmap;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.thread.ThreadManager;
import component.thread.policy.Job;
import component.toolkit.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import service.web.panel.BasisView;

public final class ImageSaveTarget extends SimpleTarget<Bitmap> {

    /**
     * 容器
     */
    public final BasisView basisView;
    /**
     * 图片路径
     */
    public final String imgPath;
    /**
     * 图片名
     */
    public final String imgName;
    /**
     * 是否可以覆盖
     */
    public final boolean overwrite;
    /**
     * 异步回调方法名
     */
    public final String callbackFunction;
    /**
     * 异步回调方法 id
     */
    public final String callbackId;

    public ImageSaveTarget(BasisView basisView,
                           String imgPath,
                           String imgName,
                           boolean overwrite,
                           String callbackId,
                           String callbackFunction) {
        this.basisView = basisView;
        this.imgPath = imgPath;
        this.imgName = imgName;
        this.overwrite = overwrite;
        this.callbackId = callbackId;
        this.callbackFunction = callbackFunction;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Re-encodes as JPEG at full quality, whatever format the source had.
        resource.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        // Despite its name, this holds the Base64 file content, not a path. DEFAULT mode wraps the
        // text with line breaks.
        String path = Base64.encodeToString(byteArray, Base64.DEFAULT);
        String basePath = basisView.getWebView()
                .getContext()
                .getFilesDir()
                .getAbsolutePath() + File
                .separator + "JSBridge";

        // No separator is added. "path" must carry leading and trailing separators, for example
        // "/img/" plus "a.jpg".
        String target = basePath + imgPath + imgName;
        // The && short-circuits, so a target outside the base is never written and result is
        // false. FileUtils receives true when overwriting was not allowed.
        boolean result = isInsideBase(basePath, target) && FileUtils.writeFile(target, path, !overwrite);

        // With no id, the file is still written but no job is queued.
        if (callbackId != null) {
            JSONObject callbackObj = new JSONObject();
            if (result) {
                callbackObj.put("status", "success");
            }
            else {
                callbackObj.put("status", "fail");
            }

            // 在主线程中回调 JS
            ThreadManager.getInstance()
                    .submit(new Job() {
                        // Submitted with onMainThread, so onJsCallback runs on the main thread
                        // like the Task/Callback chains in StorageBridge.
                        @Override
                        public Object run(Object o) {
                            basisView.onJsCallback(callbackId, callbackFunction, callbackObj.toJSONString());
                            return null;
                        }
                    })
                    .onMainThread()
                    .start();
        }
    }

    private static boolean isInsideBase(String base, String target) {
        try {
            String baseCanonical = new File(base).getCanonicalPath();
            String targetCanonical = new File(target).getCanonicalPath();
            // The separator suffix stops a sibling directory such as ".../JSBridge2" passing as
            // inside the base.
            return targetCanonical.startsWith(baseCanonical + File.separator);
        } catch (IOException e) {
            // A failed resolution counts as outside, so nothing is written.
            return false;
        }
    }
}
