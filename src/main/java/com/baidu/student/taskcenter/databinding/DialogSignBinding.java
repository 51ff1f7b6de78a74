/*
 * Declares the binding for the dialog_sign layout: fields for six of its views and the bindable
 * SignDialogViewModel, with setViewModel left to the subclass. The inflate and bind factories
 * route to ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). Each non-abstract
 * method and the constructor first let the static $ic interceptor return a result and otherwise
 * run their own body.
 */
package com.baidu.student.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.SignDialogViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class DialogSignBinding extends ViewDataBinding {
    public TextView dialogBtn;
    public TextView dialogBtnDes;
    public ImageView dialogCloseBtn;
    public ImageView dialogIcon;
    public TextView dialogText;
    /**
     * Interceptor checked first by each method; while it is null the plain body runs.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @Bindable
    public SignDialogViewModel mViewModel;
    public ProgressBar signProgressBar;

    /**
     * DialogSignBindingImpl stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(SignDialogViewModel signDialogViewModel);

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

    public DialogSignBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogBtn, TextView dialogBtnDes, ImageView dialogCloseBtn, ImageView dialogIcon, TextView dialogText, ProgressBar signProgressBar) {
        // The views arrive already resolved from the mapped bindings array. This passes them on
        // together with the interceptor's context, which is null when no interceptor takes over.
        this(interceptInit(65536, new Object[]{_bindingComponent, _root, _localFieldCount, dialogBtn, dialogBtnDes,
                        dialogCloseBtn, dialogIcon, dialogText, signProgressBar}),
                _bindingComponent, _root, _localFieldCount, dialogBtn, dialogBtnDes, dialogCloseBtn, dialogIcon,
                dialogText, signProgressBar);
    }

    private DialogSignBinding(InitContext context, Object _bindingComponent, View _root, int _localFieldCount, TextView dialogBtn, TextView dialogBtnDes, ImageView dialogCloseBtn, ImageView dialogIcon, TextView dialogText, ProgressBar signProgressBar) {
        // _localFieldCount tells ViewDataBinding how many observable slots to track. With a
        // context, the super arguments come from callArgs, invokeInitBody runs and the early
        // return skips the field assignments below.
        super(context != null ? context.callArgs[0] : _bindingComponent,
                context != null ? (View) context.callArgs[1] : _root,
                context != null ? ((Integer) context.callArgs[2]).intValue() : _localFieldCount);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
            return;
        }
        this.dialogBtn = dialogBtn;
        this.dialogBtnDes = dialogBtnDes;
        this.dialogCloseBtn = dialogCloseBtn;
        this.dialogIcon = dialogIcon;
        this.dialogText = dialogText;
        this.signProgressBar = signProgressBar;
    }

    public SignDialogViewModel getViewModel() {
        // Returns the interceptor's object when it gives one, else the model last stored in
        // mViewModel.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (SignDialogViewModel) invokeV.objValue;
            }
        }
        return this.mViewModel;
    }

    public static DialogSignBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLZ = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
            if (invokeLLZ != null) {
                return (DialogSignBinding) invokeLLZ.objValue;
            }
        }
        // Keeps root and attachToRoot as given and uses the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSignBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65541, null,
                    new Object[]{inflater, root, attachToRoot, component});
            if (invokeCommon != null) {
                return (DialogSignBinding) invokeCommon.objValue;
            }
        }
        // Inflates dialog_sign under root and casts the binding that inflateInternal creates for
        // it.
        return (DialogSignBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sign, root, attachToRoot, component);
    }

    public static DialogSignBinding inflate(LayoutInflater inflater) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65539, null, inflater);
            if (invokeL != null) {
                return (DialogSignBinding) invokeL.objValue;
            }
        }
        // Has no parent view, so the inflated tree is not attached; uses the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSignBinding inflate(LayoutInflater inflater, Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65542, null, inflater, component);
            if (invokeLL != null) {
                return (DialogSignBinding) invokeLL.objValue;
            }
        }
        // Passes a null root and false, so the new tree has no parent.
        return (DialogSignBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sign, null, false, component);
    }

    public static DialogSignBinding bind(View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, null, view);
            if (invokeL != null) {
                return (DialogSignBinding) invokeL.objValue;
            }
        }
        // Binds an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSignBinding bind(View view, Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65538, null, view, component);
            if (invokeLL != null) {
                return (DialogSignBinding) invokeLL.objValue;
            }
        }
        // Delegates to ViewDataBinding.bind with the dialog_sign layout id to get the binding for
        // view.
        return (DialogSignBinding) ViewDataBinding.bind(component, view, R.layout.dialog_sign);
    }
}
