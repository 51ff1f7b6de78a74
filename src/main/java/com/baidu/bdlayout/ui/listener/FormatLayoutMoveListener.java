package com.baidu.bdlayout.ui.listener;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A page list of the format (fixed) layout that can be moved and zoomed by the reader's gestures.
 */
public interface FormatLayoutMoveListener {

    void moveLeftRight(int dx, int dy, MotionEvent ev);

    void listViewOnScaleBegin(ScaleGestureDetector detector);

    void listViewOnScale(ScaleGestureDetector detector);

    void listViewOnScaleEnd(ScaleGestureDetector detector);

    void setDefaultScale(float scale);

    void setDoubleTapScale(float focusX, float focusY);
}
