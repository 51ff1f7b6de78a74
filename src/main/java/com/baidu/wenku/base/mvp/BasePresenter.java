/*
 * Presenter base holding public model and view references, assigned elsewhere.
 */
package com.baidu.wenku.base.mvp;

public abstract class BasePresenter<M extends BaseModel2, V extends MvpView> {
    public M model;

    public V view;
}
