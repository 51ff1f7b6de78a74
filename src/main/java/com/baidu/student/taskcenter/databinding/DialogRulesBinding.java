/*
 * Declares the views of the dialog_rules layout and the bindable RulesDialogViewModel field that a
 * generated subclass fills through setViewModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_rules, and every bind overload ends in
 * ViewDataBinding.bind with that layout. The overloads without a component argument pass
 * DataBindingUtil's default component. Each static method and getViewModel first offers the call
 * to $ic, and a non-null result from it is returned in place of the normal result.
 */
package com.baidu.student.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.RulesDialogViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public abstract class DialogRulesBinding extends ViewDataBinding {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @NonNull
    public View bottomView;
    @NonNull
    public NestedScrollView contentSv;
    @NonNull
    public ImageView dialogCloseBtn;
    /**
     * Read through getViewModel; only the subclass's setViewModel is declared to assign it.
     */
    @Bindable
    public RulesDialogViewModel mViewModel;
    @NonNull
    public TextView rule1;
    @NonNull
    public TextView rule2;
    @NonNull
    public TextView rule3;
    @NonNull
    public TextView titleTv;

    public abstract void setViewModel(@Nullable RulesDialogViewModel rulesDialogViewModel);

    /**
     * The int is passed unchanged to ViewDataBinding as the count of observed fields. The views
     * arrive already looked up, so this constructor only stores them.
     */
    public DialogRulesBinding(Object obj, View view, int i, View bottomView, NestedScrollView contentSv, ImageView dialogCloseBtn, TextView rule1, TextView rule2, TextView rule3, TextView titleTv) {
        super(obj, view, i);
        this.bottomView = bottomView;
        this.contentSv = contentSv;
        this.dialogCloseBtn = dialogCloseBtn;
        this.rule1 = rule1;
        this.rule2 = rule2;
        this.rule3 = rule3;
        this.titleTv = titleTv;
    }

    public RulesDialogViewModel getViewModel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? this.mViewModel : (RulesDialogViewModel) invokeV.objValue;
    }

    @NonNull
    public static DialogRulesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        InterceptResult invokeLLZ;
        Interceptable interceptable = $ic;
        // Delegates to the four-argument overload with the default component. The boolean decides
        // whether the inflated view is attached to viewGroup.
        return (interceptable == null || (invokeLLZ = interceptable.invokeLLZ(65540, null, layoutInflater, viewGroup, z)) == null) ? inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent()) : (DialogRulesBinding) invokeLLZ.objValue;
    }

    @NonNull
    @Deprecated
    public static DialogRulesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeCommon = interceptable.invokeCommon(65541, null, new Object[]{layoutInflater, viewGroup, Boolean.valueOf(z), obj})) == null) ? (DialogRulesBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_rules, viewGroup, z, obj) : (DialogRulesBinding) invokeCommon.objValue;
    }

    @NonNull
    public static DialogRulesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(65539, null, layoutInflater)) == null) ? inflate(layoutInflater, DataBindingUtil.getDefaultComponent()) : (DialogRulesBinding) invokeL.objValue;
    }

    @NonNull
    @Deprecated
    public static DialogRulesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(65542, null, layoutInflater, obj)) == null) ? (DialogRulesBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_rules, null, false, obj) : (DialogRulesBinding) invokeLL.objValue;
    }

    public static DialogRulesBinding bind(@NonNull View view) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(65537, null, view)) == null) ? bind(view, DataBindingUtil.getDefaultComponent()) : (DialogRulesBinding) invokeL.objValue;
    }

    @Deprecated
    public static DialogRulesBinding bind(@NonNull View view, @Nullable Object obj) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // Binds an already inflated view against R.layout.dialog_rules using the given component
        // object.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(65538, null, view, obj)) == null) ? (DialogRulesBinding) bind(obj, view, R.layout.dialog_rules) : (DialogRulesBinding) invokeLL.objValue;
    }
}
