/*
 * Turns an H5 request command into a dialog DataEntity in one of two shapes. Each call builds a
 * new entity, and the calls share no state.
 */
package com.baidu.wenku.h5module.model;

import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity.DataEntity;

import java.util.ArrayList;

/**
 * 把H5传过来的弹窗数据转换成{@link CommonDialogEntity.DataEntity}
 */
public class DialogEntityBuilder {
    /**
     * The type is fixed to "alert" and the id comes from logid. contentStr and both button labels
     * are copied as they are, even when null or empty, so the entity always holds exactly one
     * content and two buttons, each with a null cmd.
     */
    public DataEntity buildAlertDialog(H5RequestCommand requestCmd) {
        DataEntity entity = new DataEntity();
        entity.title = requestCmd.title;
        entity.type = "alert";
        entity.id = requestCmd.logid;
        entity.contents = new ArrayList<>();
        DataEntity.ContentsEntity textContent = new DataEntity.ContentsEntity();
        textContent.key = "title";
        textContent.content = requestCmd.contentStr;
        entity.contents.add(textContent);
        entity.buttons = new ArrayList<>();
        DataEntity.ButtonsEntity leftButton = new DataEntity.ButtonsEntity();
        leftButton.key = "left";
        leftButton.name = requestCmd.leftStr;
        leftButton.cmd = null;
        entity.buttons.add(leftButton);
        DataEntity.ButtonsEntity rightButton = new DataEntity.ButtonsEntity();
        rightButton.key = "right";
        rightButton.name = requestCmd.rightStr;
        rightButton.cmd = null;
        entity.buttons.add(rightButton);
        return entity;
    }

    /**
     * Fields are checked in a fixed order, so contents keeps the order top_text, center_text,
     * bg_img. For example, with only centerText and imgUrl set, contents holds center_text and
     * then bg_img.
     */
    public DataEntity buildNormalDialog(H5RequestCommand requestCmd) {
        DataEntity entity = new DataEntity();
        entity.title = requestCmd.title;
        entity.type = "normal";
        entity.id = requestCmd.logid;
        entity.contents = new ArrayList<>();
        if (!TextUtils.isEmpty(requestCmd.topText)) {
            DataEntity.ContentsEntity topTextContent = new DataEntity.ContentsEntity();
            topTextContent.key = "top_text";
            topTextContent.content = requestCmd.topText;
            entity.contents.add(topTextContent);
        }

        if (!TextUtils.isEmpty(requestCmd.centerText)) {
            DataEntity.ContentsEntity centerTextContent = new DataEntity.ContentsEntity();
            centerTextContent.key = "center_text";
            centerTextContent.content = requestCmd.centerText;
            entity.contents.add(centerTextContent);
        }

        // imgUrl goes into the contents list under the bg_img key, not into a button.
        if (!TextUtils.isEmpty(requestCmd.imgUrl)) {
            DataEntity.ContentsEntity imgContent = new DataEntity.ContentsEntity();
            imgContent.key = "bg_img";
            imgContent.content = requestCmd.imgUrl;
            imgContent.cmd = null;
            entity.contents.add(imgContent);
        }

        // buttons is assigned only here. When bottomText is null or empty, the buttons field keeps
        // whatever DataEntity gives it and is not set to an empty list.
        if (!TextUtils.isEmpty(requestCmd.bottomText)) {
            entity.buttons = new ArrayList<>();
            DataEntity.ButtonsEntity bottomBtnButtonEntity = new DataEntity.ButtonsEntity();
            bottomBtnButtonEntity.key = "bottom_btn_text";
            bottomBtnButtonEntity.name = requestCmd.bottomText;
            bottomBtnButtonEntity.cmd = null;
            entity.buttons.add(bottomBtnButtonEntity);
        }

        return entity;
    }
}
