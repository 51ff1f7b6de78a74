/*
 * Answers whether the view returned by a ViewProvider is scrolled to its top, and flings that view
 * by a velocity, picking the check or scroll call by the view's concrete type. isAtTop and
 * smoothScrollBy both fetch the view through getScrollableView on every call, so the provider can
 * return a different view over time. viewProvider must be set before either method does real work.
 * Every method first asks the static $ic interceptor, and when $ic is set and returns a non-null
 * result, that result is used instead of the code below it.
 */
package com.baidu.wenku.h5module.find.ui;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ScrollChecker {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set by the caller after construction; while it is null, isAtTop reports true and
     * smoothScrollBy does nothing.
     */
    public ViewProvider viewProvider;

    public interface ViewProvider {
        View getView();
    }

    public ScrollChecker() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            // When the interceptor sets bit 1 in flag, it runs the constructor body itself and
            // this one returns early; the local body is empty either way.
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    private View getScrollableView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65539, this)) != null) {
            return (View) invokeV.objValue;
        }
        ViewProvider viewProvider = this.viewProvider;
        if (viewProvider == null) {
            return null;
        }
        return viewProvider.getView();
    }

    public boolean isAtTop() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return invokeV.booleanValue;
        }
        // A missing provider or a provider returning null counts as already at the top.
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            return true;
        }
        // AdapterView, ScrollView, RecyclerView and WebView are the only accepted types; any other
        // non-null view reaches the exception below, so providers must return one of these four.
        if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        }
        if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        }
        if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        }
        if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        }
        throw new IllegalStateException("WebView-------------exception info");
    }

    /**
     * The first argument is a vertical fling velocity used for every type on API 21 and later. The
     * second and third are a distance and a duration, used only by AbsListView.smoothScrollBy
     * below API 21.
     */
    public void smoothScrollBy(int i, int i2, int i3) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIII(1048577, this, i, i2, i3) == null) {
            View scrollableView = getScrollableView();
            // Only AbsListView is handled here, so an AdapterView that is not an AbsListView is
            // left unscrolled even though isAtTop accepts it; RecyclerView and WebView are flung
            // on the vertical axis only.
            if (scrollableView instanceof AbsListView) {
                AbsListView absListView = (AbsListView) scrollableView;
                // AbsListView.fling exists only from API 21, so older devices fall back to a timed
                // smooth scroll.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    absListView.fling(i);
                } else {
                    absListView.smoothScrollBy(i2, i3);
                }
            } else if (scrollableView instanceof ScrollView) {
                ((ScrollView) scrollableView).fling(i);
            } else if (scrollableView instanceof RecyclerView) {
                ((RecyclerView) scrollableView).fling(0, i);
            } else if (scrollableView instanceof WebView) {
                ((WebView) scrollableView).flingScroll(0, i);
            }
        }
    }

    public static boolean isAdapterViewAtTop(AdapterView adapterView) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65537, null, adapterView)) != null) {
            return invokeL.booleanValue;
        }
        if (adapterView == null) {
            return false;
        }
        // At the top means the first child is adapter position 0 and its top edge is at y 0. For
        // example, position 0 with a child top of -12 means the list is scrolled 12 pixels, so the
        // result is false. An empty list with no child counts as at the top.
        int firstVisiblePosition = adapterView.getFirstVisiblePosition();
        View childAt = adapterView.getChildAt(0);
        if (childAt == null || (firstVisiblePosition == 0 && childAt.getTop() == 0)) {
            return true;
        }
        return false;
    }

    public static boolean isScrollViewAtTop(ScrollView scrollView) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65538, null, scrollView)) != null) {
            return invokeL.booleanValue;
        }
        // A scrollY of 0 or less counts as at the top, so overscrolled negative values qualify
        // too; a null view gives false.
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65541, null, recyclerView)) != null) {
            return invokeL.booleanValue;
        }
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are checked; any
        // other manager or a null view gives false.
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (layoutManager instanceof LinearLayoutManager) {
            int findFirstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View childAt = recyclerView == null ? null : recyclerView.getChildAt(0);
            // getDecoratedTop subtracts the item decoration's top inset, so a first item with a
            // top decoration offset still reads 0 when fully shown.
            if (childAt == null || (findFirstVisibleItemPosition == 0 && layoutManager.getDecoratedTop(childAt) == 0)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWebViewAtTop(WebView webView) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65540, null, webView)) != null) {
            return invokeL.booleanValue;
        }
        // Same rule as for ScrollView: scrollY at or below 0 is the top, and null is false.
        return webView != null && webView.getScrollY() <= 0;
    }
}
