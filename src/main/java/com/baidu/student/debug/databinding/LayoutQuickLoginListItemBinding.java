/*
 * Abstract binding for one account row of the quick login list: it holds the row's six views and
 * the bound view model, and offers static inflate and bind factories for
 * layout_quick_login_list_item. The concrete subclass supplies setViewModel and the binding logic.
 * Every static factory, and getViewModel, first asks the interceptor in $ic, and returns the
 * interceptor's object value instead when one comes back. The overloads without a component use
 * DataBindingUtil's default component and end in inflateInternal or the generic bind for this
 * layout.
 */
package com.baidu.student.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.debug.R;
import com.baidu.student.debug.viewmodel.DebugLoginItemViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * 一键登录页面，账户列表中每一项的布局
 */
public abstract class LayoutQuickLoginListItemBinding extends ViewDataBinding {
    // Titan hotfix interceptor; when present it may take over a method's work
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @NonNull
    public ImageView img;
    @NonNull
    public ConstraintLayout rootContainer;
    @NonNull
    public TextView uid;
    @NonNull
    public TextView uidText;
    @NonNull
    public TextView username;
    @NonNull
    public TextView usernameText;
    @Bindable
    public DebugLoginItemViewModel mViewModel;
    /**
     * _localFieldCount is the number of observable slots the subclass watches; the view arguments
     * have already been found in the inflated layout and are stored as given.
     */
    public LayoutQuickLoginListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                  ImageView img, ConstraintLayout rootContainer, TextView uid, TextView uidText, TextView username,
                  TextView usernameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.rootContainer = rootContainer;
        this.uid = uid;
        this.uidText = uidText;
        this.username = username;
        this.usernameText = usernameText;
    }
    /**
     * LayoutQuickLoginListItemBindingImpl stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable DebugLoginItemViewModel ViewModel);

    @Nullable
    public DebugLoginItemViewModel getViewModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (DebugLoginItemViewModel) result.objValue;
            }
        }
        // Returns the model last set, or null before any model is bound.
        return mViewModel;
    }
    @NonNull
    public static LayoutQuickLoginListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
            if (result != null) {
                return (LayoutQuickLoginListItemBinding) result.objValue;
            }
        }
        // Delegates to the component overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutQuickLoginListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(65541, null, new Object[]{inflater, root, attachToRoot, component});
            if (result != null) {
                return (LayoutQuickLoginListItemBinding) result.objValue;
            }
        }
        // Inflates the row layout with root as its parent, attaching it only when attachToRoot is
        // true, and returns the binding for it.
        return ViewDataBinding.<LayoutQuickLoginListItemBinding>inflateInternal(inflater, R.layout.layout_quick_login_list_item, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutQuickLoginListItemBinding inflate(@NonNull LayoutInflater inflater) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65539, null, inflater);
            if (result != null) {
                return (LayoutQuickLoginListItemBinding) result.objValue;
            }
        }
        // Delegates with the default component; the row is inflated without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutQuickLoginListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65542, null, inflater, component);
            if (result != null) {
                return (LayoutQuickLoginListItemBinding) result.objValue;
            }
        }
        // Passes a null parent and false, so the row is not attached, and no container's layout
        // params are applied to its root.
        return ViewDataBinding.<LayoutQuickLoginListItemBinding>inflateInternal(inflater, R.layout.layout_quick_login_list_item, null, false, component);
    }
    @NonNull
    public static LayoutQuickLoginListItemBinding bind(@NonNull View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65537, null, view);
            if (result != null) {
                return (LayoutQuickLoginListItemBinding) result.objValue;
            }
        }
        // Binds a view that has already been inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutQuickLoginListItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65538, null, view, component);
            if (result != null) {
                return (LayoutQuickLoginListItemBinding) result.objValue;
            }
        }
        // Gets the binding for view under this layout id and casts it to this type.
        return (LayoutQuickLoginListItemBinding)bind(component, view, R.layout.layout_quick_login_list_item);
    }
}
