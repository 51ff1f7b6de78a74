package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Map;

import service.web.R;
import service.web.panel.BasisView;

/**
 * Storage 的默认处理器。
 */
@SuppressWarnings("unused")
public class StorageBridge {

    /**
     * Bridge 名称
     */
    public static final String HANDLE_NAME = "Storage";
    /**
     * SharedPreference 名称
     */
    public static final String WEB_STORAGE_BRIDGE_PREFERENCES = "WEB_STORAGE_BRIDGE_PREFERENCES";
    /**
     * Bridge 处理入口方法
     */
    public static final Method HANDLE_METHOD = getMethod();
    /**
     * JS 回调方法名、JAVA 方法 map
     */
    public static final Map<String, HandlerMethod> action2Method = new ActionMap();

    /**
     * 根据 method 名来调用指定方法返回结果
     */
    public static String handle(String method, boolean isSync, String callback, String callbackFunction, JSONObject
            params, BasisView basisView) throws Exception {
        // Unknown action names return null, the same value that asynchronous and void handlers
        // return, so the return value alone cannot tell them apart.
        HandlerMethod handlerMethod = action2Method.get(method);
        if (handlerMethod != null) {
            // The Method is looked up lazily and held through a SoftReference. It is looked up
            // again when it was never set or has been cleared under memory pressure. The name must
            // match a public static method here with exactly this six-parameter signature, or
            // NoSuchMethodException propagates out of handle.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method _method = StorageBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String
                        .class, String.class, JSONObject.class, BasisView.class);
                handlerMethod.method = new SoftReference<>(_method);
            }
            Method _method = handlerMethod.method.get();
            // Handlers are static, so the receiver is null. Void handlers yield null, so the
            // String cast holds for every entry in ActionMap.
            return (String) _method.invoke(null, method, isSync, callback, callbackFunction, params, basisView);
        }
        return null;
    }

    /**
     * 从 sp 文件中获取指定值
     *
     * @param method           方法名
     * @param isSync           是否同步
     * @param callback         异步回调方法 id
     * @param callbackFunction 异步回调方法名
     * @param params           参数
     * @param basisView        容器
     * @return 如果为 异步，则为 null，否则为结果序列化后的 json 字符串
     */
    @SuppressWarnings("unused")
    public static String getValueByKey(String method, boolean isSync, String callback, String callbackFunction,
                                       JSONObject params, BasisView basisView) {
        // A key with no stored value reads back as null and reports status fail with no value
        // field.
        String key = params.getString("name");
        String value = SPUtils.getInstance(WEB_STORAGE_BRIDGE_PREFERENCES).getString(key, null);
        LogUtils2.d("hadesLog", "-----StorageBridge-----" + "key:" + key + "  " + "callbackFunction:" +
                callbackFunction + "  " + "action:" + method + "  " + "callbackId:" + callback + "  " + "value:" +
                value);
        JSONObject result = new JSONObject();
        if (value != null) {
            result.put("status", "success");
            result.put("value", value);
        } else {
            result.put("status", "fail");
        }

        // This async branch calls onJsCallback without checking callback for null, unlike the
        // setter and deleter.
        if (!isSync) {
            basisView.onJsCallback(callback, callbackFunction, result.toJSONString());
            return null;
        } else {
            return result.toJSONString();
        }
    }

    /**
     * 将参数写入到 sp 文件中
     *
     * @param method           方法名
     * @param isSync           是否同步
     * @param callback         异步回调方法 id
     * @param callbackFunction 异步回调方法名
     * @param params           参数
     * @param basisView        容器
     * @return 如果为 异步，则为 null，否则为结果序列化后的 json 字符串
     */
    @SuppressWarnings("unused")
    public static String setValueByKey(String method, boolean isSync, String callback, String callbackFunction,
                                       JSONObject params, BasisView basisView) {
        String key = params.getString("name");
        String value = params.getString("value");
        // The result is always success; nothing from put is checked.
        SPUtils.getInstance(WEB_STORAGE_BRIDGE_PREFERENCES).put(key, value);
        JSONObject result = new JSONObject();
        result.put("status", "success");
        // With isSync false and no callback id, the value is still written but the page gets no
        // result.
        if (!isSync) {
            if (callback != null) {
                basisView.onJsCallback(callback, callbackFunction, result.toJSONString());
            }
            return null;
        } else {
            return result.toJSONString();
        }
    }

    /**
     * 从 sp 文件中移除指定值
     *
     * @param method           方法名
     * @param isSync           是否同步
     * @param callback         异步回调方法 id
     * @param callbackFunction 异步回调方法名
     * @param params           参数
     * @param basisView        容器
     */
    @SuppressWarnings("unused")
    public static void deleteValueByKey(String method, boolean isSync, String callback, String callbackFunction,
                                        JSONObject params, BasisView basisView) {
        // This handler returns void, so handle yields null even for synchronous calls. The only
        // result channel is the callback, sent whenever callback is non-null regardless of isSync.
        String key = params.getString("name");
        SPUtils.getInstance(WEB_STORAGE_BRIDGE_PREFERENCES).remove(key);
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("status", "success");
            basisView.onJsCallback(callback, callbackFunction, result.toJSONString());
        }
    }

    /**
     * 从文件中读取数据
     *
     * @param method           方法名
     * @param isSync           是否同步
     * @param callback         异步回调方法 id
     * @param callbackFunction 异步回调方法名
     * @param params           参数
     * @param basisView        容器
     */
    @SuppressWarnings("unused")
    public static void getFileByPath(String method, boolean isSync, String callback, String callbackFunction,
                                     JSONObject params, BasisView basisView) {
        // isSync is ignored. The task runs on the IO thread and its return value is passed to the
        // callback job on the main thread. handle returns null.
        ThreadManager.getInstance()
                .submit(new ReadFileTask(params, basisView))
                .onIoThread()
                .then(new ReadFileCallback(callback, basisView, callbackFunction))
                .onMainThread()
                .start();
    }

    /**
     * 向文件中写入数据
     *
     * @param method           方法名
     * @param isSync           是否同步
     * @param callback         异步回调方法 id
     * @param callbackFunction 异步回调方法名
     * @param params           参数
     * @param basisView        容器
     */
    @SuppressWarnings("unused")
    public static void setFileByPath(String method, boolean isSync, String callback, String callbackFunction,
                                     JSONObject params, BasisView basisView) {
        // Same IO-then-main pipeline; WriteFileCallback unboxes the Boolean that WriteFileTask
        // returns.
        ThreadManager.getInstance()
                .submit(new WriteFileTask(params, basisView))
                .onIoThread()
                .then(new WriteFileCallback(callback, basisView, callbackFunction))
                .onMainThread()
                .start();
    }

    /**
     * 删除文件中的数据
     *
     * @param method           方法名
     * @param isSync           是否同步
     * @param callback         异步回调方法 id
     * @param callbackFunction 异步回调方法名
     * @param params           参数
     * @param basisView        容器
     */
    @SuppressWarnings("unused")
    public static void deleteFileByPath(String method, boolean isSync, String callback, String callbackFunction,
                                        JSONObject params, BasisView basisView) {
        // Same pipeline; DeleteFileCallback unboxes the result of DeleteFileTask.
        ThreadManager.getInstance()
                .submit(new DeleteFileTask(params, basisView))
                .onIoThread()
                .then(new DeleteFileCallback(callback, basisView, callbackFunction))
                .onMainThread()
                .start();
    }

    /**
     * 从文件目录中读取图片
     *
     * @param method           方法名
     * @param isSync           是否同步
     * @param callback         异步回调方法 id
     * @param callbackFunction 异步回调方法名
     * @param params           参数
     * @param basisView        容器
     */
    @SuppressWarnings("unused")
    public static void getImageByPath(String method, boolean isSync, String callback, String callbackFunction,
                                      JSONObject params, BasisView basisView) {
        // Same pipeline; ReadImageTask returns the stored text, which ImageSaveTarget wrote as
        // Base64.
        ThreadManager.getInstance()
                .submit(new ReadImageTask(params, basisView))
                .onIoThread()
                .then(new ReadImageCallback(callback, basisView, callbackFunction))
                .onMainThread()
                .start();
    }

    /**
     * 向文件目录中写入图片
     *
     * @param method           方法名
     * @param isSync           是否同步
     * @param callback         异步回调方法 id
     * @param callbackFunction 异步回调方法名
     * @param params           参数
     * @param basisView        容器
     */
    @SuppressWarnings("unused")
    public static void setImageByPath(String method, boolean isSync, String callback, String callbackFunction,
                                      JSONObject params, BasisView basisView) {
        // Missing keys read as null from getString; getBooleanValue gives false when overwrite is
        // absent.
        String imgName = params.getString("name");
        String imgPath = params.getString("path");
        String imgUrl = params.getString("src");
        boolean overwrite = params.getBooleanValue("overwrite");
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.ic_loading_fail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        // Loaded with the application context, so the request follows the app lifecycle, not the
        // page's. isSync is ignored, and any result comes only from
        // ImageSaveTarget.onResourceReady.
        Glide.with(App.getInstance().app)
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .into(new ImageSaveTarget(basisView, imgPath, imgName, overwrite, callback, callbackFunction));
    }

    /**
     * 删除文件目录中的数据
     *
     * @param method           方法名
     * @param isSync           是否同步
     * @param callback         异步回调方法 id
     * @param callbackFunction 异步回调方法名
     * @param params           参数
     * @param basisView        容器
     */
    @SuppressWarnings("unused")
    public static void deleteImageByPath(String method, boolean isSync, String callback, String callbackFunction,
                                         JSONObject params, BasisView basisView) {
        ThreadManager.getInstance()
                .submit(new DeleteImageTask(params, basisView))
                .onIoThread()
                .then(new DeleteImageCallback(callback, basisView, callbackFunction))
                .onMainThread()
                .start();
    }

    private static Method getMethod() {
        try {
            // Resolved once at class initialisation. On failure the stack trace is printed and
            // HANDLE_METHOD stays null.
            return StorageBridge.class.getMethod("handle", String.class, boolean.class,
                    String.class, String
                            .class, JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }
}
