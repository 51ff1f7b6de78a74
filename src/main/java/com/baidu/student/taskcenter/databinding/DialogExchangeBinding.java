/*
 * Declares the binding type for the dialog_exchange layout. It holds eight view references and a
 * bindable ExchangeDialogViewModel, while the concrete setViewModel comes from a subclass. The
 * static inflate and bind overloads without a component argument fetch the default component and
 * forward to the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or
 * bind with R.layout.dialog_exchange. As in the other bindings, each method first lets the static
 * interceptor $ic supply the result.
 */
package com.baidu.student.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.ExchangeDialogViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class DialogExchangeBinding extends ViewDataBinding {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public View bottomView;
    public TextView dialogBtn;
    public ImageView dialogCloseBtn;
    public ProgressBar exchangeBtnProgressBar;
    public EditText phoneNumET;
    public TextView phoneNumTv;
    public TextView tipTv;
    public TextView titleTv;
    /**
     * Read through getViewModel; a subclass's setViewModel is expected to store into it.
     */
    @Bindable
    public ExchangeDialogViewModel mViewModel;

    public abstract void setViewModel(ExchangeDialogViewModel exchangeDialogViewModel);

    /**
     * The int is forwarded to the base class as the number of observable slots the subclass will
     * register. The remaining arguments are the views located in the inflated layout.
     */
    public DialogExchangeBinding(Object obj, View view, int i, View bottomView, TextView dialogBtn, ImageView dialogCloseBtn, ProgressBar exchangeBtnProgressBar, EditText phoneNumET, TextView phoneNumTv, TextView tipTv, TextView titleTv) {
        super(obj, view, i);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{obj, view, Integer.valueOf(i), bottomView, dialogBtn, dialogCloseBtn, exchangeBtnProgressBar, phoneNumET, phoneNumTv, tipTv, titleTv};
            interceptable.invokeUnInit(65536, newInitContext);
            int i2 = newInitContext.flag;
            // If the interceptor runs the constructor body, the view fields below are never
            // assigned and stay null.
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                Object[] objArr = newInitContext.callArgs;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.bottomView = bottomView;
        this.dialogBtn = dialogBtn;
        this.dialogCloseBtn = dialogCloseBtn;
        this.exchangeBtnProgressBar = exchangeBtnProgressBar;
        this.phoneNumET = phoneNumET;
        this.phoneNumTv = phoneNumTv;
        this.tipTv = tipTv;
        this.titleTv = titleTv;
    }

    /**
     * Returns whatever view model was last stored, or null before any is set.
     */
    public ExchangeDialogViewModel getViewModel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            return this.mViewModel;
        }
        return (ExchangeDialogViewModel) invokeV.objValue;
    }

    public static DialogExchangeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        InterceptResult invokeLLZ;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLLZ = interceptable.invokeLLZ(65540, null, layoutInflater, viewGroup, z)) == null) {
            // Forwards with the default component, so the result behaves like the deprecated
            // overload given that component.
            return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
        }
        return (DialogExchangeBinding) invokeLLZ.objValue;
    }

    @Deprecated
    public static DialogExchangeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeCommon = interceptable.invokeCommon(65541, null, new Object[]{layoutInflater, viewGroup, Boolean.valueOf(z), obj})) == null) {
            // Inflates dialog_exchange into the given parent, attaching it only when z is true.
            // The cast assumes the binding created for this layout is a DialogExchangeBinding.
            return (DialogExchangeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_exchange, viewGroup, z, obj);
        }
        return (DialogExchangeBinding) invokeCommon.objValue;
    }

    public static DialogExchangeBinding inflate(LayoutInflater layoutInflater) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeL = interceptable.invokeL(65539, null, layoutInflater)) == null) {
            return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
        }
        return (DialogExchangeBinding) invokeL.objValue;
    }

    @Deprecated
    public static DialogExchangeBinding inflate(LayoutInflater layoutInflater, Object obj) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(65542, null, layoutInflater, obj)) == null) {
            // Inflates with no parent and without attaching, so the caller must add the root view
            // to a hierarchy itself.
            return (DialogExchangeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_exchange, null, false, obj);
        }
        return (DialogExchangeBinding) invokeLL.objValue;
    }

    public static DialogExchangeBinding bind(View view) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeL = interceptable.invokeL(65537, null, view)) == null) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        return (DialogExchangeBinding) invokeL.objValue;
    }

    @Deprecated
    public static DialogExchangeBinding bind(View view, Object obj) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(65538, null, view, obj)) == null) {
            // Binds a view that was already inflated from dialog_exchange rather than inflating a
            // new one.
            return (DialogExchangeBinding) bind(obj, view, R.layout.dialog_exchange);
        }
        return (DialogExchangeBinding) invokeLL.objValue;
    }
}
