/*
 * Holds a source-retained marker annotation for action type values.
 */
package com.baidu.wenku.newscanmodule.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @brief 动作类型
 */
public class PicAction {

    @Retention(RetentionPolicy.SOURCE)
    @interface ActionType {
    }
}
