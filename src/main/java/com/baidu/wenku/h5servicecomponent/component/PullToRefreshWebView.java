/*
 * Wraps a WKHWebView in the shared pull-to-refresh container, so that pulling down from the top
 * reloads the page and pulling up only writes a log line. The base class calls
 * createRefreshableView to build the inner view. It then calls isReadyForPullStart and
 * isReadyForPullEnd, which compare the web view's scroll offset with its scaled content height, to
 * decide whether a pull gesture may begin. On API 9 and above the inner view is an
 * InternalWebViewSDK9, which forwards each over-scroll to OverscrollHelper so that drags at the
 * page edges also move the pull header. Most methods first offer their call to the static $ic
 * interceptor and run their own body only when it is unset or returns null.
 */
package com.baidu.wenku.h5servicecomponent.component;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5servicecomponent.R;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.OverscrollHelper;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * Hybrid页面WebView自定义主Webview
 */
public class PullToRefreshWebView extends PullToRefreshBase<WKHWebView> {
    /**
     * Interceptor shared by all instances; when it is set, a method hands it its arguments, and a
     * non-null result replaces the method's own body.
     */
    public static Interceptable $ic;

    /**
     * One stateless listener shared by every instance: a pull from the start calls reload on the
     * web view, and a pull from the end only writes a verbose log line.
     */
    public static final PullToRefreshBase.OnRefreshListener<WKHWebView> DEFAULT_ON_REFRESH_LISTENER = new PullToRefreshBase.OnRefreshListener<WKHWebView>() {
        public void onPullDownToRefresh(PullToRefreshBase<WKHWebView> refreshView) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, refreshView) == null) {
                refreshView.getRefreshableView().reload();
            }
        }

        public void onPullUpToRefresh(PullToRefreshBase<WKHWebView> refreshView) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048577, this, refreshView) == null) {
                LogUtils2.v("webView上拉刷新");
            }
        }
    };
    /**
     * Receives the vertical offset on each scroll change; while it is null, no one is notified.
     */
    public onScrollChangedListener mListener;

    public PullToRefreshWebView(Context context) {
        super(context);
        // Each constructor installs the default listener after the base constructor runs, so a
        // caller's own setOnRefreshListener must come after construction to replace it.
        setOnRefreshListener(DEFAULT_ON_REFRESH_LISTENER);
    }

    public PullToRefreshWebView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        setOnRefreshListener(DEFAULT_ON_REFRESH_LISTENER);
    }

    public PullToRefreshWebView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        setOnRefreshListener(DEFAULT_ON_REFRESH_LISTENER);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(DEFAULT_ON_REFRESH_LISTENER);
    }


    public void setOnScrollChangedListener(onScrollChangedListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, listener) == null) {
            this.mListener = listener;
        }
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return (PullToRefreshBase.Orientation) invokeV.objValue;
            }
        }
        // Pulls are tracked on the vertical axis, which matches the scrollY checks in the
        // readiness methods below.
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public WKHWebView createRefreshableView(Context context, AttributeSet attrs) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(1048577, this, context, attrs);
            if (invokeLL != null) {
                return (WKHWebView) invokeLL.objValue;
            }
        }
        WKHWebView webView;
        // GINGERBREAD is API 9, the level that added overScrollBy; older devices get a plain
        // WKHWebView, whose over-scroll is not linked to the pull header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView = new InternalWebViewSDK9(context, null, null, false);
        } else {
            webView = new WKHWebView(context, null, null, false);
        }
        // Let Pull-To-Refresh handle this
        webView.setId(R.id.webview);
        return webView;
    }


    @Override
    public boolean isReadyForPullStart() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048580, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // A pull from the start may begin only when the page is scrolled fully to the top.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    public boolean isReadyForPullEnd() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }

        // Content height is in unscaled page units, so it is multiplied by the zoom scale and
        // floored to get pixels; 1000 units at scale 1.5 gives 1500.
        float exactContentHeight = (float) Math.floor(mRefreshableView.getContentHeight() * mRefreshableView.getScale());

        // With that 1500 and a view 800 pixels high, a pull from the end may begin once scrollY
        // reaches 700; if the content is shorter than the view, the right side is negative and any
        // scrollY qualifies.
        return mRefreshableView.getScrollY() >= (exactContentHeight - mRefreshableView.getHeight());
    }

    @Override
    public void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, savedInstanceState) == null) {
            super.onPtrRestoreInstanceState(savedInstanceState);
            // The container's state and the web view's own saved state go into the same Bundle;
            // restoring follows the same order as saving below.
            mRefreshableView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onPtrSaveInstanceState(Bundle saveState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, saveState) == null) {
            super.onPtrSaveInstanceState(saveState);
            mRefreshableView.saveState(saveState);
        }
    }

    /**
     * Notifies the scroll listener of the new vertical scroll position.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIIII(1048583, this, l, t, oldl, oldt) == null) {
            // The base class is told first; the listener then receives only the new top offset t,
            // widened to float, and the horizontal and old offsets are dropped.
            super.onScrollChanged(l, t, oldl, oldt);
            if (mListener != null) {
                mListener.changed(t);
            }
        }
    }

    /**
     * Callback type for setOnScrollChangedListener; scrollY is the container's new vertical
     * offset.
     */
    public interface onScrollChangedListener {
        void changed(float scrollY);
    }

    @SuppressLint("ViewConstructor")
    @TargetApi(9)
    final class InternalWebViewSDK9 extends WKHWebView {
        public static Interceptable $ic;
        /**
         * Fuzzy threshold passed to the over-scroll helper.
         */
        public static final int OVERSCROLL_FUZZY_THRESHOLD = 2;

        /**
         * Scale factor passed to the over-scroll helper to scale the over-scroll delta.
         */
        public static final float OVERSCROLL_SCALE_FACTOR = 1.5f;

        public InternalWebViewSDK9(Context context, View view, ViewGroup viewGroup,
                                   boolean privateBrowsing) {
            super(context, view, viewGroup, privateBrowsing);
        }

        @TargetApi(9)
        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeCommon = interceptable.invokeCommon(1048576, this, new Object[]{Integer.valueOf(deltaX), Integer.valueOf(deltaY), Integer.valueOf(scrollX), Integer.valueOf(scrollY), Integer.valueOf(scrollRangeX), Integer.valueOf(scrollRangeY), Integer.valueOf(maxOverScrollX), Integer.valueOf(maxOverScrollY), Boolean.valueOf(isTouchEvent)});
                if (invokeCommon != null) {
                    return invokeCommon.booleanValue;
                }
            }
            // The platform over-scroll runs first and its result is returned unchanged; the helper
            // call only adds the pull-header side effect, using the deltas, the current offsets,
            // the range from getScrollRange and the two constants above.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshWebView.this, deltaX, scrollX, deltaY, scrollY,
                    getScrollRange(), OVERSCROLL_FUZZY_THRESHOLD, OVERSCROLL_SCALE_FACTOR, isTouchEvent);

            return returnValue;
        }

        /**
         * Vertical scroll range of the scaled content within the padded view height.
         */
        private int getScrollRange() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeV = interceptable.invokeV(65537, this);
                if (invokeV != null) {
                    return invokeV.intValue;
                }
            }
            // Scaled content height minus the view's inner height, clamped at zero: content of
            // 1000 at scale 1.5 in an 800-pixel view with 10 pixels of top and bottom padding
            // gives 1500 - 780 = 720, and content shorter than the view gives 0.
            return (int) Math.max(0, Math.floor(((WKHWebView) mRefreshableView).getContentHeight()
                    * ((WKHWebView) mRefreshableView).getScale()) - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
    }
}
