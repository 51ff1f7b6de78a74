package com.baidu.bdlayout.ui.widget.bookviewpage.transformer;

/**
 * How the reader turns its pages: sliding (NORMAL), stacked pages (STACK), or one vertical
 * scrolling list (VERTICAL).
 */
public enum TransformerEffect {
    NORMAL,
    STACK,
    VERTICAL
}
