/*
 * Callback for the request that follow() sends with action "1": a success whose returned action is
 * also "1" marks the page followed, and any other result, including a failure, shows the
 * unstable-network toast. The untyped onSuccess and onFailed overloads cast their arguments and
 * forward to the typed handlers. As with the other helpers here, a non-null $ic hook can take over
 * construction and each handler body.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.model.bean.FollowEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;

public class NewsHadesH5Activity$2 implements IBasicDataLoadListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NewsHadesH5Activity activity;

    public NewsHadesH5Activity$2(NewsHadesH5Activity newsHadesH5Activity) {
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
    public void onFailed(int i, Object o) {
        // The payload is cast to String, so a failure payload of another type throws
        // ClassCastException here.
        onFailed(i, (String) o);
    }

    @Override
    public void onSuccess(Object o) {
        handleFollowResponse((FollowEntity) o);
    }

    public void handleFollowResponse(FollowEntity followEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, followEntity) == null) {
            // Only a returned action of "1" counts as success; a null entity or any other action,
            // such as "2", is handled like a network failure. The refresh passes notify true, so
            // the page script is told the new state.
            if (followEntity == null || !"1".equals(followEntity.mData.action)) {
                NewsHadesH5Activity.toastNetworkUnstable(this.activity);
            } else {
                NewsHadesH5Activity.refreshFollowState(this.activity, true, true);
            }
        }
    }

    /**
     * The error code and message are not shown; every failure gives the same toast.
     */
    public void onFailed(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048578, this, i, str) == null) {
            NewsHadesH5Activity.toastNetworkUnstable(this.activity);
        }
    }
}
