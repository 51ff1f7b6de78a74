/*
 * Declares a single callback that passes a View to its implementer.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewListener {
    public void setEmptyViewInternal(View view);
}
