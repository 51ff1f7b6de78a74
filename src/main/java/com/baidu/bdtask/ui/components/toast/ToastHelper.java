/*
 * Shows bottom-centered popups either as a platform Toast or as a ToastDialog, and cancels
 * whichever one is current. showToast and the system-toast branch of showToastWithListener build a
 * view and pass a Runnable to showView. That Runnable posts to the main-looper handler, where a
 * new Toast is created and stored in the static toast field. The other branch delegates to
 * showCustomToast with a callback that builds a ToastDialog, tracked weakly through trackDialog,
 * and a click listener that forwards the click and then calls cancelToast. Each method first
 * offers its arguments to $ic and runs its own body only when $ic is unset or returns null.
 */
package com.baidu.bdtask.ui.components.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.bdtask.framework.ui.toast.ToastConfig;
import com.baidu.bdtask.ui.R;
import com.baidu.bdtask.utils.ToastUtils2;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.lang.ref.WeakReference;

public final class ToastHelper extends ToastBase {
    /**
     * When set, every method here hands its call to this interceptor first and skips its own body
     * if a non-null result comes back; it is assigned in the static initializer.
     */
    public static /* synthetic */ Interceptable $ic;
    /**
     * Bound to the main looper in the static initializer, so Toast objects are created and shown
     * on the UI thread; it stays null when the initializer breaks out early.
     */
    public static Handler handler;
    /**
     * Weak, so a tracked dialog can be collected once nothing else holds it; cancelToast then
     * finds null and skips the dialog.
     */
    public static WeakReference<ToastDialog> dialogRef;
    /**
     * Holds only the most recently created toast, because each show overwrites it; cancelToast can
     * therefore reach only that latest one.
     */
    public static Toast toast;
    public transient /* synthetic */ FieldHolder $fh;
    
    /**
     * Stores the toast as current and returns the same instance.
     */
    public static Toast setToast(Toast toast) {
        ToastHelper.toast = toast;
        return toast;
    }
    
    /**
     * Goes through trackDialog, so the previous weak reference is cleared before the new dialog is
     * stored.
     */
    public static void setDialog(ToastDialog toastDialog) {
        trackDialog(toastDialog);
    }
    
    /** 返回toast */
    public static Toast getToast() {
        return toast;
    }
    
    /** 返回handler */
    public static Handler getHandler() {
        return handler;
    }
    
