/*
 * Contract for passing an empty-state view to a pull-to-refresh widget.
 */
package com.baidu.bdlayout.ui.widget.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewSetter {

	public void setEmptyViewInternal(View emptyView);

}
