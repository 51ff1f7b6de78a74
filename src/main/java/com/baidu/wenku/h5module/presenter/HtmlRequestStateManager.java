/*
 * Reports each H5 page load to statistics as either success or timeout. startLoadPage arms a
 * 10-second delayed message on the main looper, with the page id in its what field. If that
 * message is still pending, endLoadPage cancels it and reports status 1. If the message fires
 * first, LoadTimeoutHandler reports status 2. So each start yields at most one report. One shared
 * instance is built on first use through SingletonHolder.
 */
package com.baidu.wenku.h5module.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HtmlRequestStateManager {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Delivers the timeout messages. message.what carries the page id.
     */
    public LoadTimeoutHandler handler;
    public ArrayList<Integer> pageIds;

    private static class LoadTimeoutHandler extends Handler {
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;
        /**
         * The reference is weak so pending messages do not keep the manager alive. Once the
         * manager is collected, a firing timeout is dropped.
         */
        public WeakReference<HtmlRequestStateManager> managerRef;

        public LoadTimeoutHandler(HtmlRequestStateManager htmlRequestStateManager) {
            // Bound to the main looper, so timeouts run on the UI thread whichever thread started
            // the load.
            super(Looper.getMainLooper());
            boolean z;
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                Object[] objArr = {htmlRequestStateManager};
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    if ((i & 2) != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.managerRef = new WeakReference<>(htmlRequestStateManager);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            HtmlRequestStateManager htmlRequestStateManager;
            Interceptable interceptable = $ic;
            // Runs only for pages whose timer endLoadPage did not cancel, and reports status 2 for
            // page id message.what.
            if ((interceptable == null || interceptable.invokeL(1048576, this, message) == null) && this.managerRef != null && (htmlRequestStateManager = this.managerRef.get()) != null) {
                HtmlRequestStateManager.reportLoadResult(htmlRequestStateManager, message.what, 2);
            }
        }
    }

    /**
     * A static bridge that lets the nested handler reach the private reportLoadStatus.
     */
    public static void reportLoadResult(HtmlRequestStateManager htmlRequestStateManager, int pageId, int status) {
        htmlRequestStateManager.reportLoadStatus(pageId, status);
    }

    public HtmlRequestStateManager() {
        boolean z;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                if ((i & 2) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // If an interceptor takes over construction through bit 1 of the init flag, both fields
        // stay null.
        this.handler = new LoadTimeoutHandler(this);
        this.pageIds = new ArrayList<>();
    }

    /**
     * The holder class creates the shared instance on first use of getInstance. On the early-exit
     * branch below, INSTANCE is left unassigned.
     */
    private static class SingletonHolder {
        public static HtmlRequestStateManager INSTANCE;
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;

        static {
            ClassClinitInterceptable classClinitInterceptable = ClassClinitInterceptorStorage.$ic;
            init:
            {
                if (classClinitInterceptable != null) {
                    InterceptResult invokeClinit = classClinitInterceptable.invokeClinit(1940044740, "Lcom/baidu/wenku/h5module/c/h$b;");
                    if (invokeClinit != null) {
                        Interceptable interceptable = invokeClinit.interceptor;
                        if (interceptable != null) {
                            $ic = interceptable;
                        }
                        // Titan has taken over the class initialisation
                        if ((invokeClinit.flags & 1) != 0) {
                            classClinitInterceptable.invokePostClinit(1940044740, "Lcom/baidu/wenku/h5module/c/h$b;");
                            break init;
                        }
                    }
                }
                INSTANCE = new HtmlRequestStateManager();
            }
        }

        public static HtmlRequestStateManager getInstance() {
            return INSTANCE;
        }
    }

    public static HtmlRequestStateManager getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Returns the interceptor's object when it supplies one, and otherwise the holder's
        // instance.
        if (interceptable == null || (invokeV = interceptable.invokeV(65539, null)) == null) {
            return SingletonHolder.getInstance();
        }
        return (HtmlRequestStateManager) invokeV.objValue;
    }

    private void reportLoadStatus(int pageId, int status) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(65537, this, pageId, status) == null) {
            // Sends one raw-string event under h5_load_statis whose text ends with the status and
            // page id joined by underscores. For example, status 2 for page 5 ends in _2_5.
            StatisticsApi.onEventRawString("h5_load_statis", "H5页面加载成功或失败的回调_" + status + "_" + pageId);
        }
    }

    public void startLoadPage(int pageId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, pageId) == null) {
            LogUtils2.d("HtmlRequestStateManager", "startLoadpage:pageId:" + pageId);
            // Removing any pending timer first means that restarting the same page id resets the
            // 10-second window instead of queueing a second report.
            this.handler.removeMessages(pageId);
            Message obtain = Message.obtain();
            obtain.what = pageId;
            // a page that does not report its end within 10 seconds is counted as failed
            this.handler.sendMessageDelayed(obtain, 10000);
        }
    }

    public void endLoadPage(int pageId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, pageId) == null) {
            // Only a still-pending timer counts as success. An end call after the timeout fired,
            // or without a matching start, reports nothing.
            if (this.handler.hasMessages(pageId)) {
                LogUtils2.d("HtmlRequestStateManager", "endLoadPage:pageId:" + pageId);
                this.handler.removeMessages(pageId);
                reportLoadStatus(pageId, 1);
            }
        }
    }
}
