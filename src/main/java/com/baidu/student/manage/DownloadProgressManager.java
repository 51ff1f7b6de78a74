/*
 * Shows, updates and hides a DownloadProgressDialog through one shared manager. showProgressDialog
 * creates the dialog and wires its cancel button; refreshProgress pushes values into it while it
 * is showing; dismissProgressDialog closes it and drops the reference so the next show builds a
 * fresh one. The progressDialog field is the only state these methods share. Each method defers to
 * the Titan interceptor in $ic when that returns a non-null result. The dialog calls catch every
 * Throwable, so a UI failure never reaches the caller.
 */
package com.baidu.student.manage;

import android.app.Activity;

import com.baidu.student.onlinewenku.view.widget.DownloadProgressDialog;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class DownloadProgressManager {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Null before the first show and after a dismiss; otherwise it holds the last dialog created,
     * which the user may already have closed.
     */
    public DownloadProgressDialog progressDialog;

    /**
     * Initialization-on-demand holder: the JVM runs this class's static block only on first
     * access, which gives lazy, thread-safe creation without explicit locking.
     */
    private static class Holder {
        public static final DownloadProgressManager instance;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            boolean intercepted = false;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(491066019, "Lcom/baidu/student/manage/c$a;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(491066019, "Lcom/baidu/student/manage/c$a;");
                        intercepted = true;
                    }
                }
            }
            // The singleton is only created when class initialization was not taken over
            instance = intercepted ? null : new DownloadProgressManager();
        }

        public static DownloadProgressManager getInstance() {
            return instance;
        }
    }

    public DownloadProgressManager() {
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

    public static DownloadProgressManager getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65537, null);
            if (invokeV != null) {
                return (DownloadProgressManager) invokeV.objValue;
            }
        }
        // If the interceptor took over Holder's class initialization, callers receive null here.
        return Holder.getInstance();
    }

    public void showProgressDialog(Activity activity, String message, boolean isCancel, ParamsBaseListener typeListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{activity, message, Boolean.valueOf(isCancel), typeListener}) == null) {
            try {
                // A dialog that is still showing is left alone, so a repeated call does not stack
                // a second dialog on top of it. A null or finishing activity is skipped, because a
                // dialog cannot attach to a screen that is going away.
                if ((this.progressDialog == null || !this.progressDialog.isShowing()) && activity != null && !activity.isFinishing()) {
                    this.progressDialog = new DownloadProgressDialog(activity, message, isCancel);
                    // This must run after the new dialog is assigned, because setCancelListener
                    // attaches to whatever progressDialog currently holds.
                    setCancelListener(typeListener);
                    this.progressDialog.setCanceledOnTouchOutside(false);
                    this.progressDialog.show();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshProgress(int progress) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048579, this, progress) == null) {
            try {
                // Updates that arrive before a show or after a dismiss are dropped rather than
                // creating a dialog. The value is passed through unchanged, so 45 becomes
                // refreshProgress(45).
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.refreshProgress(progress);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissProgressDialog() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                // The field is cleared even when the dialog had already closed, so the next
                // showProgressDialog always builds a new dialog for its own activity.
                this.progressDialog = null;
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Does nothing when either the callback or the dialog is null. A cancel tap reports through
     * onSuccess with code 0 and no data; the dialog is not dismissed here.
     */
    public void setCancelListener(final ParamsBaseListener typeCallBack) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, typeCallBack) == null) {
            if (typeCallBack != null && this.progressDialog != null) {
                this.progressDialog.setButtonClickListener(new DownloadProgressDialog.ButtonClickListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onCancel() {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                            typeCallBack.onSuccess(0, null);
                        }
                    }
                });
            }
        }
    }
}
