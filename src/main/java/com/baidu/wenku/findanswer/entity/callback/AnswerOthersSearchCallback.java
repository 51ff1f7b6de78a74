/*
 * Abstract callback for a search: onSuccess gets three ints and a list of AnswerOthersSearchEntity
 * items, while onFailture gets an int and an untyped object.
 */
package com.baidu.wenku.findanswer.entity.callback;

import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.findanswer.entity.AnswerOthersSearchEntity;

import java.util.List;

public abstract class AnswerOthersSearchCallback {
    public static Interceptable $ic = null;

    public abstract void onFailture(int i, Object obj);

    public abstract void onSuccess(int i, int i2, int i3, List<AnswerOthersSearchEntity> list);

    public AnswerOthersSearchCallback() {
    }
}
