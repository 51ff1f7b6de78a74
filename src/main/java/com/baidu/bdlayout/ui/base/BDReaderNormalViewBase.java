/*
 * Abstract reader view that adds only a public screen index to the root view's page-transition
 * measuring and drawing, with constructors that pass straight to the parent.
 */
package com.baidu.bdlayout.ui.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 *         display readerview to the screen
 */
public abstract class BDReaderNormalViewBase extends BDReaderRootViewBase {

    /**
     * Starts at 0 and is neither read nor changed in this class.
     */
    public int mScreenIndex = 0; //Screen index

    public BDReaderNormalViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BDReaderNormalViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BDReaderNormalViewBase(Context context) {
        super(context);
    }
}
