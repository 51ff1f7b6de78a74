/*
 * Reports whether the view supplied by a ViewProvider is scrolled to its top, and flings that view
 * by a given velocity. The provider is asked again on every call, so a changed provider or view
 * takes effect at once. Each method first tries the static $ic hook; when the hook is set and
 * returns a result, that result is used and the body is skipped. isAtTop handles RecyclerView and
 * WebView, and smoothScrollBy handles AbsListView, ScrollView, RecyclerView and WebView.
 */
package com.baidu.wenku.findanswer.main.widget;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ScrollHelper {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   /**
    * Assigned only through setViewProvider; while it is null, isAtTop reports true and
    * smoothScrollBy does nothing.
    */
   public ViewProvider viewProvider;

   public interface ViewProvider {
      View getScrollableView();
   }

   public ScrollHelper() {
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         interceptable.invokeUnInit(65536, context);
         int flag = context.flag;
         if ((flag & 1) != 0) {
            int interceptFlag = flag & 2;
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
         }
      }

   }

   public void setViewProvider(ScrollHelper.ViewProvider viewProvider) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeL(1048576, this, viewProvider) == null) {
         this.viewProvider = viewProvider;
      }
   }

   private View getScrollableView() {
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InterceptResult result = interceptable.invokeV(65537, this);
         if (result != null) {
            return (View)result.objValue;
         }
      }

      // A missing provider gives null, which the callers read as "at top" or "nothing to scroll".
      return this.viewProvider == null ? null : this.viewProvider.getScrollableView();
   }

   public boolean isAtTop() {
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InterceptResult result = interceptable.invokeV(1048577, this);
         if (result != null) {
            return result.booleanValue;
         }
      }

      View view = this.getScrollableView();
      if (view == null) {
         return true;
      } else {
         if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView)view;
            if (recyclerView != null) {
               RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
               if (layoutManager instanceof LinearLayoutManager) {
                  int firstVisiblePosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                  View firstChild = recyclerView.getChildAt(0);
                  int paddingTop = recyclerView.getPaddingTop();
                  // At top when no item is visible, when there is no laid-out child, or when the
                  // first child's decorated top equals the top padding while the first visible
                  // position is 2 or 3. Without a LinearLayoutManager the result is false.
                  // Example: position 2, child top 0, padding 0 gives true; position 0 with the
                  // same top gives false.
                  if (firstVisiblePosition == -1 || firstChild == null || layoutManager.getDecoratedTop(firstChild) == paddingTop && (firstVisiblePosition == 2 || firstVisiblePosition == 3)) {
                     return true;
                  }
               }
            }

            return false;
         } else if (view instanceof WebView) {
            boolean atTop = true;
            if (view != null) {
               // Negative offsets also count as the top.
               if (view.getScrollY() <= 0) {
                  atTop = true;
               } else {
                  atTop = false;
               }
            } else {
               atTop = false;
            }

            return atTop;
         } else {
            // Any other non-null view type throws here, so a provider used with isAtTop must
            // supply a RecyclerView or a WebView.
            throw new IllegalStateException("-------------exception info");
         }
      }
   }

   public void smoothScrollBy(int velocityY, int distance, int duration) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeIII(1048578, this, velocityY, distance, duration) == null) {
         View view = this.getScrollableView();
         if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView)view;
            // On API 21 and up only velocityY is used; older versions scroll by distance over
            // duration milliseconds instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               listView.fling(velocityY);
            } else {
               listView.smoothScrollBy(distance, duration);
            }
         } else if (view instanceof ScrollView) {
            ((ScrollView)view).fling(velocityY);
         } else if (view instanceof RecyclerView) {
            ((RecyclerView)view).fling(0, velocityY);
         } else if (view instanceof WebView) {
            ((WebView)view).flingScroll(0, velocityY);
         }

      }
   }
}
