/*
 * Runs a bookshop sign-in task and reacts to its result. startSignTask keeps the activity weakly,
 * runs the sign request off the UI thread, and on a result whose entity has show set, returns to
 * the UI thread to send an event and choose the next step. Under three sign days the sign dialog
 * is shown; from three days on a logged-in user goes straight to openStudentOperation, while a
 * logged-out user gets the finish dialog, whose ticket button opens login with request code 38.
 * The singleton registers itself as a login listener when built, so a later successful login with
 * that same code also reaches openStudentOperation. Most methods first offer the call to the
 * static Interceptable and run their own body only when it is absent or returns null.
 */
package com.baidu.wenku.book.bookshoptask.sign;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.book.bookshoptask.data.model.SignTaskEntity;
import com.baidu.wenku.book.bookshoptask.data.model.SignTaskResult;
import com.baidu.wenku.book.bookshoptask.data.sign.BookshopTaskImpl;
import com.baidu.wenku.book.bookshoptask.data.sign.TaskCallbacks;
import com.baidu.wenku.book.bookshoptask.data.sign.remote.SignTaskRepository;
import com.baidu.wenku.book.bookshoptask.view.dialog.BookShopSignDialog;
import com.baidu.wenku.book.bookshoptask.view.dialog.BookShopSignFinishDialog;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.ref.WeakReference;

public class SignTaskManager implements ILoginListener {
    public static Interceptable $ic = null;
    /**
     * Lazily created by getInstance and never cleared here, so the first instance, and its
     * login-listener registration, lives for the rest of the process.
     */
    public static SignTaskManager instance = null;
    public transient FieldHolder $fh;
    public BookshopTaskImpl dataSource;
    /**
     * The two dialog fields cache one dialog each across calls; a new dialog is built only when
     * none exists or its owner activity differs from the requesting one.
     */
    public BookShopSignFinishDialog finishDialog;
    public BookShopSignDialog signDialog;

    /**
     * Weak so the manager, a process-wide singleton, does not keep a finished activity alive; it
     * is only written by startSignTask and read by openStudentOperation, which bails out if the
     * activity is gone.
     */
    public WeakReference<Activity> mActivity;

    /**
     * Registers this object as a login listener on every construction, which is why instances
     * should come from getInstance rather than being built directly.
     */
    public SignTaskManager() {
        this.dataSource = new BookshopTaskImpl(new SignTaskRepository());
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
    }

