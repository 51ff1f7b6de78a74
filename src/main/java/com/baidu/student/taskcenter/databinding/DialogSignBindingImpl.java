/*
 * Binds the sign dialog to a SignDialogViewModel and drives the button text, button alpha, hint
 * visibility and progress bar from the model's canPushMe observable. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind; a change of that observable reaches
 * onFieldChange and sets its own bit. executeBindings snapshots the bits, re-registers the
 * observable at local slot 0 and applies only the view updates each bit covers. Each method,
 * constructor and the static initializer first let the static $ic interceptor take the call.
 */
package com.baidu.student.taskcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.common.fonts.CrucialFontHelper;
import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.textview.TextViewBindingAdapter2;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.BindingIds;
import com.baidu.student.taskcenter.viewmodel.SignDialogViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class DialogSignBindingImpl extends DialogSignBinding {
    public static Interceptable $ic;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only dialog_icon is found by id, at slot 6; the other views are found through their binding
     * tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public transient FieldHolder $fh;
    /**
     * Bit 1 means the canPushMe observable changed, bit 2 a new view model and bit 4 a full
     * invalidate. It starts with every bit set until the constructor's invalidateAll replaces it
     * with 4.
     */
    public long mDirtyFlags = -1L;
    public ConstraintLayout rootLayout;

    static {
        // When the class-init result carries flag bit 1, the break skips building the id table and
        // sViewsWithIds stays null.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        SparseIntArray viewsWithIds = null;
        body: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(708658274,
                        "Lcom/baidu/student/taskcenter/databinding/DialogSignBindingImpl;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(708658274,
                                "Lcom/baidu/student/taskcenter/databinding/DialogSignBindingImpl;");
                        break body;
                    }
                }
            }
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.dialog_icon, 6);
        }
        sViewsWithIds = viewsWithIds;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048579, this,
                    new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // Local field id 0 is the canPushMe observable registered in executeBindings; changes on
        // any other id are ignored.
        switch (localFieldId) {
            case 0:
                return onCanPushMeChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    // Runs the hotfix constructor hook; returns the context when the hook supplies the constructor arguments, else null
    private static InitContext interceptInit(int methodId, Object[] initArgs) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = initArgs;
            interceptable.invokeUnInit(methodId, context);
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    public DialogSignBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(interceptInit(65537, new Object[]{bindingComponent, root}), bindingComponent, root);
    }

    private DialogSignBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root) {
        // Without an interceptor context, mapBindings fills a 7-slot array from root, the layout
        // tags and sViewsWithIds; with one, the array comes from callArgs.
        this(context != null ? (DataBindingComponent) context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Object[]) context.callArgs[2]
                        : mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    private DialogSignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(interceptInit(65538, new Object[]{bindingComponent, root, bindings}), bindingComponent, root, bindings);
    }

    private DialogSignBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observable-field count for the single canPushMe slot. The views go in by
        // slot: 2 button, 4 button description, 5 close button, 6 icon, 1 text, 3 progress bar.
        super(context != null ? context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Integer) context.callArgs[2] : 1,
                context != null ? (TextView) context.callArgs[3] : (TextView) bindings[2],
                context != null ? (TextView) context.callArgs[4] : (TextView) bindings[4],
                context != null ? (ImageView) context.callArgs[5] : (ImageView) bindings[5],
                context != null ? (ImageView) context.callArgs[6] : (ImageView) bindings[6],
                context != null ? (TextView) context.callArgs[7] : (TextView) bindings[1],
                context != null ? (ProgressBar) context.callArgs[8] : (ProgressBar) bindings[3]);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65538, context);
            return;
        }
        // Clears the binding tags of the tagged views. dialogIcon is found by id, so it is not
        // cleared here.
        this.dialogBtn.setTag(null);
        this.dialogBtnDes.setTag(null);
        this.dialogCloseBtn.setTag(null);
        this.dialogText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signProgressBar.setTag(null);
        // setRootTag ties root to this binding. invalidateAll then sets bit 4, so the first pass
        // also applies the typefaces.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // Assigns rather than ORs; bit 4 lies inside masks 7 and 6 and is the only bit
                // that triggers the typeface step.
                this.mDirtyFlags = 4;
            }
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIL = interceptable.invokeIL(1048580, this, variableId, variable);
            if (invokeIL != null) {
                return invokeIL.booleanValue;
            }
        }
        // Returns false for any other variable id. A value that is not a SignDialogViewModel fails
        // the cast.
        if (BindingIds.viewModel != variableId) {
            return false;
        }
        setViewModel((SignDialogViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(SignDialogViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, ViewModel) == null) {
            this.mViewModel = ViewModel;
            synchronized (this) {
                // Bit 2 makes the next pass reread both click commands and re-register the
                // canPushMe observable.
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(BindingIds.viewModel);
            super.requestRebind();
        }
    }

    private boolean onCanPushMeChanged(ObservableField<Integer> canPushMe, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(65539, this, canPushMe, fieldId);
            if (invokeLI != null) {
                return invokeLI.booleanValue;
            }
        }
        // Only a change reported with BindingIds._all sets bit 1 and returns true, which tells
        // ViewDataBinding that the binding is dirty; any other fieldId returns false.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            long dirtyFlags;
            // Snapshot and clear happen under the lock shared with the setters, so changes made
            // during this pass stay pending.
            synchronized (this) {
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0;
            }
            SignDialogViewModel viewModel = this.mViewModel;
            int btnDesVisibility;
            int progressBarVisibility;
            boolean showSignBtn;
            boolean showAlert;
            BindingCommand<Object> btnClick;
            BindingCommand<Object> closeBtnClick;
            float btnAlpha;
            if ((dirtyFlags & 7) != 0) {
                // Commands are reread only for bits 2 or 4. A canPushMe change alone (bit 1)
                // leaves them null, and they are then not applied, because the click step runs
                // only under mask 6.
                if ((dirtyFlags & 6) != 0 && viewModel != null) {
                    closeBtnClick = viewModel.getCloseBtnClick();
                    btnClick = viewModel.getBtnClick();
                } else {
                    closeBtnClick = null;
                    btnClick = null;
                }
                ObservableField<Integer> canPushMeData = viewModel != null ? viewModel.getCanPushMeData() : null;
                // With a null model this unregisters slot 0. Otherwise it listens to the current
                // observable, so its changes reach onFieldChange.
                updateRegistration(0, canPushMeData);
                // safeUnbox turns a null into 0, so a missing model or value shows the progress
                // state. For example, 1 shows the sign text at full alpha; 0 shows the progress
                // bar, dims the button to 0.35 and gives it empty_text; 2 shows the alert text and
                // dialogBtnDes.
                int canPushMe = ViewDataBinding.safeUnbox(canPushMeData != null ? canPushMeData.get() : null);
                showSignBtn = canPushMe == 1;
                boolean showProgress = canPushMe == 0;
                showAlert = canPushMe == 2;
                if ((dirtyFlags & 7) != 0) {
                    // Bits 8 and above are set only in this local copy, to record which way each
                    // condition went. Of these, only bit 8 (showSignBtn false) is read later, to
                    // decide whether alertText must be resolved.
                    dirtyFlags |= showSignBtn ? 16 : 8;
                }
                if ((dirtyFlags & 7) != 0) {
                    dirtyFlags |= showProgress ? 1024 : 512;
                    if (showProgress) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                if ((dirtyFlags & 8) != 0) {
                    dirtyFlags |= showAlert ? 64 : 32;
                }
                if ((7 & dirtyFlags) != 0) {
                    dirtyFlags |= showAlert ? 256 : 128;
                }
                progressBarVisibility = showProgress ? View.VISIBLE : View.GONE;
                btnAlpha = showProgress ? 0.35f : 1.0f;
                btnDesVisibility = showAlert ? View.VISIBLE : View.GONE;
            } else {
                // Defaults used when none of bits 1, 2 or 4 is set. The text, visibility, typeface
                // and click writes below are all gated by masks inside 7.
                btnDesVisibility = 0;
                btnAlpha = 0.0f;
                closeBtnClick = null;
                progressBarVisibility = 0;
                btnClick = null;
                showAlert = false;
                showSignBtn = false;
            }
            String alertText;
            // alertText is resolved only when the sign button is hidden: empty_text when canPushMe
            // is 0, the alert string when it is 2.
            if ((dirtyFlags & 8) != 0) {
                if (showAlert) {
                    alertText = this.dialogBtn.getResources().getString(R.string.dialog_sign_btn_alert);
                } else {
                    alertText = this.dialogBtn.getResources().getString(R.string.empty_text);
                }
            } else {
                alertText = null;
            }
            // The sign state uses dialog_sign_btn; every other state falls back to alertText.
            String btnText = (7 & dirtyFlags) != 0 ? showSignBtn ? this.dialogBtn.getResources().getString(R.string.dialog_sign_btn) : alertText : null;
            if ((7 & dirtyFlags) != 0) {
                // View.setAlpha exists only from API 11, hence the SDK check.
                if (getBuildSdkInt() >= 11) {
                    this.dialogBtn.setAlpha(btnAlpha);
                }
                TextViewBindingAdapter.setText(this.dialogBtn, btnText);
                this.dialogBtnDes.setVisibility(btnDesVisibility);
                this.signProgressBar.setVisibility(progressBarVisibility);
            }
            // Only bit 4, set by invalidateAll, applies the fzCy typeface from CrucialFontHelper
            // to the button and the text, so model or observable changes skip it.
            if ((dirtyFlags & 4) != 0) {
                TextViewBindingAdapter2.setTypeface(this.dialogBtn, CrucialFontHelper.getInstance().getTypeface("fzCy"), 0);
                TextViewBindingAdapter2.setTypeface(this.dialogText, CrucialFontHelper.getInstance().getTypeface("fzCy"), 0);
            }
            // Click commands are rebound on bit 2 or 4; when the model is null, null commands are
            // passed through.
            if ((dirtyFlags & 6) != 0) {
                ViewBindingAdapter2.bindClick(this.dialogBtn, btnClick, false);
                ViewBindingAdapter2.bindClick(this.dialogCloseBtn, closeBtnClick, false);
            }
        }
    }
}
