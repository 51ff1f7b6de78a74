/*
 * Cache view that hides itself whenever its window stops being visible, and on the window's return
 * shows itself again only if its loading view is still running. The view's own visibility is
 * settled before the parent's handler runs, and a static interceptor may take over the whole
 * callback.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.content.Context;

import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoNewCacheView extends BdVideoCacheView {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Here the parent constructor runs before the interceptor is consulted. The interceptor path
     * has no early return, but nothing follows it.
     */
    public BdVideoNewCacheView(Context context) {
        super(context);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = context;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, visibility) == null) {
            BdVideoLog.d("BdVideoNewCacheView", "onWindowVisibilityChanged() " + visibility);
            // Any window state other than VISIBLE (0) hides this view. On VISIBLE, the view
            // reappears only while mLoadingView is running. For example, the window goes GONE and
            // the view becomes INVISIBLE; if the window then returns with the loader stopped, the
            // view stays INVISIBLE.
            if (visibility != 0) {
                this.setVisibility(4);
            } else if (visibility == 0 && this.mLoadingView.isRunning()) {
                this.setVisibility(0);
            }

            // The parent callback runs after this view's own visibility has been set. It is
            // skipped entirely when the interceptor handles the call.
            super.onWindowVisibilityChanged(visibility);
        }
    }
}
