/*
 * Declares the binding for the sign-in item layout: three view references, a bindable
 * SignInViewModel, and static factories that either inflate R.layout.layout_sign_item or bind an
 * existing view of it. The inflate and bind overloads without a component fetch DataBindingUtil's
 * default component and pass it to the overloads that take one. Those overloads hand the work to
 * ViewDataBinding. A concrete subclass supplies setViewModel. In the constructor, getViewModel and
 * each factory, the Titan interceptor in $ic may answer the call first, and the method's own body
 * runs only when no result comes back.
 */
package com.baidu.student.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.SignInViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class LayoutSignItemBinding extends ViewDataBinding {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public TextView dateTv;
    public ConstraintLayout itemLayout;
    /**
     * Holds the bound view model; getViewModel returns it unless the call is intercepted.
     */
    @Bindable
    public SignInViewModel mViewModel;
    public ImageView signItemIcon;

    public abstract void setViewModel(SignInViewModel signInViewModel);

    /**
     * Routes through interceptInit before the private constructor so an interceptor can replace
     * the arguments. _localFieldCount tells ViewDataBinding how many observable slots to reserve.
     */
    public LayoutSignItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateTv, ConstraintLayout itemLayout, ImageView signItemIcon) {
        this(interceptInit(65536, _bindingComponent, _root, _localFieldCount, dateTv, itemLayout, signItemIcon),
                _bindingComponent, _root, _localFieldCount, dateTv, itemLayout, signItemIcon);
    }

    private LayoutSignItemBinding(InitContext context, Object _bindingComponent, View _root, int _localFieldCount, TextView dateTv, ConstraintLayout itemLayout, ImageView signItemIcon) {
        // With an interceptor context, its callArgs replace the component, the root and the field
        // count.
        super(context != null ? context.callArgs[0] : _bindingComponent,
                context != null ? (View) context.callArgs[1] : _root,
                context != null ? ((Integer) context.callArgs[2]).intValue() : _localFieldCount);
        // An intercepted construction returns before the view fields are assigned, and the
        // interceptor's init body runs in their place.
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
            return;
        }
        this.dateTv = dateTv;
        this.itemLayout = itemLayout;
        this.signItemIcon = signItemIcon;
    }

    // Lets the Titan hotfix runtime take over a constructor; returns its context when it does.
    private static InitContext interceptInit(int methodId, Object... args) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = args;
            interceptable.invokeUnInit(methodId, context);
            // Flag bit 1 means the interceptor takes over construction; otherwise null keeps the
            // normal path.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    public SignInViewModel getViewModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (SignInViewModel) invokeV.objValue;
            }
        }
        return this.mViewModel;
    }

    public static LayoutSignItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLZ = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
            if (invokeLLZ != null) {
                return (LayoutSignItemBinding) invokeLLZ.objValue;
            }
        }
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSignItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65541, null, new Object[]{inflater, root, Boolean.valueOf(attachToRoot), component});
            if (invokeCommon != null) {
                return (LayoutSignItemBinding) invokeCommon.objValue;
            }
        }
        // Inflates layout_sign_item into root, attaching it only when attachToRoot is true, and
        // casts the generated binding to this type.
        return (LayoutSignItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_sign_item, root, attachToRoot, component);
    }

    public static LayoutSignItemBinding inflate(LayoutInflater inflater) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65539, null, inflater);
            if (invokeL != null) {
                return (LayoutSignItemBinding) invokeL.objValue;
            }
        }
        // Delegates with DataBindingUtil's default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSignItemBinding inflate(LayoutInflater inflater, Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65542, null, inflater, component);
            if (invokeLL != null) {
                return (LayoutSignItemBinding) invokeLL.objValue;
            }
        }
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (LayoutSignItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_sign_item, null, false, component);
    }

    public static LayoutSignItemBinding bind(View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, null, view);
            if (invokeL != null) {
                return (LayoutSignItemBinding) invokeL.objValue;
            }
        }
        // Delegates with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSignItemBinding bind(View view, Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65538, null, view, component);
            if (invokeLL != null) {
                return (LayoutSignItemBinding) invokeLL.objValue;
            }
        }
        // Binds to an already-inflated view of layout_sign_item instead of inflating a new one,
        // and casts the result to this type.
        return (LayoutSignItemBinding) bind(component, view, R.layout.layout_sign_item);
    }
}
