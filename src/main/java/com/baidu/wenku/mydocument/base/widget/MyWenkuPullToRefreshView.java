/*
 * Wraps a MyWenkuView in the pull-to-refresh base as a vertical refreshable view whose edge checks
 * always report ready, so pulling is allowed at both ends whatever the content position. The view
 * it creates is an inner subclass that passes each overscroll on to OverscrollHelper, with this
 * wrapper as the target.
 */
package com.baidu.wenku.mydocument.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.wenku.mydocument.main.view.MyWenkuView;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.OverscrollHelper;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;

public class MyWenkuPullToRefreshView extends PullToRefreshBase<MyWenkuView> {

	public MyWenkuPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWenkuPullToRefreshView(Context context) {
		super(context);
	}

	public MyWenkuPullToRefreshView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	public MyWenkuPullToRefreshView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	public MyWenkuView createRefreshableView(Context context, AttributeSet attrs) {
		MyWenkuView wkView;
		// The inner subclass is what links the content's overscroll to this wrapper; a plain
		// MyWenkuView would not call the helper.
		wkView = new OverscrollView(context, attrs);
		return wkView;
	}

	@Override
	public boolean isReadyForPullEnd() {
		return true;
	}

	@Override
	public boolean isReadyForPullStart() {
		return true;
	}

	final class OverscrollView extends MyWenkuView {
		public OverscrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(MyWenkuPullToRefreshView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(), 2, 1.5f, isTouchEvent);

			return returnValue;
		}

		private int getScrollRange() {
			return 0;
		}
	}
}
