/*
 * View contract through which a view receives its presenter of type T.
 */
package com.baidu.wenku.base.mvp;

public interface MvpView<T> {
    void setPresenter(T presenter);
}
