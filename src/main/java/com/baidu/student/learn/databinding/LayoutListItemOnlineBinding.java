/*
 * Declares the bindable view model and the view references for the layout_list_item_online item,
 * plus the static ways to get a binding for that layout. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads end in ViewDataBinding.bind, each given
 * R.layout.layout_list_item_online. The two-argument forms fall back to DataBindingUtil's default
 * component. setViewModel is left abstract; LayoutListItemOnlineBindingImpl extends this class,
 * stores the model and drives the view updates. Each method and constructor first offers the call
 * to the static $ic interceptor under its own method id, and runs its own body only when the
 * interceptor is absent or returns null.
 */
package com.baidu.student.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.learn.R;
import com.baidu.student.learn.viewmodel.LearnItemViewModel;
import com.baidu.student.learn.widget.TimelineView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;

public abstract class LayoutListItemOnlineBinding extends ViewDataBinding {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @Bindable
    public LearnItemViewModel mViewModel;
    /**
     * These view references are assigned once in the constructor from the views the subclass maps
     * out of the inflated layout.
     */
    public ConstraintLayout rootContainer;
    public TimelineView timeLine;
    public ImageFilterView tvImg;
    public WKTextView tvPlatform;
    public WKTextView tvTeacher;
    public WKTextView tvTitle;

    public LayoutListItemOnlineBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootContainer,
            TimelineView timeLine, ImageFilterView tvImg, WKTextView tvPlatform, WKTextView tvTeacher,
            WKTextView tvTitle) {
        // interceptInit runs before the superclass constructor, so the interceptor can replace
        // every argument before ViewDataBinding sees them.
        this(interceptInit(65536, bindingComponent, root, localFieldCount, rootContainer, timeLine, tvImg, tvPlatform,
                tvTeacher, tvTitle), bindingComponent, root, localFieldCount, rootContainer, timeLine, tvImg,
                tvPlatform, tvTeacher, tvTitle);
    }

    private LayoutListItemOnlineBinding(InitContext context, Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootContainer, TimelineView timeLine, ImageFilterView tvImg, WKTextView tvPlatform,
            WKTextView tvTeacher, WKTextView tvTitle) {
        // localFieldCount tells ViewDataBinding how many observable registrations the subclass
        // will use; LayoutListItemOnlineBindingImpl passes 1.
        super(context != null ? context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? ((Integer) context.callArgs[2]).intValue() : localFieldCount);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
            // Under interception the view fields are not assigned here; that work goes to the
            // interceptor's body.
            return;
        }
        this.rootContainer = rootContainer;
        this.timeLine = timeLine;
        this.tvImg = tvImg;
        this.tvPlatform = tvPlatform;
        this.tvTeacher = tvTeacher;
        this.tvTitle = tvTitle;
    }

    // Lets the hotfix runtime take over construction; returns null when it does not.
    private static InitContext interceptInit(int methodId, Object... args) {
        Interceptable interceptable = $ic;
        if (interceptable == null) {
            return null;
        }
        InitContext context = TitanRuntime.newInitContext();
        context.initArgs = args;
        interceptable.invokeUnInit(methodId, context);
        return (context.flag & 1) != 0 ? context : null;
    }

    /**
     * Returns the interceptor's objValue when it answers; otherwise returns the stored model,
     * which is null until a view model is set.
     */
    public LearnItemViewModel getViewModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (LearnItemViewModel) invokeV.objValue;
            }
        }
        return this.mViewModel;
    }

    /**
     * LayoutListItemOnlineBindingImpl implements this by storing the model, setting dirty bit 0x2,
     * notifying the viewModel property and requesting a rebind.
     */
    public abstract void setViewModel(@Nullable LearnItemViewModel ViewModel);

    @NonNull
    public static LayoutListItemOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        InterceptResult invokeLLZ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLZ =
                interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot)) != null) {
            return (LayoutListItemOnlineBinding) invokeLLZ.objValue;
        }
        // Delegates to the four-argument overload with the component currently set as
        // DataBindingUtil's default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutListItemOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                (invokeCommon = interceptable.invokeCommon(65541, null, new Object[]{inflater, root, Boolean.valueOf(attachToRoot), component})) != null) {
            return (LayoutListItemOnlineBinding) invokeCommon.objValue;
        }
        // Inflates layout_list_item_online under root with the given attachToRoot and returns the
        // binding the library creates for it.
        return (LayoutListItemOnlineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_list_item_online, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutListItemOnlineBinding inflate(@NonNull LayoutInflater inflater) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65539, null, inflater)) != null) {
            return (LayoutListItemOnlineBinding) invokeL.objValue;
        }
        // Delegates to the two-argument form, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutListItemOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65542, null, inflater, component)) != null) {
            return (LayoutListItemOnlineBinding) invokeLL.objValue;
        }
        // Because the parent is null and attachToRoot is false, the returned root view has no
        // parent yet.
        return (LayoutListItemOnlineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_list_item_online, null, false, component);
    }

    public static LayoutListItemOnlineBinding bind(@NonNull View view) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65537, null, view)) != null) {
            return (LayoutListItemOnlineBinding) invokeL.objValue;
        }
        // Binds a view of this layout that has already been inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutListItemOnlineBinding bind(@NonNull View view, @Nullable Object component) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65538, null, view, component)) != null) {
            return (LayoutListItemOnlineBinding) invokeLL.objValue;
        }
        // Passes the layout id so the library can match the view to this layout's binding class.
        return (LayoutListItemOnlineBinding) bind(component, view, R.layout.layout_list_item_online);
    }
}
