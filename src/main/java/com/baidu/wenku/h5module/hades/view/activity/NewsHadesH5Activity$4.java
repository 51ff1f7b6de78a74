/*
 * UI-thread task created by updateFollowView that applies one follow state. It stores the flag in
 * the activity, switches the button's label, background and plus icon, and, if asked, tells the
 * page script. The server callbacks and setReadPageTitle both go through this task, so the stored
 * followed flag and the button's look change in the same step.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.view.View;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;

public class NewsHadesH5Activity$4 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NewsHadesH5Activity activity;
    public boolean followed;
    public boolean notifyTap;

    public NewsHadesH5Activity$4(NewsHadesH5Activity newsHadesH5Activity, boolean z, boolean z2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{newsHadesH5Activity, z, z2};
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
        this.followed = z;
        this.notifyTap = z2;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The flag is written first, so the next tap on the follow view chooses follow or
            // unfollow from the new state.
            NewsHadesH5Activity.setFollowed(this.activity, this.followed);
            if (this.followed) {
                NewsHadesH5Activity.getFollowTextView(this.activity).setText("已关注");
                NewsHadesH5Activity.getFollowView(this.activity).setBackgroundResource(R.drawable.unfollow);
                // The plus icon is hidden while followed.
                NewsHadesH5Activity.getAddView(this.activity).setVisibility(View.GONE);
            } else {
                NewsHadesH5Activity.getFollowTextView(this.activity).setText("关注");
                NewsHadesH5Activity.getAddView(this.activity).setVisibility(View.VISIBLE);
                NewsHadesH5Activity.getFollowView(this.activity).setBackgroundResource(R.drawable.selector_follow_bg);
            }
            // notifyTap is true for server replies from the follow and unfollow callbacks.
            // setReadPageTitle passes false, so state that comes from the page is not sent back to
            // it.
            if (this.notifyTap) {
                NewsHadesH5Activity.notifyAttentionTap(this.activity, this.followed);
            }
        }
    }
}
