/*
 * Reacts to activity and login events. Once privacy is agreed, it forwards pause and resume to the
 * CtjManager and StatisticsApi trackers. It records fragment page start and end through
 * StatisticsApi, and replays RouterManager's pending route after a matching activity result or
 * login. trackFragmentPage keeps no state, so the caller must store the returned page state and
 * pass it back on the next call. Touch, create, destroy, login-failed and logout events do nothing
 * beyond consulting the static $ic interceptor.
 */
package com.baidu.student.bridge;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.baidu.student.base.helper.stat.SessionTimer;
import com.baidu.student.manage.RouterManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.pushservicecomponent.manager.OffStatisticsManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformservicecomponent.LifecycleProtocol;

public class AppLifecycleListener implements ILoginListener, LifecycleProtocol {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public AppLifecycleListener() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent motionEvent, Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(1048577, this, motionEvent, activity);
        }
    }

    /**
     * pageState is 1 after a page start was reported and 2 after a page end; any other value means
     * neither. Example: visible with 0 calls onPageStart and returns 1. Visible again with 1 does
     * nothing and returns 1. Hidden with 1 then calls onPageEnd and returns 2.
     */
    @Override
    public int trackFragmentPage(Object fragment, boolean visible, int pageState) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(1048576, this, new Object[]{fragment, Boolean.valueOf(visible), Integer.valueOf(pageState)});
            if (result != null) {
                return result.intValue;
            }
        }
        // Hiding reports a page end even when no start was recorded, because only state 2 is
        // skipped.
        if (!visible) {
            try {
                if (pageState != 2) {
                    StatisticsApi.onPageEnd(((Fragment) fragment).getContext(), fragment.getClass().getSimpleName());
                    // The state changes only after the call succeeds. A throw, including
                    // ClassCastException when fragment is not a Fragment, returns the old state,
                    // so the next call tries again.
                    pageState = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pageState != 1) {
            try {
                StatisticsApi.onPageStart(((Fragment) fragment).getContext(), fragment.getClass().getSimpleName());
                pageState = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageState;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048580, this, new Object[]{activity, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}) == null) {
            // All four checks must hold. A missing ActionType extra reads as 0 and never matches.
            if (requestCode == 5 && resultCode == 1 && data != null && data.getIntExtra("ActionType", 0) == 13) {
                RouterManager.getInstance().doPendingRoute(activity);
            }
        }
    }

    @Override
    public void onCreate(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048579, this, activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048581, this, activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, activity) == null) {
            // Before privacy consent, neither tracker hears about the pause.
            if (!WKConfig.agreePrivacy) {
                return;
            }
            // Throwables from either tracker are printed here rather than passed up to the
            // activity.
            try {
                CtjManager.getInstance().onPause(activity);
                StatisticsApi.onPause(activity);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, activity) == null) {
            // The same consent gate here also skips the offline statistics upload and the
            // day-change check.
            if (!WKConfig.agreePrivacy) {
                return;
            }
            // One try block covers all four calls in order, so an exception in an earlier call
            // skips the ones after it.
            try {
                CtjManager.getInstance().onResume(activity);
                StatisticsApi.onResume(activity);
                OffStatisticsManager.getInstance().upload();
                SessionTimer.getInstance().checkDayChange();
            } catch (Throwable throwable) {
                // statistics failures are ignored
            }
        }
    }

    @Override
    public void onLoginFailed() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048582, this);
        }
    }

    @Override
    public void onLoginSuccess(int type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048583, this, type) == null) {
            // Login type 13 uses the same value as the ActionType check in onActivityResult. Both
            // paths replay the pending route, this one on the current activity from the business manager.
            if (type == 13) {
                RouterManager.getInstance().doPendingRoute(BusinessServiceHub.getInstance().getWenkuBusinessManager().getCurrentActivity());
            }
        }
    }

    /**
     * Defers to ILoginListener's default onLoginStart and does not consult the interceptor.
     */
    @Override
    public void onLoginStart() {
        ILoginListener.super.onLoginStart();
    }

    @Override
    public void onLogoutSuccess() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048584, this);
        }
    }
}
