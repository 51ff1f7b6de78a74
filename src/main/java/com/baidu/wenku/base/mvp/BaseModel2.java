/*
 * Empty marker interface bounding the model type of BasePresenter.
 */
package com.baidu.wenku.base.mvp;

public interface BaseModel2 {
}
