/*
 * Reports select-all changes and the current selected count.
 */
package com.baidu.wenku.findanswer.myanswer.view.protocol;

public interface IAllSelectChangeListener {
    void onAllSelectChanged(boolean isAll);

    void onSelectedCountChanged(int count);
}
