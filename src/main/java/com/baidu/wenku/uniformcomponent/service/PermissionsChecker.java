/*
 * Checks Android runtime permissions, app-op modes and notification state, and drives permission
 * requests together with the dialogs, toasts and settings screens around them. One shared instance
 * comes from getInstance, which returns the object the nested holder class builds in its static
 * block. Requests flow from requestPermissions or requestPermissionsForResult into their
 * WithDialog forms. Those either call ActivityCompat.requestPermissions directly or go through
 * showPermissionDialog, which records confirmation in SharedPreferenceCache under the dialog title
 * and then re-enters the request path with null texts. Methods first offer their call to the
 * static interceptor $ic and, when it answers with a non-null result, use that result instead of
 * running their own body.
 */
package com.baidu.wenku.uniformcomponent.service;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.PermissionInfo;
import com.baidu.wenku.uniformcomponent.service.device.DeviceQuirks;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.toast.WenkuToast;

import java.lang.reflect.InvocationTargetException;

public class PermissionsChecker {
    /**
     * Read at the top of each method of this class, which passes a numeric id that differs from
     * every other method's id here, plus this (null in static methods) and its arguments; when the
     * field is null every method simply runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public interface OnNegativeClickListener {
        void onNegativeClick();
    }

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }

    // Singleton holder; the class name is referenced by the Titan class initializer interceptor.
    private static class a {
        /**
         * Set only by the static block below; if the class-init interceptor answers with flag bit
         * 1 set, the block breaks out before the assignment and this stays null, so getInstance
         * then returns null.
         */
        public static PermissionsChecker instance;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            init:
            {
                if (interceptable != null) {
                    InterceptResult invokeClinit = interceptable.invokeClinit(662977824,
                            "Lcom/baidu/wenku/uniformcomponent/service/PermissionsChecker$a;");
                    if (invokeClinit != null) {
                        Interceptable interceptor = invokeClinit.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        // Bit 1 of the flags means the interceptor has taken over initialization:
                        // invokePostClinit runs and the labeled break skips creating the instance.
                        if ((invokeClinit.flags & 1) != 0) {
                            interceptable.invokePostClinit(662977824,
                                    "Lcom/baidu/wenku/uniformcomponent/service/PermissionsChecker$a;");
                            break init;
                        }
                    }
                }
                // Reached when there is no class-init interceptor, or it returned null, or it
                // returned a result without flag bit 1; in each of these cases the singleton is
                // created here.
                instance = new PermissionsChecker();
            }
        }

        public static PermissionsChecker getInstance() {
            return instance;
        }
    }

    /**
     * Private, so the holder class is the only place in this class that creates an instance. With
     * no interceptor the constructor does nothing; with one, init flag bit 1 makes it run the
     * interceptor's init body with this as thisArg.
     */
    private PermissionsChecker() {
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

    /**
     * The JVM runs the static block of class a once, on first access and under its
     * class-initialization lock. Every call that is not intercepted therefore returns the same
     * object, or null if a's initializer skipped creating it.
     */
    public static PermissionsChecker getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65540, null);
            if (invokeV != null) {
                return (PermissionsChecker) invokeV.objValue;
            }
        }
        return a.getInstance();
    }

    /**
     * permission is a runtime permission and op an app-op name. The result is denied if either the
     * permission is denied or the op mode is anything but allowed.
     */
    public boolean isPermissionDeniedWithOp(String permission, String op) {
        boolean denied;
        int opMode;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(1048589, this, permission, op);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        try {
            // Any failure in this block, such as a missing app provider, falls to the outer catch
            // and counts as denied.
            denied = ContextCompat.checkSelfPermission(ServiceLocator.getInstance().getAppService().getAppContext(), permission) == PackageManager.PERMISSION_DENIED;
            // A denied runtime permission returns true at once, so the app-op is consulted only
            // when the runtime permission is granted.
            if (denied) {
                return denied;
            }
            // A null or empty op skips the app-op check, so with the runtime permission granted
            // the result is false.
            if (TextUtils.isEmpty(op)) {
                return denied;
            }
            try {
                // AppOpsManager exists only from API 19. Below that, and whenever the op lookup
                // throws, the mode is taken as MODE_ALLOWED, so only the runtime check
                // decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // For example, op "android:camera" with a granted CAMERA permission but mode
                    // MODE_IGNORED makes the method return true.
                    opMode = ((AppOpsManager) ServiceLocator.getInstance().getAppService().getAppContext().getSystemService("appops")).checkOp(op, Process.myUid(), ServiceLocator.getInstance().getAppService().getAppContext().getPackageName());
                } else {
                    opMode = AppOpsManager.MODE_ALLOWED;
                }
            } catch (Throwable unused) {
                opMode = AppOpsManager.MODE_ALLOWED;
            }
            // denied is always false here, so this is opMode != MODE_ALLOWED. Ignored, errored and
            // default modes all count as denied.
            return denied || opMode != AppOpsManager.MODE_ALLOWED;
        } catch (Throwable unused2) {
            return true;
        }
    }

    /**
     * Checks only the runtime grant against the application context from ServiceLocator, with no
     * app-op check. Any exception, such as a missing app service, counts as denied.
     */
    public boolean isPermissionDenied(String permission) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048593, this, permission);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        try {
            return ContextCompat.checkSelfPermission(ServiceLocator.getInstance().getAppService().getAppContext(), permission) == PackageManager.PERMISSION_DENIED;
        } catch (Throwable unused) {
            return true;
        }
    }

    /**
     * Each PermissionInfo supplies its permission and, as the op name, its label; an empty label
     * means only the runtime check applies to that item.
     */
    public boolean isAnyItemDenied(PermissionInfo... permissionInfoArr) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048582, this, permissionInfoArr);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Stops at the first denied item; an empty array returns false.
        for (PermissionInfo permissionInfo : permissionInfoArr) {
            if (isPermissionDeniedWithOp(permissionInfo.permission, permissionInfo.label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain runtime-permission variant of isAnyItemDenied: the first denied permission returns
     * true, and an empty array returns false.
     */
    public boolean isAnyPermissionDenied(String... permissions) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048594, this, permissions);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses a different mechanism for each API range, and each range resolves unknown or failing
     * cases as enabled.
     */
    public boolean isNotificationEnabled(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048592, this, context);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // From API 24, NotificationManagerCompat answers directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below API 19 there is no app-op to query, so notifications count as enabled.
            return true;
        } else {
            // For API 19 to 23, checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection,
            // using the uid from ApplicationInfo and the package name of the application context.
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String name = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            try {
                Class<?> cls = Class.forName(AppOpsManager.class.getName());
                // OP_POST_NOTIFICATION is static, so the argument to get is ignored. Only
                // MODE_ALLOWED means enabled.
                return ((Integer) cls.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(appOpsManager, Integer.valueOf(((Integer) cls.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(uid), name)).intValue() == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                return true;
            }
        }
    }

    public boolean isAllGranted(int[] grantResults) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048591, this, grantResults);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Only PERMISSION_DENIED fails the check; any other value counts as granted. An empty
        // array gives true.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shorthand for requestPermissionsWithDialog with no listeners, so the fixed request code 111
     * and the default dialog button behaviour apply.
     */
    public void requestPermissions(Activity activity, String[] dialogTexts, String... permissions) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048581, this, activity, dialogTexts, permissions) == null) {
            requestPermissionsWithDialog(activity, dialogTexts, null, null, permissions);
        }
    }

    public void requestPermissionsWithDialog(Activity activity, String[] dialogTexts, OnNegativeClickListener onNegativeClickListener, OnPositiveClickListener onPositiveClickListener, String... permissions) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLLLL(1048580, this, activity, dialogTexts, onNegativeClickListener, onPositiveClickListener, permissions) != null) {
            return;
        }
        // A dialog is shown only when dialogTexts holds exactly two non-empty entries: a title and
        // a message. Otherwise the permissions are requested at once. permissions must not be null.
        if (dialogTexts == null || dialogTexts.length != 2 || TextUtils.isEmpty(dialogTexts[0]) || TextUtils.isEmpty(dialogTexts[1])) {
            int length = permissions.length;
            int i = 0;
            // The rationale check does not change the outcome; the permissions are requested anyway.
            while (i < length) {
                try {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        i++;
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            if (activity != null) {
                // With a null activity nothing is requested and nothing is reported. Results reach
                // the activity's onRequestPermissionsResult under the fixed code 111.
                ActivityCompat.requestPermissions(activity, permissions, 111);
            }
            return;
        }
        // The dialog path also uses 111, so direct requests and dialog-confirmed requests report
        // under the same code.
        showPermissionDialog(activity, dialogTexts, permissions, 111, onNegativeClickListener, onPositiveClickListener);
    }

    /**
     * Shorthand for requestPermissionsForResultWithDialog with no listeners. The caller chooses
     * the request code, which showPermissionDialog also passes on.
     */
    public void requestPermissionsForResult(Activity activity, String[] dialogTexts, int requestCode, String... permissions) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLIL(1048579, this, activity, dialogTexts, requestCode, permissions) == null) {
            requestPermissionsForResultWithDialog(activity, dialogTexts, requestCode, null, null, permissions);
        }
    }

    public void requestPermissionsForResultWithDialog(Activity activity, String[] dialogTexts, int requestCode, OnNegativeClickListener onNegativeClickListener, OnPositiveClickListener onPositiveClickListener, String... permissions) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048578, this, new Object[]{activity, dialogTexts, Integer.valueOf(requestCode), onNegativeClickListener, onPositiveClickListener, permissions}) != null) {
            return;
        }
        // This follows the same rule as requestPermissionsWithDialog, but uses the caller's
        // requestCode. An exception from the request is printed and swallowed.
        if (dialogTexts == null || dialogTexts.length != 2 || TextUtils.isEmpty(dialogTexts[0]) || TextUtils.isEmpty(dialogTexts[1])) {
            int length = permissions.length;
            int index = 0;
            // The rationale check does not change the outcome; the permissions are requested anyway.
            while (index < length) {
                try {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])) {
                        index++;
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            if (activity != null) {
                try {
                    // A null activity returns without requesting anything, the same as the
                    // dialog-free branch of requestPermissionsWithDialog.
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        } else {
            // showPermissionDialog later requests through requestPermissionsForResult with the
            // same requestCode, so results stay under the caller's code.
            showPermissionDialog(activity, dialogTexts, permissions, requestCode, onNegativeClickListener, onPositiveClickListener);
        }
    }

    /**
     * dialogTexts[0] is both the dialog title and the preference key that records confirmation.
     * dialogTexts[1] is the message. The result of any request arrives under requestCode.
     */
    private void showPermissionDialog(final Activity activity, final String[] dialogTexts, final String[] permissions, final int requestCode, final OnNegativeClickListener onNegativeClickListener, final OnPositiveClickListener onPositiveClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(65538, this, new Object[]{activity, dialogTexts, permissions, Integer.valueOf(requestCode), onNegativeClickListener, onPositiveClickListener}) != null) {
            return;
        }
        // A null or finishing activity shows nothing and requests nothing, so neither listener is
        // called.
        if (activity != null && !activity.isFinishing()) {
            final String title = dialogTexts[0];
            // Once the user confirmed this dialog, request directly without showing it again.
            if (!SharedPreferenceCache.getInstance(App.getInstance().app).getBoolean(title, true)) {
                // Passing null dialogTexts forces the direct-request branch, so this call cannot reopen
                // the dialog.
                requestPermissionsForResult(activity, null, requestCode, permissions);
                return;
            }
            // The dialog cannot be cancelled by touch or back, so one of its two buttons decides
            // the outcome.
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setCancelable(false);
            messageDialog.showTitle(true);
            messageDialog.setTitle(title);
            // The message goes with two fixed button labels; the callbacks below map them to the
            // negative and positive actions.
            messageDialog.setMessageText(dialogTexts[1], "关闭", "确定");
            messageDialog.setListener(new MessageDialog.NegativeClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onNegativeClick() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        // Without a negative listener the default is to finish the activity, so
                        // callers that must keep the screen open need to pass one.
                        if (onNegativeClickListener != null) {
                            onNegativeClickListener.onNegativeClick();
                        } else {
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onPositiveClick() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
                        // A positive listener replaces the default completely: the preference is
                        // not written and no permissions are requested, so that listener must do
                        // both if it wants them.
                        if (onPositiveClickListener != null) {
                            onPositiveClickListener.onPositiveClick();
                            return;
                        }
                        // Writing false under the title key makes the next call with the same
                        // title skip the dialog and request at once.
                        SharedPreferenceCache.getInstance(App.getInstance().app).applyBoolean(title, false);
                        PermissionsChecker.this.requestPermissionsForResult(activity, null, requestCode, permissions);
                    }
                }
            });
            messageDialog.show();
        }
    }

    /**
     * Non-empty text with a live activity shows a one-button dialog whose button opens the app
     * settings. Non-empty text with a null or finishing activity does nothing at all.
     */
    public void showPermissionTip(final Activity activity, String text) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, activity, text) == null) {
            if (!TextUtils.isEmpty(text)) {
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        MessageDialog messageDialog = new MessageDialog(activity);
                        messageDialog.setListener(new MessageDialog.PositiveClickListener() {
                            public static Interceptable $ic;
                            public transient FieldHolder $fh;

                            @Override
                            public void onPositiveClick() {
                                Interceptable interceptable = $ic;
                                if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                    if (activity != null) {
                                        PermissionsChecker.this.openAppSettings();
                                    }
                                }
                            }
                        });
                        messageDialog.setMessageText(text);
                        messageDialog.hideNegativeBtn();
                        messageDialog.show();
                        return;
                    }
                    return;
                }
                return;
            }
            // Empty or null text falls back to the permission_lack toast and, when an activity is
            // given, goes straight to the app settings.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.permission_lack);
            if (activity != null) {
                openAppSettings();
            }
        }
    }

    /**
     * Shows only the permission_lack toast, with no dialog and no navigation.
     */
    public void showLackToast() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048583, this) == null) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.permission_lack);
        }
    }

    /**
     * Like showPermissionTip, but the message always comes from the permission_lack string
     * resource.
     */
    public void showLackPermissionDialog(final Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, activity) == null) {
            String string = ServiceLocator.getInstance().getAppService().getAppContext().getResources().getString(R.string.permission_lack);
            // Unlike showPermissionTip, a null or finishing activity also leads to the toast
            // fallback below instead of doing nothing.
            if (!TextUtils.isEmpty(string) && activity != null && !activity.isFinishing()) {
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setListener(new MessageDialog.PositiveClickListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onPositiveClick() {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                            if (activity != null) {
                                PermissionsChecker.this.openAppSettings();
                            }
                        }
                    }
                });
                messageDialog.setMessageText(string);
                messageDialog.hideNegativeBtn();
                messageDialog.show();
                return;
            }
            // Settings still open through the application context, so a non-null activity is
            // checked even though openAppSettings does not use it.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.permission_lack);
            if (activity != null) {
                openAppSettings();
            }
        }
    }

    /**
     * Same as showPermissionMessageWithCallback with no callback.
     */
    public void showPermissionMessage(Activity activity, String message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, activity, message) == null) {
            showPermissionMessageWithCallback(activity, message, null);
        }
    }

    /**
     * Shows a one-button dialog that opens the app settings, and reports its dismissal. An empty
     * message or unusable activity falls back to the toast and settings path, which never calls
     * the callback.
     */
    public void showPermissionMessageWithCallback(final Activity activity, String message, final ParamsBaseListener paramsBaseListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048588, this, activity, message, paramsBaseListener) == null) {
            if (!TextUtils.isEmpty(message) && activity != null && !activity.isFinishing()) {
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setListener(new MessageDialog.PositiveClickListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onPositiveClick() {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                            if (activity != null) {
                                PermissionsChecker.this.openAppSettings();
                            }
                        }
                    }
                });
                messageDialog.setMessageText(message);
                messageDialog.hideNegativeBtn();
                // The dismiss listener fires however the dialog closes, so onSuccess(0, 0) does
                // not tell whether the user pressed the button.
                messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeL(1048576, this, dialogInterface) == null) {
                            if (paramsBaseListener != null) {
                                paramsBaseListener.onSuccess(0, 0);
                            }
                        }
                    }
                });
                messageDialog.show();
                return;
            }
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.permission_lack);
            if (activity != null) {
                openAppSettings();
            }
        }
    }

    /**
     * Shows a two-button guide dialog: one button leaves the dialog without further action and the
     * other opens settings for this activity. Dismissal then reports onSuccess(0, 0) in the same
     * way as showPermissionMessageWithCallback.
     */
    public void showPermissionGuide(final Activity activity, String message, final ParamsBaseListener paramsBaseListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048590, this, activity, message, paramsBaseListener) == null) {
            if (!TextUtils.isEmpty(message) && activity != null && !activity.isFinishing()) {
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setListener(new MessageDialog.NegativeClickListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onPositiveClick() {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
                            if (activity != null) {
                                // Uses openSettingsFromActivity, so settings open from the given
                                // activity, not from the application context that the other
                                // dialogs use.
                                PermissionsChecker.this.openSettingsFromActivity(activity);
                            }
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        Interceptable interceptable = $ic;
                        // The negative action adds nothing beyond what MessageDialog itself does
                        // on that button.
                        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        }
                    }
                });
                Context appContext = ServiceLocator.getInstance().getAppService().getAppContext();
                int i = R.string.under_consideration;
                String string = appContext.getResources().getString(i);
                Context appContext2 = ServiceLocator.getInstance().getAppService().getAppContext();
                int i2 = R.string.go_open;
                // Both button labels are string resources, and notCancelOutside keeps an outside
                // touch from closing the guide.
                messageDialog.setMessageText(message, string, appContext2.getResources().getString(i2));
                messageDialog.notCancelOutside();
                messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeL(1048576, this, dialogInterface) == null) {
                            if (paramsBaseListener != null) {
                                paramsBaseListener.onSuccess(0, 0);
                            }
                        }
                    }
                });
                messageDialog.show();
                return;
            }
            // This fallback uses openAppSettings with the application context, not the
            // activity-based path the positive button uses.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.permission_lack);
            if (activity != null) {
                openAppSettings();
            }
        }
    }

    /**
     * Delegates to DeviceQuirks with the application context from ServiceLocator, so the caller
     * needs no activity.
     */
    public void openAppSettings() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            DeviceQuirks.openAppSettings(ServiceLocator.getInstance().getAppService().getAppContext());
        }
    }

    /**
     * Delegates to DeviceQuirks with the given activity, not the application context.
     */
    public void openSettingsFromActivity(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048587, this, activity) == null) {
            DeviceQuirks.openSettingsForActivity(activity);
        }
    }

    /**
     * Delegates to DeviceQuirks.openPermissionPage with the application context.
     */
    public void openPermissionPage() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048585, this) == null) {
            DeviceQuirks.openPermissionPage(ServiceLocator.getInstance().getAppService().getAppContext());
        }
    }

    /**
     * The result is true only when DeviceQuirks.needsWorkaround(true) holds and the permission is
     * not granted. Any failure gives false, meaning no request is needed.
     */
    public static boolean needsPermissionRequest(Context context, String permission) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65539, null, context, permission);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        // Starts as false, so an exception before or during the grant check leaves the answer "no
        // request needed".
        boolean needed = false;
        try {
            if (DeviceQuirks.needsWorkaround(true)) {
                // When the workaround check returns false, the permission is not examined at all
                // and the result stays false.
                needed = !PermissionUtils.isPermissionGranted(context, permission);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return needed;
    }

    /**
     * Stores the current time for every listed permission whose 48-hour reminder interval has passed.
     * Returns true only if none of them was due.
     */
    public static boolean shouldRemind(String[] permissions) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65541, null, permissions);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Counts the permissions whose reminder was due on this call; the timestamps are stored as
        // each one is found due.
        int dueCount = 0;
        // A null or empty array counts nothing, so the method returns true.
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                // Only READ_EXTERNAL_STORAGE and READ_PHONE_STATE are tracked, each under its own
                // permission string as the key; any other entry is ignored.
                if (TextUtils.equals(permission, "android.permission.READ_EXTERNAL_STORAGE")) {
                    long lastRemindTime = SharedPreferenceCache.getDefaultInstance().getLong("android.permission.READ_EXTERNAL_STORAGE", 0);
                    // 172800000 ms = 48 h × 3600 s × 1000 ms. A missing entry reads as 0, so the
                    // first check of a permission is due and stores the current time.
                    if (System.currentTimeMillis() - lastRemindTime >= 172800000) {
                        SharedPreferenceCache.getDefaultInstance().putLong("android.permission.READ_EXTERNAL_STORAGE", System.currentTimeMillis());
                        dueCount++;
                    }
                } else if (TextUtils.equals(permission, "android.permission.READ_PHONE_STATE")) {
                    // If the same permission appears twice, the second pass reads the time just
                    // stored, finds a difference near 0 and does not count again.
                    long lastRemindTime = SharedPreferenceCache.getDefaultInstance().getLong("android.permission.READ_PHONE_STATE", 0);
                    if (System.currentTimeMillis() - lastRemindTime >= 172800000) {
                        SharedPreferenceCache.getDefaultInstance().putLong("android.permission.READ_PHONE_STATE", System.currentTimeMillis());
                        dueCount++;
                    }
                }
            }
        }
        // For example, {READ_PHONE_STATE} last stored 50 hours ago counts as due, so the result is
        // false and the next call within 48 hours returns true.
        return dueCount <= 0;
    }
}
