/*
 * Abstract data-binding class for the answer-record menu layout, holding its two WKTextView items
 * and the static bind and inflate entry points that create it. Every constructor and factory first
 * offers the call to the Titan Interceptable in $ic, and runs the normal data-binding path when
 * $ic is null or gives no result. The overloads without a binding component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads end in
 * ViewDataBinding's bind or inflateInternal with R.layout.layout_answer_record_menu.
 */
package com.baidu.student.answerrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.answerrecord.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;

public abstract class LayoutAnswerRecordMenuBinding extends ViewDataBinding {
    /**
     * Shared by every method here as a possible replacement for its body; while it is null, each
     * call runs its own code.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WKTextView menuClearAll;
    public WKTextView menuGoToH5;

    /**
     * Runs interceptInit before delegating, so the private constructor knows whether a patch
     * supplied the arguments and the body.
     */
    public LayoutAnswerRecordMenuBinding(Object bindingComponent, View view, int localFieldCount, WKTextView menuClearAll, WKTextView menuGoToH5) {
        this(interceptInit(65536, new Object[]{bindingComponent, view, localFieldCount, menuClearAll, menuGoToH5}),
                bindingComponent, view, localFieldCount, menuClearAll, menuGoToH5);
    }

    private LayoutAnswerRecordMenuBinding(InitContext context, Object bindingComponent, View view, int localFieldCount, WKTextView menuClearAll, WKTextView menuGoToH5) {
        // super must come first, so the choice between patched callArgs and the caller's arguments
        // is made inline; callArgs[2] is unboxed from Integer.
        super(context != null ? context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : view,
                context != null ? ((Integer) context.callArgs[2]).intValue() : localFieldCount);
        // When a patch took over, it runs the body with thisArg set and the assignments below are
        // skipped, so both menu fields stay null unless the patch sets them.
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
            return;
        }
        this.menuClearAll = menuClearAll;
        this.menuGoToH5 = menuGoToH5;
    }

    // Offers the constructor to a Titan patch; returns its context when the patch takes over, else null.
    private static InitContext interceptInit(int methodId, Object[] args) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = args;
            interceptable.invokeUnInit(methodId, context);
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    public static LayoutAnswerRecordMenuBinding bind(View view) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The interceptor's result is used only when it is non-null; a null result, like a null
        // $ic, falls back to the default component.
        if (interceptable == null || (invokeL = interceptable.invokeL(65537, null, view)) == null) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        return (LayoutAnswerRecordMenuBinding) invokeL.objValue;
    }

    @Deprecated
    public static LayoutAnswerRecordMenuBinding bind(View view, Object bindingComponent) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(65538, null, view, bindingComponent)) == null) {
            // Delegates to ViewDataBinding's static bind with this layout's id and casts the
            // returned binding to this type.
            return (LayoutAnswerRecordMenuBinding) bind(bindingComponent, view, R.layout.layout_answer_record_menu);
        }
        return (LayoutAnswerRecordMenuBinding) invokeLL.objValue;
    }

    public static LayoutAnswerRecordMenuBinding inflate(LayoutInflater layoutInflater) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeL = interceptable.invokeL(65539, null, layoutInflater)) == null) {
            return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
        }
        return (LayoutAnswerRecordMenuBinding) invokeL.objValue;
    }

    public static LayoutAnswerRecordMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        InterceptResult invokeLLZ;
        Interceptable interceptable = $ic;
        // viewGroup and attachToParent are passed on unchanged to the four-argument overload,
        // together with the default component.
        if (interceptable == null || (invokeLLZ = interceptable.invokeLLZ(65540, null, layoutInflater, viewGroup, attachToParent)) == null) {
            return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
        }
        return (LayoutAnswerRecordMenuBinding) invokeLLZ.objValue;
    }

    @Deprecated
    public static LayoutAnswerRecordMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        // invokeCommon takes an Object array, so attachToParent is boxed to Boolean here.
        if (interceptable == null || (invokeCommon = interceptable.invokeCommon(65541, null, new Object[]{layoutInflater, viewGroup, attachToParent, bindingComponent})) == null) {
            return (LayoutAnswerRecordMenuBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_answer_record_menu, viewGroup, attachToParent, bindingComponent);
        }
        return (LayoutAnswerRecordMenuBinding) invokeCommon.objValue;
    }

    @Deprecated
    public static LayoutAnswerRecordMenuBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(65542, null, layoutInflater, bindingComponent)) == null) {
            // With a null parent and attachToParent false, the root is inflated detached, and the
            // caller must add the binding's root view to a hierarchy itself.
            return (LayoutAnswerRecordMenuBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_answer_record_menu, null, false, bindingComponent);
        }
        return (LayoutAnswerRecordMenuBinding) invokeLL.objValue;
    }
}
