/*
 * Converts fastjson JSONObject payloads into CommonDialogEntity.DataEntity objects for two dialog
 * layouts. One is an "alert" with one text content and fixed left and right buttons. The other is
 * a "normal" picture dialog whose contents and button appear only when their source fields are
 * non-empty. Both mappers read every field through the static getValue helper, which returns an
 * empty string for a null object, an empty key name or an absent key. Each method first offers the
 * call to the static interceptable and returns its result when that is non-null.
 */
package com.baidu.wenku.h5module.hades.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;

import java.util.ArrayList;

/**
 * @ClassName：HadesCommonDialogEntityMapper
 */
public class HadesCommonDialogEntityMapper {
    /**
     * Shared by all instances; when set, every constructor and method here hands its call to it
     * before running its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public HadesCommonDialogEntityMapper() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    /**
     * Builds an "alert" dialog whose single content is keyed "title" and holds the "contentStr"
     * text, with buttons keyed "left" and "right" labelled from "leftStr" and "rightStr". Absent
     * keys become empty strings, so the content and both buttons are still added: an empty object
     * {} gives one content and two buttons, all with empty text.
     */
    public CommonDialogEntity.DataEntity textDialogMapping(JSONObject jSONObject) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, jSONObject)) != null) {
            return (CommonDialogEntity.DataEntity) invokeL.objValue;
        }
        CommonDialogEntity.DataEntity dataEntity = new CommonDialogEntity.DataEntity();
        dataEntity.title = getValue(jSONObject, "title");
        dataEntity.type = "alert";
        dataEntity.id = getValue(jSONObject, "logid");
        dataEntity.contents = new ArrayList<>();
        CommonDialogEntity.DataEntity.ContentsEntity contentsEntity = new CommonDialogEntity.DataEntity.ContentsEntity();
        contentsEntity.key = "title";
        contentsEntity.content = getValue(jSONObject, "contentStr");
        dataEntity.contents.add(contentsEntity);
        dataEntity.buttons = new ArrayList<>();
        CommonDialogEntity.DataEntity.ButtonsEntity buttonsEntity = new CommonDialogEntity.DataEntity.ButtonsEntity();
        buttonsEntity.key = "left";
        buttonsEntity.name = getValue(jSONObject, "leftStr");
        buttonsEntity.cmd = null;
        dataEntity.buttons.add(buttonsEntity);
        CommonDialogEntity.DataEntity.ButtonsEntity buttonsEntity2 = new CommonDialogEntity.DataEntity.ButtonsEntity();
        buttonsEntity2.key = "right";
        buttonsEntity2.name = getValue(jSONObject, "rightStr");
        buttonsEntity2.cmd = null;
        dataEntity.buttons.add(buttonsEntity2);
        return dataEntity;
    }

    /**
     * Builds a "normal" picture dialog whose contents hold, in order, top text, center text and
     * background image entries, each added only when its field is non-empty. For example,
     * {"centerText":"a"} gives a list with one "center_text" entry. The contents list is created
     * even when it ends up empty.
     */
    public CommonDialogEntity.DataEntity picDialogMapping(JSONObject jSONObject) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, jSONObject)) != null) {
            return (CommonDialogEntity.DataEntity) invokeL.objValue;
        }
        CommonDialogEntity.DataEntity dataEntity = new CommonDialogEntity.DataEntity();
        dataEntity.title = getValue(jSONObject, "title");
        dataEntity.type = "normal";
        dataEntity.id = getValue(jSONObject, "logid");
        dataEntity.contents = new ArrayList<>();
        if (!TextUtils.isEmpty(getValue(jSONObject, "topText"))) {
            CommonDialogEntity.DataEntity.ContentsEntity contentsEntity = new CommonDialogEntity.DataEntity.ContentsEntity();
            contentsEntity.key = "top_text";
            contentsEntity.content = getValue(jSONObject, "topText");
            dataEntity.contents.add(contentsEntity);
        }
        if (!TextUtils.isEmpty(getValue(jSONObject, "centerText"))) {
            CommonDialogEntity.DataEntity.ContentsEntity contentsEntity2 = new CommonDialogEntity.DataEntity.ContentsEntity();
            contentsEntity2.key = "center_text";
            contentsEntity2.content = getValue(jSONObject, "centerText");
            dataEntity.contents.add(contentsEntity2);
        }
        if (!TextUtils.isEmpty(getValue(jSONObject, "imgUrl"))) {
            CommonDialogEntity.DataEntity.ContentsEntity contentsEntity3 = new CommonDialogEntity.DataEntity.ContentsEntity();
            contentsEntity3.key = "bg_img";
            contentsEntity3.content = getValue(jSONObject, "imgUrl");
            contentsEntity3.cmd = null;
            dataEntity.contents.add(contentsEntity3);
        }
        // Buttons is assigned only in this branch, so without "bottomText" the entity keeps
        // whatever buttons value DataEntity starts with, unlike contents, which is always a fresh
        // list.
        if (!TextUtils.isEmpty(getValue(jSONObject, "bottomText"))) {
            dataEntity.buttons = new ArrayList<>();
            CommonDialogEntity.DataEntity.ButtonsEntity buttonsEntity = new CommonDialogEntity.DataEntity.ButtonsEntity();
            buttonsEntity.key = "bottom_btn_text";
            buttonsEntity.name = getValue(jSONObject, "bottomText");
            buttonsEntity.cmd = null;
            dataEntity.buttons.add(buttonsEntity);
        }
        return dataEntity;
    }

    /**
     * Static helper, so the interceptable receives null as the target. A present key still goes to
     * getString, so a key whose JSON value is null yields whatever getString returns rather than
     * the empty string.
     */
    public static String getValue(JSONObject jSONObject, String str) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65537, null, jSONObject, str)) != null) {
            return (String) invokeLL.objValue;
        }
        return (jSONObject == null || TextUtils.isEmpty(str) || !jSONObject.containsKey(str)) ? "" : jSONObject.getString(str);
    }
}
