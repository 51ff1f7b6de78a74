/*
 * A LinearLayout subclass that adds no layout or drawing behaviour of its own; the one- and
 * two-argument constructors chain down to the three-argument one, which hands attributes and style
 * to the superclass and keeps the context and a log tag.
 */
package com.baidu.wenku.book.bookshop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class GridContainView extends LinearLayout {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String TAG;
    public Context mContext;

    public GridContainView(Context context) {
        this(context, null);
    }

    public GridContainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridContainView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.TAG = "GridContainView";
        this.mContext = context;
    }
}
