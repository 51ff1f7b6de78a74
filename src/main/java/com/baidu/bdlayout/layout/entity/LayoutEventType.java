package com.baidu.bdlayout.layout.entity;

/**
 * What the layout engine reports to the reader screen: still laying out, done, or failed.
 */
public enum LayoutEventType {
    TYPE_LAYOUTING,
    TYPE_LAYOUTCOMPLETE,
    LAYOUT_FAILURE
}
