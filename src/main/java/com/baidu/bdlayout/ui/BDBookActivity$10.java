/*
 * Reacts to day/night mode changes by restyling the reader. When the root view listener, loading
 * view, pager and root view all exist, it switches the loading view's dark mode and shows or hides
 * loading by the book-loaded flag. In the same case it applies the background resource and
 * status-bar flag taken from the listener's getScreenSize. Separately, it refreshes the page
 * adapter once the first load is done, and recolors the pull-to-refresh header and footer for the
 * chosen mode.
 */
package com.baidu.bdlayout.ui;

import android.graphics.Color;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.DayNightChangeListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$10 implements DayNightChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDBookActivity activity;

    public BDBookActivity$10(BDBookActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{this$0};
            interceptable.invokeUnInit(65536, newInitContext);
            int newInitRuntime = newInitContext.flag;
            if ((newInitRuntime & 1) != 0) {
                int newPass = newInitRuntime & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = this$0;
    }

    @Override
    public void onDayNightChanged(boolean isNight, boolean bookLoaded) {
        Interceptable interceptable = $ic;
        // Both booleans are boxed into an array for the interceptable, and a non-null result skips
        // everything below.
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Boolean.valueOf(isNight), Boolean.valueOf(bookLoaded)}) == null) {
            // All styling is skipped unless the root view listener, loading view, pager and root
            // view are all present.
            if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener == null || BDBookActivity.getLoadingView(this.activity) == null || this.activity.mIViewPager == null || BDBookActivity.getRootView(this.activity) == null)) {
                if (isNight) {
                    BDBookActivity.getLoadingView(this.activity).setDuckMode(true);
                } else {
                    BDBookActivity.getLoadingView(this.activity).setDuckMode(false);
                }
                BDBookActivity.setLoadingShown(this.activity, bookLoaded);
                // Element 0 of getScreenSize is applied as the root background resource.
                BDBookActivity.getRootView(this.activity).setBackgroundResource(LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener.getScreenSize(this.activity)[0]);
                // Element 1 of the same array drives the status-bar flag, and any value other than
                // 1 gives true: 1 yields false, while 0 or 2 yield true. getScreenSize is called a
                // second time here rather than reused.
                BDBookActivity.setStatusBarApplied(this.activity, LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener.getScreenSize(this.activity)[1] != 1);
            }
            // Until firstLoadDone is set, no data-set change is sent to the adapter on a mode
            // change.
            if (ReaderController2.firstLoadDone) {
                if (BDBookActivity.getPageAdapter(this.activity) != null) {
                    BDBookActivity.getPageAdapter(this.activity).toNotifyDataSetChanged();
                }
            }
            // Pager recoloring is independent of the styling block above and only needs the
            // pull-to-refresh pager.
            if (this.activity.mPulltoRefreshViewPager == null) {
                return;
            }
            // Night mode returns after setting the dark color, so the light color below applies
            // only in day mode. Header and footer always get the same color.
            if (isNight) {
                this.activity.mPulltoRefreshViewPager.setHeaderBgColor(Color.parseColor("#252527"));
                this.activity.mPulltoRefreshViewPager.setFooterBgColor(Color.parseColor("#252527"));
                return;
            }
            this.activity.mPulltoRefreshViewPager.setHeaderBgColor(Color.parseColor("#e4dfda"));
            this.activity.mPulltoRefreshViewPager.setFooterBgColor(Color.parseColor("#e4dfda"));
        }
    }
}
