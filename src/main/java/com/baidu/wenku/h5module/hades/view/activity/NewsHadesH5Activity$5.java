/*
 * Single click listener shared by the follow button, the back button and the empty view, which
 * picks its action from the clicked view's id. A follow tap calls unfollow or follow according to
 * the activity's current followed flag, and that flag changes only when a follow-state task runs.
 * Back finishes the activity. An empty-view tap retries the page load when the network is up;
 * otherwise it plays a short loading animation whose callback brings the empty view back.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class NewsHadesH5Activity$5 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NewsHadesH5Activity activity;

    public NewsHadesH5Activity$5(NewsHadesH5Activity newsHadesH5Activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{newsHadesH5Activity};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = newsHadesH5Activity;
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            int id = view.getId();
            if (id == R.id.view_follow) {
                // Taps that ViewClickUtils reports as too close to the previous one are dropped
                // before any request is made.
                if (ViewClickUtils.isFastClickShort()) {
                    return;
                }
                if (NewsHadesH5Activity.isFollowed(this.activity)) {
                    NewsHadesH5Activity.callUnfollow(this.activity);
                } else {
                    NewsHadesH5Activity.callFollow(this.activity);
                }
                // followed is read again after the call. It still holds the pre-tap value unless
                // the follow-state task has already run.
                NewsHadesH5Activity.dispatchFollowChanged(this.activity, NewsHadesH5Activity.isFollowed(this.activity));
            } else if (id == R.id.iv_back) {
                this.activity.finish();
            } else if (id == R.id.empty_view) {
                // With a network, loadPage runs again. Without one, the user only sees a brief
                // loading animation before the empty view returns.
                if (NetworkUtils2.isNetworkAvailable(this.activity)) {
                    NewsHadesH5Activity.retryLoad(this.activity);
                } else {
                    NewsHadesH5Activity.getEmptyView(this.activity).setVisibility(View.GONE);
                    H5LoadingView h5LoadingView = new H5LoadingView(this.activity);
                    h5LoadingView.setLoadingColorBg(R.color.transparent);
                    // Old children are removed so that repeated taps do not stack loading views.
                    NewsHadesH5Activity.getLoadingLayout(this.activity).removeAllViews();
                    NewsHadesH5Activity.getLoadingLayout(this.activity).addView(h5LoadingView);
                    NewsHadesH5Activity.getLoadingLayout(this.activity).setVisibility(View.VISIBLE);
                    h5LoadingView.startLoadingShort(new NewsHadesH5Activity$5$1(this));
                }

            }
        }
    }
}
