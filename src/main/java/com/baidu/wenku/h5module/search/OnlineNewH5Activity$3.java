/*
 * Click listener for the activity's empty view, which acts as the retry control after a failed
 * load. With a network, it reloads the search helper's current URL, records a start time and tells
 * HtmlRequestStateManager a load has begun. Without one, it plays a short loading animation, and
 * the end callback restores the empty view.
 */
package com.baidu.wenku.h5module.search;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class OnlineNewH5Activity$3 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OnlineNewH5Activity this$0;

    public OnlineNewH5Activity$3(OnlineNewH5Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The id check makes clicks on any other view this listener is set on do nothing.
            if (view.getId() == R.id.activity_online_h5_empty_view) {
                if (NetworkUtils2.isNetworkAvailable(this.this$0)) {
                    OnlineNewH5Activity.clearPendingOf(this.this$0);
                    String url = OnlineNewH5Activity.searchHelperOf(this.this$0).getCurrentUrl();
                    // startTime is set just before the load, so onLoadFinish sees a non-zero start
                    // for this load.
                    OnlineNewH5Activity.setStartTimeOf(this.this$0, System.currentTimeMillis());
                    // The URL passes through applyUrlMapping, the same as in the activity's
                    // loadWebUrl.
                    OnlineNewH5Activity.agentWebOf(this.this$0).loadUrl(HttpRequestManager.getInstance().applyUrlMapping(url));
                    HtmlRequestStateManager.getInstance().startLoadPage(OnlineNewH5Activity.headerTypeOf(this.this$0));
                } else {
                    OnlineNewH5Activity.emptyViewOf(this.this$0).setVisibility(View.GONE);
                    // Each offline click builds a new H5LoadingView that replaces whatever the
                    // layout held.
                    H5LoadingView loadingView = new H5LoadingView(this.this$0);
                    OnlineNewH5Activity.loadingLayoutOf(this.this$0).removeAllViews();
                    OnlineNewH5Activity.loadingLayoutOf(this.this$0).addView(loadingView);
                    OnlineNewH5Activity.loadingLayoutOf(this.this$0).setVisibility(View.VISIBLE);
                    loadingView.startLoadingShort(new OnlineNewH5Activity$3$1(this));
                }
            }
        }
    }
}
