/*
 * Declares only a nested State enum with values NONE, RESET and EXPEND.
 */
package com.baidu.wenku.mt.main.view.pullextend;

public interface ILayerLayout {

    enum State {
        NONE, RESET, EXPEND
    }
}
