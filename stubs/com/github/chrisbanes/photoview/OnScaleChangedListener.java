// Stand-in for PhotoView's OnScaleChangedListener: told each step of a zoom.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
