/*
 * Abstract callback with separate failure and success methods, each receiving an int and an
 * untyped object.
 */
package com.baidu.wenku.findanswer.entity.callback;

import com.baidu.titan.sdk.runtime.Interceptable;

public abstract class AnswerInfoCallback {
    public static Interceptable $ic = null;

    public abstract void onFailture(int i, Object obj);

    public abstract void onSuccess(int i, Object obj);

    public AnswerInfoCallback() {
    }
}
