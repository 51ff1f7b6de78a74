/*
 * Abstract callback for a search: onSuccess gets three ints, a list of AnswerSearchItemEntity
 * results and an AnswerTopCardEntity, while onFailture gets an int and an untyped object.
 */
package com.baidu.wenku.findanswer.entity.callback;

import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;

import java.util.List;

public abstract class AnswerSearchCallback {
    public static Interceptable $ic = null;

    public abstract void onFailture(int i, Object obj);

    public abstract void onSuccess(int i, int i2, int i3, List<AnswerSearchItemEntity> list, AnswerTopCardEntity answerTopCardEntity);

    public AnswerSearchCallback() {
    }
}