    public static SignTaskManager getInstance() {
        InterceptResult invokeV;
        SignTaskManager signTaskManager;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, null)) != null) {
            return (SignTaskManager) invokeV.objValue;
        }
        // Locking on the class makes the null check and the creation one step, so two threads
        // calling at once cannot each build an instance and register two login listeners.
        synchronized (SignTaskManager.class) {
            if (instance == null) {
                instance = new SignTaskManager();
            }
            signTaskManager = instance;
        }
        return signTaskManager;
    }

    /**
     * Only fetches the task data and hands the result to the caller's callback; unlike
     * startSignTask it shows no UI and does not touch mActivity.
     */
    public void requestSignTask(TaskCallbacks.TaskResultCallback taskResultCallback) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048578, this, taskResultCallback) == null) && this.dataSource != null) {
            this.dataSource.fetchTask(taskResultCallback);
        }
    }

    public void startSignTask(final Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, activity) == null) {
            // Stored before the background work starts so that a later openStudentOperation,
            // possibly reached from the login callback long after this call, can find the activity
            // if it still exists.
            this.mActivity = new WeakReference<>(activity);
            if (this.dataSource != null) {
                // The sign request is started on a TaskExecutor worker; its callback may arrive on
                // any thread, which is why the dialog logic below is posted back to the UI thread.
                TaskExecutor.executeTask(new Runnable() {
                    public static Interceptable $ic;

                    @Override // java.lang.Runnable
                    public void run() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                            SignTaskManager.this.dataSource.requestSign(new TaskCallbacks.SignCallback() {
                                public static Interceptable $ic;

                                @Override // com.baidu.wenku.book.bookshoptask.data.sign.TaskCallbacks.SignCallback
                                public void onSuccess(final SignTaskResult signTaskResult) {
                                    Interceptable interceptable3 = $ic;
                                    if (interceptable3 == null || interceptable3.invokeL(1048576, this, signTaskResult) == null) {
                                        // A null result, a null entity or an entity with show
                                        // false all end the flow silently, with no event and no
                                        // dialog.
                                        if (signTaskResult != null) {
                                            final SignTaskEntity signTaskEntity = signTaskResult.signTaskEntity;
                                            if (signTaskEntity != null && signTaskEntity.show) {
                                                TaskExecutor.runTaskOnUiThread(new Runnable() {
                                                    public static Interceptable $ic;

                                                    @Override // java.lang.Runnable
                                                    public void run() {
                                                        Interceptable interceptable4 = $ic;
                                                        if (interceptable4 == null || interceptable4.invokeV(1048576, this) == null) {
                                                            // The event is sent before any branching, so
                                                            // listeners hear of the sign result even when no
                                                            // dialog ends up being shown.
                                                            Event event = new Event(67, null);
                                                            EventDispatcher.getInstance().sendEvent(event);
                                                            if (signTaskEntity != null) {
                                                                // For example signDays 2 shows the sign dialog with
                                                                // day 2; signDays 3 or more skips it and, depending
                                                                // on login state, opens the student operation or the
                                                                // finish dialog.
                                                                if (signTaskEntity.signDays < 3) {
                                                                    SignTaskManager.this.showSignDialog(activity, signTaskEntity);
                                                                } else if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                                                                    SignTaskManager.this.openStudentOperation();
                                                                } else {
                                                                    // The strong activity captured from startSignTask is
                                                                    // passed here, not the weakly held one, so the
                                                                    // dialog is built for the activity that started this
                                                                    // request.
                                                                    SignTaskManager.this.showFinishDialog(activity);
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }

                                @Override // com.baidu.wenku.book.bookshoptask.data.sign.TaskCallbacks.SignCallback
                                public void onError(Exception exc) {
                                    Interceptable interceptable3 = $ic;
                                    if (interceptable3 == null || interceptable3.invokeL(1048577, this, exc) == null) {
                                        // Failures are only printed; no event is sent and no
                                        // dialog appears, so the caller gets no signal that
                                        // signing failed.
                                        exc.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * The dialog and its listeners are built on the first call and again whenever the activity
     * changes, and reused otherwise. The activity captured by the ticket listener is the one the
     * dialog was built for.
     */
    private void showFinishDialog(final Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65543, this, activity) == null) {
            // Comparing owner activity means moving to a new activity gets a fresh dialog bound to
            // it, instead of showing one attached to a window that may be gone.
            if (this.finishDialog == null || this.finishDialog.getOwnerActivity() != activity) {
                this.finishDialog = new BookShopSignFinishDialog(activity);
                this.finishDialog.setOwnerActivity(activity);
                this.finishDialog.setCancelable(true);
                this.finishDialog.setCanceledOnTouchOutside(true);
                this.finishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static Interceptable $ic;

                    @Override // android.content.DialogInterface.OnDismissListener
                    public void onDismiss(DialogInterface dialogInterface) {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 != null) {
                            interceptable2.invokeL(1048576, this, dialogInterface);
                        }
                    }
                });
                this.finishDialog.setReceiveTicketClickListener(new BookShopSignFinishDialog.ReceiveTicketClickListener() {
                    public static Interceptable $ic;

                    @Override // com.baidu.wenku.book.bookshoptask.view.dialog.BookShopSignFinishDialog.ReceiveTicketClickListener
                    public void onReceiveTicket() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                            // Login state is read at click time, not when the dialog was built, so
                            // a user who logged in meanwhile goes straight on without the login
                            // screen.
                            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                                SignTaskManager.this.openStudentOperation();
                            } else {
                                // Request code 38 is the same value onLoginSuccess tests, so a
                                // login started from this button continues into
                                // openStudentOperation once it succeeds.
                                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 38);
                            }
                        }
                    }
                });
            }
            // Showing a dialog for a finishing activity can fail with a window error, so the show
            // is skipped in that case while the built dialog stays cached.
            if (!activity.isFinishing()) {
                this.finishDialog.show();
            }
        }
    }

    private void showSignDialog(final Activity activity, final SignTaskEntity signTaskEntity) {
        Interceptable interceptable = $ic;
        // Returns without effect when either the entity or the activity is null, so the caller's
        // null check on the entity is not the only guard.
        if ((interceptable == null || interceptable.invokeLL(65539, this, activity, signTaskEntity) == null) && signTaskEntity != null && activity != null) {
            try {
                if (!activity.isFinishing()) {
                    // Listeners are attached only when the dialog is rebuilt; a reused dialog
                    // keeps the listeners it already had.
                    if (this.signDialog == null || this.signDialog.getOwnerActivity() != activity) {
                        this.signDialog = new BookShopSignDialog(activity);
                        this.signDialog.setOwnerActivity(activity);
                        this.signDialog.setCanceledOnTouchOutside(true);
                        this.signDialog.setCancelable(true);
                        this.signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public static Interceptable $ic;

                            @Override // android.content.DialogInterface.OnDismissListener
                            public void onDismiss(DialogInterface dialogInterface) {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 != null) {
                                    interceptable2.invokeL(1048576, this, dialogInterface);
                                }
                            }
                        });
                    }
                    // The day count is set on every call, including when the cached dialog is
                    // reused, so it always reflects the latest result.
                    this.signDialog.setSignDay(signTaskEntity.signDays);
                    // Checked again after building the dialog because the activity may have
                    // started finishing in between.
                    if (!activity.isFinishing()) {
                        this.signDialog.show();
                    }
                }
            } catch (Exception e) {
                LogUtils2.e("----crash:" + e.toString());
            }
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoginListener
    public void onLoginFailed() {
        Interceptable interceptable = $ic;
        if (interceptable == null) {
            return;
        }
        interceptable.invokeV(1048579, this);
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoginListener
    public void onLoginSuccess(int i) {
        Interceptable interceptable = $ic;
        // Only logins launched with request code 38 continue the flow; logins started elsewhere
        // with other codes are ignored by this listener.
        if ((interceptable == null || interceptable.invokeI(1048580, this, i) == null) && i == 38) {
            openStudentOperation();
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoginListener
    public void onLogoutSuccess() {
        Interceptable interceptable = $ic;
        if (interceptable == null) {
            return;
        }
        interceptable.invokeV(1048581, this);
    }

    private void openStudentOperation() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            // The activity is taken from the weak reference, so if it has already been collected
            // the permission check is skipped without any feedback.
            Activity activity = this.mActivity.get();
            if (activity == null) {
                return;
            }
            // Hands a fixed student-operation deep link with its query parameters to the business
            // manager's permission check, which decides from there how to proceed for this
            // activity.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, "bdwkst://student/operation?type=152&is_need_login=true&source=2");
        }
    }
}
