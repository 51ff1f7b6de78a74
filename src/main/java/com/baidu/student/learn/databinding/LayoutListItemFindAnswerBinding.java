/*
 * Declares the abstract data binding for the layout_list_item_find_answer row. It holds the root
 * container, the timeline and an ExpandableTextView title, plus the @Bindable LearnItemViewModel,
 * and leaves setViewModel to a subclass. The static bind and inflate factories end in
 * ViewDataBinding's bind or inflateInternal with this layout id; the short overloads pass
 * DataBindingUtil's default component. Each method, and the constructor, first lets the static $ic
 * interceptor return the result or take over construction, and runs its own body only when it does
 * not.
 */
package com.baidu.student.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.baidu.wenku.base.view.widget.ExpandableTextView;

public abstract class LayoutListItemFindAnswerBinding extends ViewDataBinding {
    /**
     * Shared by all instances and consulted first on every call; when it is null, every method
     * runs its own body.
     */
    public static Interceptable $ic;
    public ConstraintLayout rootContainer;
    public transient FieldHolder $fh;
    @Bindable
    public LearnItemViewModel mViewModel;
    public TimelineView timeLine;
    public ExpandableTextView tvTitle;

    public LayoutListItemFindAnswerBinding(Object obj, View view, int localFieldCount, ConstraintLayout rootContainer, TimelineView timeLine, ExpandableTextView tvTitle) {
        // The static interceptInit call is allowed as an argument of this(...), before super runs,
        // and a null result means normal construction. localFieldCount goes to ViewDataBinding as
        // the number of observables the subclass tracks.
        this(interceptInit(65536, obj, view, localFieldCount, rootContainer, timeLine, tvTitle), obj, view, localFieldCount, rootContainer, timeLine, tvTitle);
    }

    // When the hotfix runtime took over construction, the super arguments come from its context.
    private LayoutListItemFindAnswerBinding(InitContext context, Object obj, View view, int localFieldCount, ConstraintLayout rootContainer, TimelineView timeLine, ExpandableTextView tvTitle) {
        super(context != null ? context.callArgs[0] : obj,
                context != null ? (View) context.callArgs[1] : view,
                context != null ? ((Integer) context.callArgs[2]).intValue() : localFieldCount);
        // With a context, the three view fields are not assigned in this constructor; the
        // interceptor's init body receives the object through thisArg instead.
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
            return;
        }
        this.rootContainer = rootContainer;
        this.timeLine = timeLine;
        this.tvTitle = tvTitle;
    }

    // Lets the Titan hotfix runtime intercept a constructor; returns its context when it takes over.
    private static InitContext interceptInit(int methodId, Object... args) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = args;
            interceptable.invokeUnInit(methodId, context);
            // Only bit 1 of the flag means the interceptor claims construction; otherwise null is
            // returned and the normal path runs.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    /**
     * Binds a view that is already inflated, using DataBindingUtil's default component.
     */
    public static LayoutListItemFindAnswerBinding bind(View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, null, view);
            if (invokeL != null) {
                return (LayoutListItemFindAnswerBinding) invokeL.objValue;
            }
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutListItemFindAnswerBinding bind(View view, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65538, null, view, obj);
            if (invokeLL != null) {
                return (LayoutListItemFindAnswerBinding) invokeLL.objValue;
            }
        }
        // ViewDataBinding.bind resolves the binding class from this layout id, so the view must be
        // the root of layout_list_item_find_answer for the cast to hold.
        return (LayoutListItemFindAnswerBinding) bind(obj, view, R.layout.layout_list_item_find_answer);
    }

    public static LayoutListItemFindAnswerBinding inflate(LayoutInflater layoutInflater) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65539, null, layoutInflater);
            if (invokeL != null) {
                return (LayoutListItemFindAnswerBinding) invokeL.objValue;
            }
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutListItemFindAnswerBinding inflate(LayoutInflater layoutInflater, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65542, null, layoutInflater, obj);
            if (invokeLL != null) {
                return (LayoutListItemFindAnswerBinding) invokeLL.objValue;
            }
        }
        // Inflated with no parent and not attached, so the caller places the returned root view
        // itself.
        return (LayoutListItemFindAnswerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_list_item_find_answer, null, false, obj);
    }

    public static LayoutListItemFindAnswerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLZ = interceptable.invokeLLZ(65540, null, layoutInflater, viewGroup, attachToParent);
            if (invokeLLZ != null) {
                return (LayoutListItemFindAnswerBinding) invokeLLZ.objValue;
            }
        }
        // With attachToParent true the row joins viewGroup at once; with false, viewGroup only
        // supplies layout params.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutListItemFindAnswerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65541, null, new Object[]{layoutInflater, viewGroup, Boolean.valueOf(attachToParent), obj});
            if (invokeCommon != null) {
                return (LayoutListItemFindAnswerBinding) invokeCommon.objValue;
            }
        }
        return (LayoutListItemFindAnswerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_list_item_find_answer, viewGroup, attachToParent, obj);
    }

    public LearnItemViewModel getViewModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (LearnItemViewModel) invokeV.objValue;
            }
        }
        // Null until a model is stored in mViewModel.
        return this.mViewModel;
    }

    /**
     * Left to a subclass. getViewModel reads mViewModel, so an implementation must store the model
     * there for it to be returned.
     */
    public abstract void setViewModel(LearnItemViewModel learnItemViewModel);
}
