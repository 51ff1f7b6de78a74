/*
 * Keeps one process-wide flag saying whether the current user is new, based on whether certain
 * shared-preference keys already exist. getInstance creates the single instance on first use with
 * double-checked locking. initUserState must run before isNewUser or getNewUserState report
 * anything other than the constructor default of false. getNewUserState turns the flag into "1" or
 * "0". Every method first offers its work to the Titan interceptor in $ic, and a non-null result
 * from it replaces the method's own body.
 */
package com.baidu.student.manage;

import com.baidu.student.WKApplication;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class ABTestManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile ABTestManager instance;
    public static boolean legacyFlag;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public boolean isInit;
    public boolean isNewUser;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(2029558978, "Lcom/baidu/student/manage/a;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 of the returned flags requests the post-initialization callback once the
                // interceptor has been stored.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(2029558978, "Lcom/baidu/student/manage/a;");
                }
            }
        }
    }

    public ABTestManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            // When bit 1 of the context flag is set, the interceptor runs the constructor body
            // itself and the field defaults below are skipped.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        isInit = false;
        isNewUser = false;
    }

    public static ABTestManager getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65538, null);
            if (invokeV != null) {
                return (ABTestManager) invokeV.objValue;
            }
        }
        // The outer null check avoids locking once the instance exists. The inner check, made
        // under the lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ABTestManager.class) {
                if (instance == null) {
                    instance = new ABTestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Until this runs, isNewUser stays false, so a brand-new user looks like an existing one to
     * every caller.
     */
    public void initUserState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // A user counts as new when none of these preference keys has been written yet
            if (SharedPreferenceCache.getInstance(WKApplication.instance()).contains("copy_book_new9") || SharedPreferenceCache.getInstance(WKApplication.instance()).contains("login_tips") || SharedPreferenceCache.getInstance(WKApplication.instance()).contains("welcome_info") || SharedPreferenceCache.getInstance(WKApplication.instance()).contains("last_app_version")) {
                LogUtils2.d("ABTestManager", "initUserState..isNotNewUser");
                this.isNewUser = false;
            } else {
                LogUtils2.d("ABTestManager", "initUserState..isNewUser");
                this.isNewUser = true;
            }
        }
    }

    public boolean isNewUser() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return this.isNewUser;
    }

    public String getNewUserState() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Reads the shared instance rather than this, so every caller sees the same answer: true
        // gives "1", while false or a never-initialized flag gives "0".
        return getInstance().isNewUser() ? "1" : "0";
    }
}
