package com.baidu.bdlayout.layout.entity;

/**
 * One drawing step (text, line, round rect, oval, gradient) that the layout engine records in a
 * WKBitmapStruct instead of drawing it at once; the page view replays the steps on its canvas.
 */
public abstract class WKMetaStruct {

    /**
     * Whether the other step draws with the same paint settings, so the view can keep its paint.
     */
    public abstract boolean isPaintEqual(WKMetaStruct struct);
}
