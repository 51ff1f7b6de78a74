package com.baidu.wenku.pushservicecomponent.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushModelJson {
    /**
     * Static and shared by every method here; while it is null, each method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Prints the stack trace and returns null when the text is not a valid JSON object. Otherwise
     * it returns whatever fromJson builds, and fromJson itself always returns a model unless the
     * interceptor answers.
     */
    public static PushModel parseJson(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65544, (Object) null, (Object) str)) != null) {
            return (PushModel) invokeL.objValue;
        }
        try {
            return fromJson(new JSONObject(str));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a model from the keys that are present, so absent keys keep the PushModel defaults. A
     * JSONException, for example a key holding a value of the wrong type, stops the copying early.
     * The partly filled model is still returned, and fields read before the bad key keep their
     * values.
     */
    public static PushModel fromJson(JSONObject jSONObject) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65539, (Object) null, (Object) jSONObject)) != null) {
            return (PushModel) invokeL.objValue;
        }
        PushModel pushModel = new PushModel();
        try {
            // optString yields an empty string for a missing schema, so the prefix test below is
            // then false.
            String optString = jSONObject.optString("schema");
            if (optString.trim().startsWith("bdwkst://")) {
                PushModel.Action action = new PushModel.Action();
                action.routerMsg = optString;
                pushModel.action = action;
                return pushModel;
            }
            if (jSONObject.has("msg_id")) {
                pushModel.msg_id = jSONObject.getString("msg_id");
            }
            if (jSONObject.has("receive_time")) {
                pushModel.receive_time = jSONObject.getLong("receive_time");
            }
            if (jSONObject.has("time")) {
                pushModel.time = jSONObject.getLong("time");
            }
            if (jSONObject.has("expire_time")) {
                // The stored value is the JSON number times 1000, so 60 becomes 60000.
                pushModel.expire_time = jSONObject.getLong("expire_time") * 1000;
            }
            if (jSONObject.has("id")) {
                pushModel.id = jSONObject.getInt("id");
            }
            if (jSONObject.has("title")) {
                pushModel.title = jSONObject.getString("title");
            }
            if (jSONObject.has("is_media")) {
                pushModel.isMedia = jSONObject.getInt("is_media");
            }
            if (jSONObject.has("content")) {
                pushModel.content = jSONObject.getString("content");
            }
            if (jSONObject.has("visible")) {
                pushModel.visible = jSONObject.getInt("visible");
            }
            if (jSONObject.has("sound")) {
                pushModel.sound = jSONObject.getString("sound");
            }
            // getJSONObject throws if action is not an object. The throw lands in the catch below,
            // leaving action, image and button unset.
            if (jSONObject.has("action")) {
                pushModel.action = parseAction(jSONObject.getJSONObject("action"));
            }
            if (jSONObject.has("image")) {
                pushModel.image = parseImage(jSONObject.getJSONObject("image"));
            }
            if (jSONObject.has("button")) {
                pushModel.button = parseButton(jSONObject.getJSONObject("button"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pushModel;
    }

    /**
     * Copies up to six optional keys; route_message maps to routerMsg and pic_url to picUrl.
     * Unlike fromJson it does not catch JSONException, so a mistyped key propagates to the caller,
     * which for fromJson ends parsing at that point.
     */
    public static PushModel.Action parseAction(JSONObject jSONObject) throws JSONException {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65540, (Object) null, (Object) jSONObject)) != null) {
            return (PushModel.Action) invokeL.objValue;
        }
        PushModel.Action action = new PushModel.Action();
        if (jSONObject.has("type")) {
            action.type = jSONObject.getInt("type");
        }
        if (jSONObject.has("message")) {
            action.message = jSONObject.getString("message");
        }
        if (jSONObject.has("m2")) {
            action.m2 = jSONObject.getString("m2");
        }
        if (jSONObject.has("m3")) {
            action.m3 = jSONObject.getString("m3");
        }
        if (jSONObject.has("route_message")) {
            action.routerMsg = jSONObject.getString("route_message");
        }
        if (jSONObject.has("pic_url")) {
            action.picUrl = jSONObject.getString("pic_url");
        }
        return action;
    }

    /**
     * Only url is read, so an object without it yields an Image whose url stays at its default.
     */
    public static PushModel.Image parseImage(JSONObject jSONObject) throws JSONException {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65541, (Object) null, (Object) jSONObject)) != null) {
            return (PushModel.Image) invokeL.objValue;
        }
        PushModel.Image image = new PushModel.Image();
        if (jSONObject.has("url")) {
            image.url = jSONObject.getString("url");
        }
        return image;
    }

    /**
     * Reads name and an optional nested action through parseAction, so button actions use the same
     * key mapping as top-level ones.
     */
    public static PushModel.Button parseButton(JSONObject jSONObject) throws JSONException {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65542, (Object) null, (Object) jSONObject)) != null) {
            return (PushModel.Button) invokeL.objValue;
        }
        PushModel.Button button = new PushModel.Button();
        if (jSONObject.has("name")) {
            button.name = jSONObject.getString("name");
        }
        if (jSONObject.has("action")) {
            button.action = parseAction(jSONObject.getJSONObject("action"));
        }
        return button;
    }

    /**
     * Writes a fixed set of keys. org.json's put removes a key when the value is null, so a null
     * title or content is absent from the output. The nested converters read fields of their
     * argument directly, so action, image and button must be set; only JSONException is caught
     * here.
     */
    public static JSONObject toJson(PushModel pushModel) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65543, (Object) null, (Object) pushModel)) != null) {
            return (JSONObject) invokeL.objValue;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("receive_time", pushModel.receive_time);
            jSONObject.put("time", pushModel.time);
            jSONObject.put("id", pushModel.id);
            jSONObject.put("title", pushModel.title);
            jSONObject.put("content", pushModel.content);
            jSONObject.put("visible", pushModel.visible);
            jSONObject.put("action", actionToJson(pushModel.action));
            jSONObject.put("image", imageToJson(pushModel.image));
            jSONObject.put("button", buttonToJson(pushModel.button));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Emits the type, message, m2 and m3 fields of the action; a JSONException from put is left to
     * the caller.
     */
    public static JSONObject actionToJson(PushModel.Action action) throws JSONException {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65536, (Object) null, (Object) action)) != null) {
            return (JSONObject) invokeL.objValue;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("type", action.type);
        jSONObject.put("message", action.message);
        jSONObject.put("m2", action.m2);
        jSONObject.put("m3", action.m3);
        return jSONObject;
    }

    public static JSONObject imageToJson(PushModel.Image image) throws JSONException {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65538, (Object) null, (Object) image)) != null) {
            return (JSONObject) invokeL.objValue;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("url", image.url);
        return jSONObject;
    }

    /**
     * Nests the button's action through actionToJson, mirroring parseButton.
     */
    public static JSONObject buttonToJson(PushModel.Button button) throws JSONException {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65537, (Object) null, (Object) button)) != null) {
            return (JSONObject) invokeL.objValue;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("name", button.name);
        jSONObject.put("action", actionToJson(button.action));
        return jSONObject;
    }
}
