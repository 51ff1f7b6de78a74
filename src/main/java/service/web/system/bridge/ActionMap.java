/*
 * Registers the Storage bridge action names that StorageBridge.handle looks up. Each entry starts
 * with no resolved method; on first use, handle finds the public static StorageBridge method of
 * the same name that takes the six bridge parameters, and keeps it in a SoftReference.
 */
package service.web.system.bridge;

import java.util.HashMap;

public final class ActionMap extends HashMap<String, HandlerMethod> {

    {
        // Each key must equal the HandlerMethod name and a StorageBridge method name. Otherwise
        // getMethod in handle throws NoSuchMethodException and the call fails.
        put("getValueByKey", new HandlerMethod("getValueByKey", null));
        put("setValueByKey", new HandlerMethod("setValueByKey", null));
        put("deleteValueByKey", new HandlerMethod("deleteValueByKey", null));
        put("setFileByPath", new HandlerMethod("setFileByPath", null));
        put("getFileByPath", new HandlerMethod("getFileByPath", null));
        put("deleteFileByPath", new HandlerMethod("deleteFileByPath", null));
        put("getImageByPath", new HandlerMethod("getImageByPath", null));
        put("setImageByPath", new HandlerMethod("setImageByPath", null));
        put("deleteImageByPath", new HandlerMethod("deleteImageByPath", null));
    }
}
