/*
 * Callback contract for photo pages: page start and end, scale changes with a focus point, and a
 * click or long-click on a view at a position.
 */
package com.baidu.wenku.findanswer.detail.listener;

import android.view.View;

public interface PhotoOperationListener {
    void onPageEnd(int position);

    void onPageStart(int position);

    void onScaleChanged(int position, float scale, float focusX, float focusY);

    void onViewClick(View view, int position);

    void onViewLongClick(View view, int position);
}