    /** toast 显示逻辑 */
    public static void showToast(Context context, CharSequence charSequence, int duration, String str, String tag, String str2, ToastConfig toastConfig) {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeCommon(65539, null, new Object[]{context, charSequence, duration, str, tag, str2, toastConfig}) == null) {
        	// The application context is captured for the delayed Runnable in place of the
        	// caller's context.
        	final Context applicationContext = context.getApplicationContext();
            // getDimension returns pixels as a float, and the cast truncates it, e.g. 40.6 becomes
            // 40; this value is used only when toastConfig is null.
            int defaultMarginBottom = (int)context.getResources()
		                    .getDimension(R.dimen.sdk_toast_view_margin_bottom);
            // A non-null toastConfig always wins, even when its margin is zero.
            final int bottomOffset = (toastConfig != null)?toastConfig.getMarginBottom()
		                    :defaultMarginBottom;
            // The view is built on the calling thread and captured as final, so the nested
            // Runnables reuse this same instance.
            final ViewGroup group = createToastView(context, charSequence, str, str2);
            // The toast is built only when showView runs this Runnable, and tag is passed through
            // with the view.
            showView(tag, group, 
                    new Runnable() {
                        public /* synthetic */ Interceptable $ic;
                        public transient /* synthetic */ FieldHolder $fh;
                        
                        @Override
                        public void run() {
                            Interceptable interceptable = $ic;
                            if(interceptable != null && interceptable.invokeV(1048576, this) != null) {
                                return;
                            }

                            // Posting moves the Toast work onto the main looper, whatever thread
                            // showView runs this Runnable on.
                            getHandler().post(new Runnable() {
                                        public /* synthetic */ Interceptable $ic;
                                        public transient /* synthetic */ FieldHolder $fh;
                                        
                                        @Override
                                        public void run() {
                                            Interceptable interceptable = $ic;
                                            if(interceptable != null && interceptable.invokeV(1048576, this) != null) {
                                                return;
                                            }

                                            // When this check fails, nothing is shown and the
                                            // toast field keeps its previous value.
                                            if(!ToastUtils2.canShowToast()) {
                                                return;
                                            }

                                            // A fresh Toast replaces the static reference; the
                                            // earlier toast is not cancelled here.
                                            setToast(new Toast(applicationContext));
                                            getToast().setView(group);
                                            // The x offset is 0, and the y offset lifts the toast
                                            // bottomOffset pixels above the bottom edge.
                                            getToast().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, bottomOffset);
                                            ToastUtils2.setToastAnimation(getToast(), R.style.toast_animation);
                                            getToast().setDuration(duration);
                                            getToast().show();
                                        }
                                    });
                        }
                    });
        }
    }
    
    /** 处理监听逻辑 */
    public static void showToastWithListener(Context context, CharSequence title, int titleColor, String titleBg, CharSequence descText, int descColor, final int dialogId, String descBg, String infoText, String infoColor, String infoBg, String extra, final ToastCallbacks.OnToastClickListener listener, ToastConfig toastConfig) {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeCommon(65538, null, new Object[]{context, title, titleColor, titleBg, descText, descColor, dialogId, descBg, infoText, infoColor, infoBg, extra, listener, toastConfig}) == null) {
            final Context applicationContext = context.getApplicationContext();
            int defaultMarginBottom = (int)context.getResources()
		                    .getDimension(R.dimen.sdk_toast_view_margin_bottom);
            final int bottomOffset = (toastConfig != null)?toastConfig.getMarginBottom():defaultMarginBottom;
            
            // This check decides between a platform Toast built here and a ToastDialog built
            // through showCustomToast.
            if(ToastUtils2.shouldShowSystemToast(context)) {
                // Mirroring showToast's parameter positions, title, descBg and infoText go to
                // createToastView, and titleBg serves as the showView tag.
                final ViewGroup group = createToastView(context, title, descBg, infoText);
                showView(titleBg, group, 
                        new Runnable() {
                            public /* synthetic */ Interceptable $ic;
                            public transient /* synthetic */ FieldHolder $fh;
                            
                            @Override
                            public void run() {
                                Interceptable interceptable = $ic;
                                if(interceptable != null && interceptable.invokeV(1048576, this) != null) {
                                    return;
                                }
                                getHandler().post(new Runnable() {
                                            public /* synthetic */ Interceptable $ic;
                                            public transient /* synthetic */ FieldHolder $fh;
                                            
                                            @Override
                                            public void run() {
                                                Interceptable interceptable = $ic;
                                                if(interceptable != null && interceptable.invokeV(1048576, this) != null) {
                                                    return;
                                                }

                                                if(!ToastUtils2.canShowToast()) {
                                                    return;
                                                }

                                                setToast(new Toast(applicationContext));
                                                getToast().setView(group);
                                                getToast().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, bottomOffset);
                                                ToastUtils2.setToastAnimation(getToast(), R.style.toast_animation);
                                                // Clicking the toast only forwards to listener;
                                                // unlike the dialog branch, it does not call
                                                // cancelToast.
                                                group.setOnClickListener(new View.OnClickListener() {
                                                            public /* synthetic */ Interceptable $ic;
                                                            public transient /* synthetic */ FieldHolder $fh;
                                                            
                                                            @Override
                                                            public void onClick(View view) {
                                                                Interceptable interceptable = $ic;
                                                                if(interceptable != null && interceptable.invokeL(1048576, this, view) != null) {
                                                                    return;
                                                                }

                                                                // A null listener makes the click a no-op.
                                                                if(listener != null) {
                                                                    listener.onToastClick();
                                                                }
                                                            }
                                                        });
                                                getToast().show();
                                            }
                                        });
                            }
                        });
            } 
            else {
                // The ToastDialog is created inside this callback, so nothing is tracked until
                // onViewCreated runs.
                ToastBase.ToastViewCallback viewCallback = new ToastBase.ToastViewCallback() {
			                public /* synthetic */ Interceptable $ic;
			                public transient /* synthetic */ FieldHolder $fh;
			                
			                @Override
			                public void onViewCreated(ViewGroup viewGroup) {
			                    Interceptable interceptable = $ic;
			                    if(interceptable != null && interceptable.invokeL(1048576, this, viewGroup) != null) {
			                        return;
			                    }
			
			                    ToastDialog ts = new ToastDialog(applicationContext);
			                    // Tracked before show, so a cancelToast call made at any later
			                    // point can reach this dialog.
			                    setDialog(ts);
			
			                    // When checkIsOppoRom reports true, the dialog gets the
			                    // system-alert window type instead of its own default.
			                    if (ToastUtils2.checkIsOppoRom()) {
			                        ts.setWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			                    }
			                    ts.setView(viewGroup);
			                    ts.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, bottomOffset);
			                    // The value passed in as dialogId becomes the dialog's duration.
			                    ts.setDuration(dialogId);
			                    ts.setAnimation(R.style.toast_animation);
			                    ts.show();
			                }
			            };
			            // Forwards the click and then dismisses, so one tap closes the dialog and
			            // any current toast.
			            ToastCallbacks.OnToastClickListener clickListener = new ToastCallbacks.OnToastClickListener() {
			                public /* synthetic */ Interceptable $ic;
			                public transient /* synthetic */ FieldHolder $fh;
			                
			                @Override
			                public void onToastClick() {
			                    Interceptable interceptable = $ic;
			                    if(interceptable != null && interceptable.invokeV(1048576, this) != null) {
			                        return;
			                    }

			                    if(listener != null) {
			                        listener.onToastClick();
			                    }
			                    // cancelToast cancels both the tracked dialog and the toast field.
			                    cancelToast();
			                }
			
			            };
			
			        	// descBg is passed ahead of titleBg here, and the two callbacks go last.
			        	showCustomToast(context, title, titleColor, descText, descColor, descBg, titleBg, infoText, infoColor, infoBg, extra, viewCallback, clickListener);
            }
        }
    }
    
    /** 取消Toast */
    public static void cancelToast() {
        Interceptable interceptable = $ic;
        // The body runs only when no interceptor is set or the interceptor returns null.
        if(interceptable == null || interceptable.invokeV(65537, null) == null) {
            // dialogRef is null until a dialog is first tracked, and its referent may already be
            // collected, so both levels are checked.
            if(dialogRef != null) {
                ToastDialog td = dialogRef.get();
                if(td != null) {
                    td.cancel();
                }
            }

	        // toast is null until the first toast is created on the main thread.
	        if(toast != null) {
	            toast.cancel();
	        }
        }
    }
    
    /** 弱引用跟踪dialog */
    public static void trackDialog(ToastDialog toastDialog) {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeL(65540, null, toastDialog) == null) {
            // Only the old reference is cleared; the old dialog itself is not cancelled, so it can
            // stay visible.
            if(dialogRef != null) {
                dialogRef.clear();
            }
            
            dialogRef = new WeakReference<ToastDialog>(toastDialog);
        }
    }
    
    static {
        // The class-level interceptor storage is consulted before the handler is created.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init: {
            if (interceptable != null) {
                // A non-null result may carry an interceptor, which becomes $ic for every method
                // above.
                InterceptResult result = interceptable.invokeClinit(-356150792, "Lcom/baidu/bdtask/ui/components/toast/c;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // When bit 1 of flags is set, the post-init hook runs and handler creation is
                    // skipped, which leaves handler null.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-356150792, "Lcom/baidu/bdtask/ui/components/toast/c;");
                        break init;
                    }
                }
            }
            // On the normal path, the handler is bound to the main looper, so the posted toast
            // work runs on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
